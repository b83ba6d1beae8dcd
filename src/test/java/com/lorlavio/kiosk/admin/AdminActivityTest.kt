/*
 * Drives AdminActivity under Robolectric against a fresh DataStore for each test. Each test stores
 * settings, builds the activity and waits until the form shows them. It then clicks views and
 * checks what ends up in the store, in toasts, in started intents or in system services. The order
 * is fixed: restartDataStore in @Before, then open, then the interactions. toastIs and waitUntil
 * poll the main looper because loading and saving finish off the test thread. One test passes the
 * saved settings to MainActivity and checks that the chosen mode's fragment appears.
 */
package com.lorlavio.kiosk.admin

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorlavio.kiosk.MainActivity
import com.lorlavio.kiosk.R
import com.lorlavio.kiosk.advance
import com.lorlavio.kiosk.config.BannerStyle
import com.lorlavio.kiosk.config.KioskConfig
import com.lorlavio.kiosk.config.KioskMode
import com.lorlavio.kiosk.config.KioskSettings
import com.lorlavio.kiosk.connectivity.ConnectionLog
import com.lorlavio.kiosk.databinding.ActivityAdminBinding
import com.lorlavio.kiosk.firstOf
import com.lorlavio.kiosk.modes.VideoFragment
import com.lorlavio.kiosk.restartDataStore
import com.lorlavio.kiosk.store
import com.lorlavio.kiosk.stored
import com.lorlavio.kiosk.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdminActivityTest {

    /**
     * Set by open; every test calls open before it touches this or the binding.
     */
    private lateinit var activity: AdminActivity
    private lateinit var b: ActivityAdminBinding

    /**
     * Runs before each test so the activity reads a file under this test's files folder, not a
     * DataStore scope left from an earlier test.
     */
    @Before
    fun freshStore() = restartDataStore()

    /**
     * Stores first and builds the activity second, so the activity's load finds these settings.
     * The wait on the web URL field is the sign that loaded values have reached the form. The
     * binding is rebound from the first ScrollView under the content view.
     */
    private fun open(settings: KioskSettings) {
        store(settings)
        activity = Robolectric.buildActivity(AdminActivity::class.java).setup().get()
        b = ActivityAdminBinding.bind(activity.findViewById<View>(android.R.id.content)!!.firstOf<android.widget.ScrollView>())
        waitUntil { b.inputWebUrl.text.toString() == settings.webUrl }
    }

    /**
     * Polls because the toast follows an asynchronous save. Only the latest toast is compared, so
     * the expected text must be the last one shown.
     */
    private fun toastIs(text: Int) = waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(text) }

    private fun visible(v: View) = v.visibility == View.VISIBLE

    /**
     * Expects only the PDF card to be visible for PDF mode and the file name shown as folheto.pdf,
     * the last segment of the URI. The video count comes from the two newline-separated URIs. Auto
     * brightness is off when a value of 70 is stored. Picking video mode swaps the cards, and
     * turning auto brightness on disables the slider.
     */
    @Test
    fun showsStoredSettingsWithOnlyTheModeCard() {
        open(KioskSettings(mode = KioskMode.PDF, pdfUri = "content://docs/folheto.pdf", pdfIntervalSec = 7,
            videoUris = "content://v/1\ncontent://v/2", brightness = 70, bannerStyle = BannerStyle.DISCRETO))
        assertTrue(b.modePdf.isChecked)
        assertTrue(visible(b.cardPdf) && !visible(b.cardWeb) && !visible(b.cardVideo) && !visible(b.cardSlideshow))
        assertEquals("folheto.pdf", b.pdfFileName.text.toString())
        assertEquals("7", b.inputPdfInterval.text.toString())
        assertEquals(activity.getString(R.string.files_selected, 2), b.videoCount.text.toString())
        assertEquals(70f, b.sliderBrightness.value)
        assertFalse(b.switchBrightnessAuto.isChecked)
        assertTrue(b.switchBannerDiscreet.isChecked)
        b.modeVideo.performClick()
        assertTrue(visible(b.cardVideo) && !visible(b.cardPdf))
        b.switchBrightnessAuto.performClick()
        assertFalse(b.sliderBrightness.isEnabled)
    }

    /**
     * The two URIs come back through ClipData and must count as two. The text "abc" in the image
     * interval is expected to leave the stored 9 as it was. Clearing images stores an empty
     * string, and the timeout 45, boot and brightness 30 go through. Because expected is copied
     * from before, any other field the save changes breaks the equality.
     */
    @Test
    fun saveStoresTheViewsAndMainActivityPlaysThem() {
        val before = KioskSettings(imageUris = "content://i/1", imageIntervalSec = 9)
        open(before)
        b.modeVideo.performClick()
        b.btnPickVideos.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        assertEquals("video/*", request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.single())
        // The first URI is the clip's own item and the second is added, so the result carries two
        // items.
        val picked = Intent().apply {
            clipData = ClipData.newRawUri("", Uri.parse("content://v/1")).apply { addItem(ClipData.Item(Uri.parse("content://v/2"))) }
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked)
        assertEquals(activity.getString(R.string.files_selected, 2), b.videoCount.text.toString())
        b.btnClearImages.performClick()
        b.inputImageInterval.setText("abc")
        b.inputIdleTimeout.setText("45")
        b.switchBoot.performClick()
        b.switchBrightnessAuto.isChecked = false
        b.sliderBrightness.value = 30f
        b.btnSave.performClick()
        toastIs(R.string.saved)

        val expected = before.copy(mode = KioskMode.VIDEO, videoUris = "content://v/1\ncontent://v/2", imageUris = "",
            webIdleTimeoutSec = 45, startOnBoot = true, brightness = 30)
        assertEquals(expected, stored())
        // MainActivity reads the same store, so the VIDEO mode saved above must make it show
        // VideoFragment.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.contentContainer) is VideoFragment }
    }

    /**
     * Fetched anew on each call, so after a click that opens another dialog it returns the new
     * one.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Opens the change-PIN dialog, types into its first EditText and presses the positive button;
     * the outcome shows only as a toast and in the store.
     */
    private fun newPin(pin: String) {
        b.btnChangePin.performClick()
        dialog().window!!.decorView.firstOf<EditText>().setText(pin)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * A two-digit PIN is refused, and the stored hash stays that of the default 1234. A four-digit
     * PIN is stored so that only it passes checkPin. The later Save must keep that new hash.
     */
    @Test
    fun changePinRefusesShortAndStoresValid() {
        open(KioskSettings())
        newPin("12")
        toastIs(R.string.pin_invalid)
        assertEquals(KioskConfig.hashPin("1234"), stored().pinHash)
        newPin("5678")
        toastIs(R.string.pin_changed)
        val config = KioskConfig(activity)
        assertTrue(config.checkPin("5678", stored()))
        assertFalse(config.checkPin("1234", stored()))
        // A later Save keeps the new PIN.
        b.btnSave.performClick()
        toastIs(R.string.saved)
        assertTrue(config.checkPin("5678", stored()))
    }

    /**
     * logDown writes one entry, and the dialog's message is expected to end with its CAIU marker.
     * The neutral button clears the log. advance(10) runs what the click posts before the log is
     * read back as empty.
     */
    @Test
    fun connectionLogShowsEntriesAndClears() {
        open(KioskSettings())
        ConnectionLog.logDown(activity)
        b.btnConnectionLog.performClick()
        assertEquals(activity.getString(R.string.connection_log_title), dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertTrue(dialog().findViewById<TextView>(android.R.id.message)!!.text.endsWith("CAIU"))
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        advance(10)
        assertEquals("Nenhuma queda registrada.", ConnectionLog.read(activity))
    }

    /**
     * Each device button should start the matching settings intent; nextStartedActivity pops
     * intents in order, so each check consumes one.
     */
    @Test
    fun deviceButtonsVolumeAndExit() {
        open(KioskSettings())
        val started = { shadowOf(activity).nextStartedActivity }
        b.btnWifi.performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started().action)
        b.btnBluetooth.performClick()
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, started().action)
        assertTrue(b.btStatus.text.startsWith("Bluetooth:"))
        assertTrue(b.deviceStatus.text.contains(activity.getString(R.string.status_version, "1.2.0")))

        // Without the overlay permission the button gives a toast and opens the overlay settings;
        // with it, only the OK toast shows.
        ShadowSettings.setCanDrawOverlays(false)
        b.btnPermissions.performClick()
        toastIs(R.string.overlay_needed)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started().action)
        ShadowSettings.setCanDrawOverlays(true)
        b.btnPermissions.performClick()
        toastIs(R.string.permissions_ok)

        val audio = activity.getSystemService(AudioManager::class.java)!!
        // Setting the slider to 3 is expected to set the music stream volume to exactly 3.
        b.sliderVolume.value = 3f
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        b.btnExit.performClick()
        assertTrue(activity.isFinishing)
    }
}
