/*
 * Shows a PDF full screen as swipeable pages, optionally advancing on a timer. Once the view
 * exists, settings are loaded and the document at the configured URI is copied to the cache
 * directory and opened on the IO dispatcher. If that succeeds, the pager gets an adapter that
 * renders each page to a bitmap on bind, and the timer starts. The renderer and its file
 * descriptor are shared state: they are set by open and closed together when the view is
 * destroyed, or once open returns if the view was destroyed while it ran.
 */
package com.lorlavio.kiosk.modes

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorlavio.kiosk.config.KioskConfig
import com.lorlavio.kiosk.config.KioskSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class PdfFragment : Fragment() {
    var pager: ViewPager2? = null
    /**
     * Opened in open and closed in onDestroyView (or right after open, if the view went meanwhile),
     * together with fd, which it reads from.
     */
    private var renderer: PdfRenderer? = null
    private var fd: ParcelFileDescriptor? = null
    private var autoJob: Job? = null
    private var settings: KioskSettings? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        pager = ViewPager2(requireContext())
        pager?.setBackgroundColor(Color.BLACK)
        return pager!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            val ctx = requireContext().applicationContext
            val cfg = KioskConfig(ctx)
            val s = cfg.load()
            settings = s
            // A failed open yields false, so the pager stays without an adapter and no timer
            // starts.
            val ok = try {
                withContext(Dispatchers.IO) { open(Uri.parse(s.pdfUri)) }
            } catch (e: CancellationException) {
                // The view went while open ran, so onDestroyView closed nothing: close what it set.
                runCatching { renderer?.close() }
                runCatching { fd?.close() }
                renderer = null; fd = null
                throw e
            }
            if (!ok) return@launch
            val r = renderer ?: return@launch
            pager?.adapter = PdfPageAdapter(r)
            startAutoAdvance(s, r.pageCount)
        }
    }

    // Copies the document into the cache directory and opens a renderer on the copy.
    fun open(uri: Uri): Boolean = runCatching {
        val local = File(requireContext().cacheDir, "current.pdf")
        // A null stream from the resolver throws here, and runCatching turns that into a false
        // result. Each call overwrites the same cache file.
        requireContext().contentResolver.openInputStream(uri)!!.use { inp ->
            FileOutputStream(local).use { out -> inp.copyTo(out) }
        }
        // The descriptor must stay open while the renderer is in use, so it is kept in a field
        // rather than closed here.
        fd = ParcelFileDescriptor.open(local, ParcelFileDescriptor.MODE_READ_ONLY)
        renderer = PdfRenderer(fd!!)
    }.isSuccess

    private fun startAutoAdvance(s: KioskSettings, pageCount: Int) {
        // With a single page there is nothing to advance to. Any earlier job is cancelled so only
        // one timer runs.
        if (!s.pdfAutoAdvance || pageCount <= 1) return
        autoJob?.cancel()
        autoJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                // The interval is at least 2 seconds, so a setting of 0 waits 2000 ms.
                delay(s.pdfIntervalSec.coerceAtLeast(2) * 1000L)
                val p = pager
                if (p != null) {
                    val next = p.currentItem + 1
                    // On the last page, looping jumps back to page 0 without animation. Otherwise
                    // the pager stays put while the loop keeps ticking.
                    if (next < pageCount) p.setCurrentItem(next, true)
                    else if (s.pdfLoop) p.setCurrentItem(0, false)
                }
            }
        }
    }

    override fun onDestroyView() {
        autoJob?.cancel()
        pager = null
        // Each close is wrapped separately so a failure closing the renderer still lets the
        // descriptor close.
        runCatching { renderer?.close() }
        runCatching { fd?.close() }
        renderer = null; fd = null
        super.onDestroyView()
    }

    private class PdfPageAdapter(private val renderer: PdfRenderer) :
        RecyclerView.Adapter<PdfPageAdapter.PageHolder>() {
        class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val iv = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setBackgroundColor(Color.BLACK)
            }
            return PageHolder(iv)
        }

        /**
         * The page count comes straight from the renderer, so the pager has one item per PDF page.
         */
        override fun getItemCount() = renderer.pageCount

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            // PdfRenderer allows only one open page at a time
            synchronized(renderer) {
                renderer.openPage(position).use { page ->
                    val width = holder.image.resources.displayMetrics.widthPixels
                    val height = holder.image.resources.displayMetrics.heightPixels
                    // The page is fitted to the screen. For example, 1080x1920 pixels and a
                    // 612x792 page give min(1.76, 2.42) = 1.76, which yields a 1080x1397 bitmap.
                    val scale = minOf(width.toFloat() / page.width, height.toFloat() / page.height).coerceAtLeast(0.1f)
                    val bitmap = Bitmap.createBitmap((page.width * scale).toInt().coerceAtLeast(1), (page.height * scale).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                    // The page is drawn over a white fill, so areas it leaves blank show white
                    // rather than the black background.
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    holder.image.setImageBitmap(bitmap)
                }
            }
        }
    }
}
