/*
 * Placeholder fragment whose whole view is a single centred TextView built in code, showing the
 * empty-mode hint string in the secondary text colour.
 */
package com.lorlavio.kiosk.modes

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorlavio.kiosk.R

/**
 * Fragmento "vazio" placeholder: exibe apenas uma dica centralizada.
 */
class EmptyFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = TextView(requireContext()).apply {
        text = getString(R.string.empty_mode_hint)
        gravity = Gravity.CENTER
        textSize = 20f
        setTextColor(resources.getColor(R.color.text_secondary, null))
        // 32 dp converted to pixels, for example 64 px at density 2.0, then applied on all four
        // sides.
        val pad = (32 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }
}
