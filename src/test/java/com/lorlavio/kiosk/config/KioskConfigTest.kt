/*
 * Checks that KioskConfig's settings persist through DataStore and that BootReceiver reads them.
 * Saved settings must survive a restart of the DataStore. Unknown enum names read back as
 * defaults. An empty store gives KioskSettings() with PIN 1234 accepted. The boot broadcast starts
 * MainActivity only when startOnBoot is set. Each test begins with restartDataStore so the file
 * sits under that test's files folder.
 */
package com.lorlavio.kiosk.config

import android.content.Intent
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.lorlavio.kiosk.BootReceiver
import com.lorlavio.kiosk.MainActivity
import com.lorlavio.kiosk.restartDataStore
import com.lorlavio.kiosk.store
import com.lorlavio.kiosk.stored
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class KioskConfigTest {

    @Before
    fun freshStore() = restartDataStore()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Sets every field, so a field that is lost on save or load shows as an inequality after the
     * round trip.
     */
    private val everyField = KioskSettings(
        mode = KioskMode.SLIDESHOW, pinHash = KioskConfig.hashPin("9876"),
        pdfUri = "content://docs/a.pdf", pdfAutoAdvance = true, pdfIntervalSec = 3, pdfLoop = false,
        webUrl = "https://intranet.example", webWhitelistEnabled = true, webWhitelist = "a.example\nb.example",
        webIdleTimeoutSec = 90, webPullToRefresh = true, webNavBarFixed = false,
        videoUris = "content://v/1\ncontent://v/2", imageUris = "content://i/1", imageIntervalSec = 12,
        startOnBoot = true, screenPinning = true, brightness = 70, bannerStyle = BannerStyle.DISCRETO,
    )

    /**
     * Also fixes where the file lives: datastore/kiosk_settings.preferences_pb under filesDir. It
     * is then read back by a new DataStore instance.
     */
    @Test
    fun savedSettingsComeBackAfterRestart() {
        store(everyField)
        assertTrue(File(app.filesDir, "datastore/kiosk_settings.preferences_pb").exists())
        restartDataStore()
        assertEquals(everyField, stored())
    }

    /**
     * Writes raw strings under the mode and banner_style keys. The reader must map names it does
     * not know to WEB and GRANDE, while other fields, such as the timeout of 90, still load.
     */
    @Test
    fun unknownEnumNamesFallBackToDefaults() {
        store(everyField)
        runBlocking {
            app.dataStore.edit {
                it[stringPreferencesKey("mode")] = "KIOSQUE"
                it[stringPreferencesKey("banner_style")] = "ENORME"
            }
        }
        val s = stored()
        assertEquals(KioskMode.WEB, s.mode)
        assertEquals(BannerStyle.GRANDE, s.bannerStyle)
        assertEquals(90, s.webIdleTimeoutSec)
    }

    /**
     * After every key is cleared, the load equals KioskSettings(). hashPin must give 64 characters
     * even for a one-digit PIN.
     */
    @Test
    fun emptyStoreGivesDefaultsAndPin1234() {
        runBlocking { app.dataStore.edit { it.clear() } }
        val s = stored()
        assertEquals(KioskSettings(), s)
        assertTrue(KioskConfig(app).checkPin("1234", s))
        assertFalse(KioskConfig(app).checkPin("12345", s))
        assertEquals(64, KioskConfig.hashPin("1").length)
    }

    /**
     * With startOnBoot false no activity starts. With true, MainActivity starts with
     * FLAG_ACTIVITY_NEW_TASK, which a start from a receiver's context needs. The package-manager
     * query at the end tests the manifest registration, not only the class.
     */
    @Test
    fun bootStartsMainActivityOnlyWhenAsked() {
        val shadowApp = shadowOf(app)
        store(KioskSettings(startOnBoot = false))
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(shadowApp.nextStartedActivity)

        store(KioskSettings(startOnBoot = true))
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val started = shadowApp.nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // The receiver is the one the manifest registers for BOOT_COMPLETED.
        val receivers = app.packageManager.queryBroadcastReceivers(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName), 0)
        assertEquals(BootReceiver::class.java.name, receivers.single().activityInfo.name)
    }
}
