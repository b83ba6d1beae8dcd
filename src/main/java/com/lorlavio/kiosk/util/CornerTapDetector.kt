/*
 * Counts taps on the hidden corner: five taps, each within MAX_GAP_MS of the one before, call
 * onFiveTaps once and start the count over; a longer pause starts a new count.
 */
package com.lorlavio.kiosk.util

import android.os.SystemClock
import android.view.View

class CornerTapDetector(private val onFiveTaps: () -> Unit) : View.OnClickListener {

    private var count = 0
    private var lastTapAt = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.uptimeMillis()
        if (now - lastTapAt > MAX_GAP_MS) count = 0
        lastTapAt = now
        if (++count >= TAPS) {
            count = 0
            onFiveTaps()
        }
    }

    private companion object {
        const val TAPS = 5
        const val MAX_GAP_MS = 1_000L
    }
}
