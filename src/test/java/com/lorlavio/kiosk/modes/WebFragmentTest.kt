/*
 * Drives WebFragment inside MainActivity with the home URL fixed. It covers the client's whitelist
 * decisions, the idle timer that reloads home, the nav bar and pull-to-refresh switches, downloads
 * and HTTP errors. open stores the settings, starts the activity and waits until the WebView has
 * loaded home, after which the fragment and its client exist. Requests are built by hand and
 * passed straight to the client. Toasts are asserted at once, so these paths must show them before
 * the call returns.
 */
package com.lorlavio.kiosk.modes

import android.app.DownloadManager
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.widget.Button
import com.lorlavio.kiosk.MainActivity
import com.lorlavio.kiosk.R
import com.lorlavio.kiosk.advance
import com.lorlavio.kiosk.config.KioskSettings
import com.lorlavio.kiosk.restartDataStore
import com.lorlavio.kiosk.store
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {

    /**
     * open overwrites webUrl with this in every test, so the home page is always known.
     */
    private val home = "https://portal.example"
    private lateinit var activity: MainActivity
    private lateinit var fragment: WebFragment
    /**
     * Read through the fragment on each use; valid only after open has set fragment.
     */
    private val web get() = fragment.webView!!
    /**
     * The client the fragment installed, as the WebView shadow recorded it.
     */
    private val client get() = shadowOf(web).webViewClient

    @Before
    fun freshStore() = restartDataStore()

    private fun open(settings: KioskSettings) {
        store(settings.copy(webUrl = home))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil {
            val f = activity.supportFragmentManager.findFragmentById(R.id.contentContainer) as? WebFragment
            // The fragment is stored only once home has loaded, because && skips the also when the
            // first test fails. When the URL matches, f is already non-null.
            f?.webView?.let { shadowOf(it).lastLoadedUrl } == home && f.also { fragment = it } != null
        }
    }

    /**
     * A main-frame GET with a gesture; only the URL differs between calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun toastIs(text: String) = assertEquals(text, ShadowToast.getTextOfLatestToast())

    @Test
    fun whitelistOpensListedHostsAndRefusesOthers() {
        // Entries may carry spaces, a scheme and a path. The test expects them cut down to hosts,
        // subdomains such as m.loja.example let through, and the home host always allowed.
        open(KioskSettings(webWhitelistEnabled = true, webWhitelist = "noticias.example\n https://loja.example/ "))
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://noticias.example/hoje")))
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://m.loja.example/item")))
        assertFalse(client.shouldOverrideUrlLoading(web, request("$home/sobre")))
        // True means the client takes over the load, here as a refusal, and the toast names the
        // refused host.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://fora.example/")))
        toastIs(activity.getString(R.string.web_blocked_domain, "fora.example"))
        // Refused because this host only begins with a listed host and is not under it.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://noticias.example.fora.example/")))
    }

    @Test
    fun withoutWhitelistEveryHostOpens() {
        open(KioskSettings(webWhitelistEnabled = false, webWhitelist = "noticias.example"))
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://fora.example/")))
    }

    /**
     * With a 30 s timeout, a touch at 20 s restarts the count. At 40 s, 20 s after the touch, the
     * page is unchanged. At 51 s, 31 s after it, home is loaded again and a toast shows.
     */
    @Test
    fun idleTimeBringsItHomeAndTouchesPutItOff() {
        open(KioskSettings(webIdleTimeoutSec = 30))
        web.loadUrl("https://portal.example/agenda")
        advance(20_000)
        val now = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent, and that alone is expected to reset the idle timer.
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        advance(20_000)
        assertEquals("https://portal.example/agenda", shadowOf(web).lastLoadedUrl)
        advance(11_000)
        assertEquals(home, shadowOf(web).lastLoadedUrl)
        toastIs(activity.getString(R.string.web_left_home))
    }

    /**
     * Two history entries make going back possible. Back is child 0 of the bar and home is child
     * 1. Home loads the home URL even after another page was loaded.
     */
    @Test
    fun navBarBackAndHome() {
        open(KioskSettings(webNavBarFixed = true, webPullToRefresh = true))
        assertEquals(View.VISIBLE, fragment.navBar!!.visibility)
        assertTrue(fragment.refresh!!.isEnabled)
        shadowOf(web).pushEntryToHistory(home)
        shadowOf(web).pushEntryToHistory("https://portal.example/agenda")
        val back = fragment.navBar!!.getChildAt(0) as Button
        val homeButton = fragment.navBar!!.getChildAt(1) as Button
        assertEquals(activity.getString(R.string.web_back), back.text)
        back.performClick()
        assertEquals(1, shadowOf(web).goBackInvocations)
        web.loadUrl("https://portal.example/agenda")
        homeButton.performClick()
        assertEquals(home, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun barAndPullAbsentWhenOff() {
        open(KioskSettings(webNavBarFixed = false, webPullToRefresh = false))
        assertEquals(View.GONE, fragment.navBar!!.visibility)
        assertFalse(fragment.refresh!!.isEnabled)
    }

    /**
     * The listener call should queue exactly one DownloadManager request and show a toast. A 403
     * passed to onReceivedHttpError should show the unauthorized toast.
     */
    @Test
    fun downloadsAndRefusedPages() {
        open(KioskSettings())
        shadowOf(web).downloadListener.onDownloadStart("https://portal.example/tabela.pdf", "UA", "", "application/pdf", 10)
        val manager = activity.getSystemService(DownloadManager::class.java)!!
        assertEquals(1, shadowOf(manager).requestCount)
        toastIs(activity.getString(R.string.web_downloading))
        val refused = WebResourceResponse("text/html", "utf-8", 403, "Forbidden", emptyMap(), null)
        client.onReceivedHttpError(web, request("$home/restrito"), refused)
        toastIs(activity.getString(R.string.web_unauthorized))
    }
}
