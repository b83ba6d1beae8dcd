/*
 * Shows the configured images full-screen in an endless loop, crossfading from one to the next.
 * onCreateView stacks two ImageViews on a black FrameLayout, and onViewCreated reads the config in
 * the view's lifecycle scope, shows the first image at once, then on each interval calls
 * crossfadeTo. crossfadeTo loads the next image into the back view, fades it in on top, then swaps
 * the front and back fields so the two views take turns. The loop runs only while the view exists,
 * and onDestroyView clears both fields.
 */
package com.lorlavio.kiosk.modes

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.lorlavio.kiosk.config.KioskConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Slideshow mode with a crossfade between images.
 *
 * Two ImageViews are stacked; we fade the back one in over the front, wait,
 * then swap roles.
 */
class SlideshowFragment : Fragment() {

    /**
     * front is the image currently on top and back is the one reused for the next image;
     * crossfadeTo swaps them after each fade.
     */
    private var front: ImageView? = null
    private var back: ImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val ctx = requireContext()
        val root = FrameLayout(ctx).apply {
            setBackgroundColor(android.graphics.Color.BLACK)
        }

        back = makeImage(ctx).also { root.addView(it) }
        // Added last, so front draws above back at first.
        front = makeImage(ctx).also { root.addView(it) }
        return root
    }

    private fun makeImage(ctx: android.content.Context): ImageView = ImageView(ctx).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            val ctx = requireContext().applicationContext
            val cfg = KioskConfig(ctx).load()
            // One URI per line, with surrounding spaces trimmed and blank lines dropped.
            val uris = cfg.imageUris.split("\n").map { it.trim() }.filter { it.isNotEmpty() }
            if (uris.isEmpty()) return@launch

            // Show first image immediately without animation.
            loadInto(front, uris[0])
            // A single image has nothing to fade to, so the loop never starts.
            if (uris.size == 1) return@launch

            // Enforces a floor of 2 seconds: a configured 1 gives 2000 ms and 10 gives 10000 ms.
            val intervalMs = cfg.imageIntervalSec.coerceAtLeast(2) * 1000L
            var idx = 0
            while (isActive) {
                delay(intervalMs)
                // Wraps around: with three URIs, idx runs 1, 2, 0, 1 and so on.
                idx = (idx + 1) % uris.size
                crossfadeTo(uris[idx])
            }
        }
    }

    private fun loadInto(target: ImageView?, uri: String) {
        // Does nothing once onDestroyView has cleared the fields.
        val v = target ?: return
        Glide.with(this).load(Uri.parse(uri)).into(v)
    }

    private suspend fun crossfadeTo(uri: String) {
        val current = front ?: return
        val next = back ?: return

        loadInto(next, uri)
        next.alpha = 0f
        next.bringToFront()         // become the top image
        next.animate().alpha(1f).setDuration(FADE_MS).start()

        // Suspends for as long as the fade runs, so the swap happens only once the new image is
        // fully opaque.
        delay(FADE_MS)              // wait for fade to finish

        // Swap: `next` becomes front, the now-hidden `current` becomes back.
        front = next
        back = current
    }

    override fun onDestroyView() {
        front = null
        back = null
        super.onDestroyView()
    }

    private companion object {
        const val FADE_MS = 600L
    }
}
