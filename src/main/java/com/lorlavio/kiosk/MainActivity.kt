/*
 * Runs the kiosk's full-screen screen. On every resume it loads KioskSettings from KioskConfig,
 * reapplies brightness and lock task mode, and swaps in the fragment for the configured mode only
 * when the settings changed. A ConnectionMonitor started in onCreate emits states that are
 * collected only while the activity is started. Those states drive the offline and online banners,
 * styled from the last applied settings. Five taps on a hidden corner area open a PIN dialog that
 * leads to AdminActivity, and back presses do nothing.
 */
package com.lorlavio.kiosk

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlavio.kiosk.admin.AdminActivity
import com.lorlavio.kiosk.admin.PinDialog
import com.lorlavio.kiosk.config.BannerStyle
import com.lorlavio.kiosk.config.KioskConfig
import com.lorlavio.kiosk.config.KioskMode
import com.lorlavio.kiosk.config.KioskSettings
import com.lorlavio.kiosk.connectivity.ConnectionMonitor
import com.lorlavio.kiosk.connectivity.ConnectionState
import com.lorlavio.kiosk.databinding.ActivityMainBinding
import com.lorlavio.kiosk.modes.EmptyFragment
import com.lorlavio.kiosk.modes.PdfFragment
import com.lorlavio.kiosk.modes.SlideshowFragment
import com.lorlavio.kiosk.modes.VideoFragment
import com.lorlavio.kiosk.modes.WebFragment
import com.lorlavio.kiosk.util.CornerTapDetector
import com.lorlavio.kiosk.util.KioskUi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var config: KioskConfig
    /**
     * Lazy, so the monitor is built from the application context on its first use in onCreate;
     * onDestroy stops it.
     */
    private val monitor by lazy { ConnectionMonitor(applicationContext) }
    /**
     * Timer that hides the green banner; it is cancelled before a new one starts or when going
     * offline, so an older timer cannot hide a newer banner.
     */
    private var greenBannerJob: Job? = null
    /**
     * Also read by updateBanner for the banner style, which falls back to GRANDE before the first
     * load completes; onResume shows the state again once new settings are applied.
     */
    private var appliedSettings: KioskSettings? = null   // null → first load still pending

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_LorlavioKiosk)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        config = KioskConfig(applicationContext)

        KioskUi.keepScreenOn(this)

        // Kiosk: blocca il tasto indietro.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { /* intenzionalmente vuoto */ }
        })

        // Tap ripetuti sull'area invisibile → PIN, poi AdminActivity
        binding.cornerTapArea.setOnClickListener(CornerTapDetector(onFiveTaps = {
            lifecycleScope.launch {
                // Settings are reloaded on each five-tap sequence, so the PIN is checked against
                // what is stored now rather than against appliedSettings.
                val settings = config.load()
                PinDialog.show(
                    context = this@MainActivity,
                    checkPin = { pin -> config.checkPin(pin, settings) },
                    onSuccess = {
                        startActivity(Intent(this@MainActivity, AdminActivity::class.java))
                    },
                )
            }
        }))

        observeConnection()
        monitor.start(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        KioskUi.enterImmersive(this)
        // Runs on every resume, so changes saved in AdminActivity take effect on return;
        // brightness and pinning are always reapplied.
        lifecycleScope.launch {
            val s = config.load()
            KioskUi.applyBrightness(this@MainActivity, s.brightness)
            applyScreenPinning(s.screenPinning)
            // Compared with equals: returning with unchanged settings keeps the current fragment,
            // while any changed field, including brightness, rebuilds it.
            if (s != appliedSettings) {           // applica solo i cambiamenti
                appliedSettings = s
                showMode(s)
                updateBanner(monitor.state.value)   // shows the current state in the new banner style
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Dialogs or system windows can drop immersive mode, so it is restored whenever focus
        // comes back.
        if (hasFocus) KioskUi.enterImmersive(this)
    }

    private fun showMode(s: KioskSettings) {
        // A mode whose source string is blank shows EmptyFragment instead of its player.
        val fragment = when (s.mode) {
            KioskMode.PDF -> if (s.pdfUri.isBlank()) EmptyFragment() else PdfFragment()
            KioskMode.WEB -> if (s.webUrl.isBlank()) EmptyFragment() else WebFragment()
            KioskMode.VIDEO -> if (s.videoUris.isBlank()) EmptyFragment() else VideoFragment()
            KioskMode.SLIDESHOW -> if (s.imageUris.isBlank()) EmptyFragment() else SlideshowFragment()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.contentContainer, fragment)
            .commitAllowingStateLoss()
    }

    @Suppress("DEPRECATION")
    private fun applyScreenPinning(enabled: Boolean) {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The current lock state is read so that start or stop is only called when it would change
        // something.
        val isLocked = am.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE
        // Unico tentativo, senza retry; gli errori vengono ignorati.
        runCatching {
            if (enabled && !isLocked) startLockTask()
            if (!enabled && isLocked) stopLockTask()
        }
    }

    private fun observeConnection() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                monitor.state.collect { updateBanner(it) }
            }
        }
    }

    private fun updateBanner(state: ConnectionState) {
        // Settings are null until the first load in onResume.
        val style = appliedSettings?.bannerStyle ?: BannerStyle.GRANDE
        when (state) {
            ConnectionState.OFFLINE -> {
                greenBannerJob?.cancel()
                binding.bannerOnline.visibility = View.GONE
                if (style == BannerStyle.GRANDE) {
                    binding.bannerOffline.visibility = View.VISIBLE
                    binding.offlineDot.visibility = View.GONE
                } else {
                    binding.bannerOffline.visibility = View.GONE
                    binding.offlineDot.visibility = View.VISIBLE
                }
            }
            ConnectionState.ONLINE -> {
                // Previous state is read from the views themselves, so the green banner follows
                // only an OFFLINE to ONLINE change, never UNKNOWN to ONLINE.
                val wasOffline =
                    binding.bannerOffline.visibility == View.VISIBLE || binding.offlineDot.visibility == View.VISIBLE
                binding.bannerOffline.visibility = View.GONE
                binding.offlineDot.visibility = View.GONE
                if (wasOffline && style == BannerStyle.GRANDE) {
                    binding.bannerOnline.visibility = View.VISIBLE
                    greenBannerJob?.cancel()
                    // Hides the green banner after 5000 ms unless a later OFFLINE state or another
                    // reconnection cancels it first.
                    greenBannerJob = lifecycleScope.launch {
                        delay(5_000)
                        binding.bannerOnline.visibility = View.GONE
                    }
                }
            }
            // Everything is hidden here, so an ONLINE state that follows shows no green banner.
            ConnectionState.UNKNOWN -> {
                binding.bannerOffline.visibility = View.GONE
                binding.bannerOnline.visibility = View.GONE
                binding.offlineDot.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        // Stopped before super.onDestroy, while the activity's scope is still active.
        monitor.stop()
        super.onDestroy()
    }
}
