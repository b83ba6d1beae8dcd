/*
 * Shows a modal numeric PIN prompt and calls onSuccess only after the caller's checkPin accepts
 * the typed text. The positive button's click handling is replaced once the dialog is shown, so a
 * wrong PIN keeps the dialog open, marks the field with an error and empties it for another
 * attempt.
 */
package com.lorlavio.kiosk.admin

import android.content.Context
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.lorlavio.kiosk.R

/**
 * Dialogo de entrada de PIN. Verifica con el callback [checkPin]
 * y, si acierta, invoca [onSuccess].
 */
object PinDialog {

    fun show(context: Context, checkPin: (String) -> Boolean, onSuccess: () -> Unit) {
        val input = EditText(context).apply {
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or
                android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
            gravity = Gravity.CENTER
            textSize = 24f
            hint = "PIN"
        }
        val container = FrameLayout(context).apply {
            // Converts 24 dp to pixels; at density 2.0 this gives 48 px of side padding and 24 px
            // at the top.
            val pad = (24 * context.resources.displayMetrics.density).toInt()
            setPadding(pad, pad / 2, pad, 0)
            addView(input)
        }
        // The positive button gets a null listener here because a builder listener would close the
        // dialog on every click, including a wrong PIN.
        val dialog = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.pin_title))
            .setView(container)
            .setPositiveButton(R.string.pin_confirm, null)
            .setNegativeButton(R.string.pin_cancel, null)
            .create()

        // getButton returns the button only after the dialog has been shown, so the real click
        // handler is attached in this listener.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val pin = input.text.toString()
                if (checkPin(pin)) {
                    // Dismissed before onSuccess, so the callback runs with the prompt already
                    // gone.
                    dialog.dismiss()
                    onSuccess()
                } else {
                    // Cleared first: a text change removes the error that is set on the field.
                    input.text.clear()
                    input.error = context.getString(R.string.pin_wrong)
                }
            }
        }
        dialog.show()
        input.requestFocus()
    }
}
