package com.lorlavio.kiosk

import android.app.AlarmManager
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.lorlavio.kiosk.admin.AdminActivity
import com.lorlavio.kiosk.config.BannerStyle
import com.lorlavio.kiosk.config.KioskMode
import com.lorlavio.kiosk.config.KioskSettings
import com.lorlavio.kiosk.connectivity.ConnectionMonitor
import com.lorlavio.kiosk.connectivity.ConnectionState
import com.lorlavio.kiosk.modes.EmptyFragment
import com.lorlavio.kiosk.modes.PdfFragment
import com.lorlavio.kiosk.modes.SlideshowFragment
import com.lorlavio.kiosk.modes.VideoFragment
import com.lorlavio.kiosk.modes.WebFragment
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun freshStore() = restartDataStore()

    private fun launch(settings: KioskSettings = KioskSettings()): ActivityController<MainActivity> {
        store(settings)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { controller.get().supportFragmentManager.findFragmentById(R.id.contentContainer) != null }
        return controller
    }

    private val MainActivity.content get() = supportFragmentManager.findFragmentById(R.id.contentContainer)

    @Test
    fun startInstallsCrashHandlerAndOpensFullScreen() {
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        val activity = launch(KioskSettings(brightness = 40)).get()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertEquals(0.4f, activity.window.attributes.screenBrightness, 0.001f)
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        // The crash handler schedules MainActivity 2 s later, then exits with status 2.
        val exit = trapExit { handler.uncaughtException(Thread.currentThread(), RuntimeException("boom")) }
        assertEquals(2, exit)
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
        val target = shadowOf(alarm.operation).savedIntent
        assertEquals(MainActivity::class.java.name, target.component!!.className)
    }

    @Test
    fun systemBrightnessIsLeftAloneWithMinusOne() {
        val activity = launch(KioskSettings(brightness = -1)).get()
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, activity.window.attributes.screenBrightness)
    }

    @Test
    fun eachModeShowsItsFragmentAndBlankSourceShowsEmpty() {
        assertTrue(launch(KioskSettings(mode = KioskMode.WEB)).get().content is WebFragment)
        assertTrue(launch(KioskSettings(mode = KioskMode.PDF, pdfUri = "content://x/a.pdf")).get().content is PdfFragment)
        assertTrue(launch(KioskSettings(mode = KioskMode.VIDEO, videoUris = "file:///a.mp4")).get().content is VideoFragment)
        assertTrue(launch(KioskSettings(mode = KioskMode.SLIDESHOW, imageUris = "file:///a.png")).get().content is SlideshowFragment)
        assertTrue(launch(KioskSettings(mode = KioskMode.VIDEO, videoUris = " ")).get().content is EmptyFragment)
    }

    @Test
    fun returningWithChangedSettingsSwapsTheFragment() {
        val controller = launch(KioskSettings(mode = KioskMode.WEB))
        val first = controller.get().content
        controller.pause()
        controller.resume()
        advance(100)
        Thread.sleep(200)
        advance(100)
        assertTrue(first === controller.get().content)
        store(KioskSettings(mode = KioskMode.SLIDESHOW, imageUris = "file:///a.png"))
        controller.pause()
        controller.resume()
        waitUntil { controller.get().content is SlideshowFragment }
    }

    private fun tap(activity: MainActivity, times: Int, gapMs: Long) = repeat(times) {
        activity.findViewById<View>(R.id.cornerTapArea)!!.performClick()
        advance(gapMs)
    }

    private fun pinDialog(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    @Test
    fun fiveQuickTapsAskPinAndRightPinOpensAdmin() {
        store(KioskSettings())
        val activity = launch().get()
        tap(activity, 5, 100)
        waitUntil { pinDialog()?.isShowing == true }
        val dialog = pinDialog()!!
        val input = dialog.window!!.decorView.firstOf<EditText>()

        input.setText("0000")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.pin_wrong), input.error)
        assertNull(shadowOf(activity).nextStartedActivity)

        input.setText("1234")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(AdminActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun slowTapsOpenNothing() {
        val activity = launch().get()
        tap(activity, 10, 1_500)
        advance(100)
        Thread.sleep(100)
        advance(100)
        assertNull(pinDialog())
    }

    @Suppress("UNCHECKED_CAST")
    private fun MainActivity.connection(): MutableStateFlow<ConnectionState> {
        val lazy = MainActivity::class.java.getDeclaredField("monitor\$delegate").apply { isAccessible = true }.get(this) as Lazy<ConnectionMonitor>
        return ConnectionMonitor::class.java.getDeclaredField("_state").apply { isAccessible = true }.get(lazy.value) as MutableStateFlow<ConnectionState>
    }

    @Test
    fun bannersFollowTheConnection() {
        val activity = launch(KioskSettings(bannerStyle = BannerStyle.GRANDE)).get()
        val offline = activity.findViewById<View>(R.id.bannerOffline)!!
        val online = activity.findViewById<View>(R.id.bannerOnline)!!
        val dot = activity.findViewById<View>(R.id.offlineDot)!!
        val state = activity.connection()
        state.value = ConnectionState.OFFLINE
        waitUntil { offline.visibility == View.VISIBLE }
        assertEquals(View.GONE, dot.visibility)
        state.value = ConnectionState.ONLINE
        waitUntil { online.visibility == View.VISIBLE }
        assertEquals(View.GONE, offline.visibility)
        advance(5_100)
        assertEquals(View.GONE, online.visibility)
    }

    @Test
    fun discreetStyleShowsOnlyTheDot() {
        store(KioskSettings(bannerStyle = BannerStyle.DISCRETO))
        // Started but not resumed, so the first OFFLINE surely comes before the settings are loaded.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start()
        val activity = controller.get()
        val offline = activity.findViewById<View>(R.id.bannerOffline)!!
        val online = activity.findViewById<View>(R.id.bannerOnline)!!
        val dot = activity.findViewById<View>(R.id.offlineDot)!!
        val state = activity.connection()
        state.value = ConnectionState.OFFLINE
        waitUntil { offline.visibility == View.VISIBLE }
        controller.resume()
        waitUntil { dot.visibility == View.VISIBLE && offline.visibility == View.GONE }

        // Style changed in admin while offline: the return shows it, both ways.
        for ((style, shown, hidden) in listOf(Triple(BannerStyle.GRANDE, offline, dot), Triple(BannerStyle.DISCRETO, dot, offline))) {
            store(KioskSettings(bannerStyle = style))
            controller.pause()
            controller.resume()
            waitUntil { shown.visibility == View.VISIBLE && hidden.visibility == View.GONE }
        }

        // Settings first, then the check.
        state.value = ConnectionState.UNKNOWN
        waitUntil { dot.visibility == View.GONE }
        state.value = ConnectionState.OFFLINE
        waitUntil { dot.visibility == View.VISIBLE }
        assertEquals(View.GONE, offline.visibility)
        state.value = ConnectionState.ONLINE
        waitUntil { dot.visibility == View.GONE }
        assertEquals(View.GONE, online.visibility)
    }
}
