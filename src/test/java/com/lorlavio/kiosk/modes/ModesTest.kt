/*
 * Starts MainActivity with each display mode stored and checks the fragment it puts in
 * contentContainer. PDF pages turn on the interval and wrap around, videos queue in order and
 * repeat, and slideshow images swap views on the interval. The paused main looper lets advance
 * move time exactly. ShadowPdfRenderer counts pages from the text that pdf() writes.
 */
package com.lorlavio.kiosk.modes

import android.net.Uri
import android.widget.FrameLayout
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.lorlavio.kiosk.MainActivity
import com.lorlavio.kiosk.R
import com.lorlavio.kiosk.advance
import com.lorlavio.kiosk.config.KioskMode
import com.lorlavio.kiosk.config.KioskSettings
import com.lorlavio.kiosk.restartDataStore
import com.lorlavio.kiosk.store
import com.lorlavio.kiosk.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ModesTest {

    @Before
    fun freshStore() = restartDataStore()

    /**
     * Reified so the safe cast to the expected fragment type works. It waits until the container
     * holds a fragment of that type and keeps it through the closure.
     */
    private inline fun <reified T> open(settings: KioskSettings): T {
        store(settings)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var fragment: T? = null
        waitUntil { (activity.supportFragmentManager.findFragmentById(R.id.contentContainer) as? T)?.also { fragment = it } != null }
        return fragment!!
    }

    /** A PDF of [pages] empty A4 pages. */
    private fun pdf(pages: Int): Uri {
        // Object 1 is the catalog, 2 the page tree and 3 onward the pages, so for 3 pages Kids
        // reads "3 0 R 4 0 R 5 0 R".
        val kids = (0 until pages).joinToString(" ") { "${3 + it} 0 R" }
        val body = StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n")
        body.append("2 0 obj << /Type /Pages /Kids [$kids] /Count $pages >> endobj\n")
        repeat(pages) { body.append("${3 + it} 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\n") }
        body.append("trailer << /Root 1 0 R >>\n%%EOF\n")
        val file = File(RuntimeEnvironment.getApplication().filesDir, "folheto.pdf").apply { writeText(body.toString()) }
        return Uri.fromFile(file)
    }

    /**
     * With a 5 s interval nothing moves at 4.9 s, and page 1 shows by 5.1 s. Two more 5 s steps
     * reach page 2 and then wrap to 0, because pdfLoop is on.
     */
    @Test
    fun pdfPagesAdvanceOnTheIntervalAndLoop() {
        val fragment = open<PdfFragment>(KioskSettings(mode = KioskMode.PDF, pdfUri = pdf(3).toString(),
            pdfAutoAdvance = true, pdfIntervalSec = 5, pdfLoop = true))
        // The adapter arrives after the fragment does, so the test waits for it before reading the
        // pager.
        waitUntil { fragment.pager?.adapter != null }
        val pager = fragment.pager!!
        assertEquals(3, pager.adapter!!.itemCount)
        advance(4_900); assertEquals(0, pager.currentItem)
        advance(200); assertEquals(1, pager.currentItem)
        advance(5_000); assertEquals(2, pager.currentItem)
        advance(5_000); assertEquals(0, pager.currentItem)
    }

    @Test
    fun videosPlayInOrderOnRepeat() {
        val fragment = open<VideoFragment>(KioskSettings(mode = KioskMode.VIDEO, videoUris = "file:///a.mp4\n\n file:///b.mp4 "))
        val view = fragment.view as PlayerView
        waitUntil { view.player != null }
        val player = view.player!!
        assertEquals(2, player.mediaItemCount)
        assertEquals("file:///b.mp4", player.getMediaItemAt(1).localConfiguration!!.uri.toString())
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        assertEquals(true, player.playWhenReady)
    }

    /**
     * Child 1 of the root is the front view. At 3.9 s of a 4 s interval it still holds the first
     * image. By 4.7 s another view is in front at full alpha, so the swap and fade finish within
     * 700 ms after the interval.
     */
    @Test
    fun slideshowCrossfadesOnTheInterval() {
        val fragment = open<SlideshowFragment>(KioskSettings(mode = KioskMode.SLIDESHOW,
            imageUris = "file:///a.png\nfile:///b.png", imageIntervalSec = 4))
        val root = fragment.view as FrameLayout
        val first = root.getChildAt(1)
        // The first image goes into the front view at once, by Glide.
        waitUntil { first.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null }
        advance(3_900)
        assertEquals(first, root.getChildAt(1))
        advance(800)
        assertNotSame(first, root.getChildAt(1))
        assertEquals(1f, root.getChildAt(1).alpha)
    }
}
