/*
 * Keeps a rolling text file of connection drop and recovery events in the app's private files
 * directory, capped at 500 lines. Each append rereads and rewrites the whole file; read returns
 * entries newest first, and clear deletes the file.
 */
package com.lorlavio.kiosk.connectivity

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Log persistente de QUEDAS de conexão.
 * Guarda no máximo MAX_LINES entradas ("caiu"/"voltou").
 */
object ConnectionLog {

    private const val FILE_NAME = "connection_log.txt"
    private const val MAX_LINES = 500

    private val fmt = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale("pt", "BR"))

    @Synchronized
    fun logDown(context: Context) = append(context, "CAIU")

    @Synchronized
    fun logUp(context: Context) = append(context, "VOLTOU")

    private fun append(context: Context, event: String) {
        // Any failure while reading or writing is swallowed, so logging a transition cannot throw
        // into the caller.
        runCatching {
            val file = File(context.filesDir, FILE_NAME)
            val lines = if (file.exists()) file.readLines() else emptyList()
            val entry = "${fmt.format(Date())}  $event"
            val kept = (lines + entry).takeLast(MAX_LINES)
            file.writeText(kept.joinToString("\n"))
        }
    }

    /** Retorna o log (mais recente primeiro). */
    fun read(context: Context): String {
        val file = File(context.filesDir, FILE_NAME)
        if (!file.exists() || file.length() == 0L) return "Nenhuma queda registrada."
        return file.readLines().reversed().joinToString("\n")
    }

    fun clear(context: Context) {
        File(context.filesDir, FILE_NAME).delete()
    }
}
