/*
 * Polls a fixed HTTP endpoint every 15 seconds on an IO coroutine and publishes ONLINE or OFFLINE
 * through a StateFlow that starts at UNKNOWN. start launches the loop in the caller's scope and
 * ignores repeat calls while it runs; stop cancels it. Only ONLINE to OFFLINE and OFFLINE to
 * ONLINE transitions are written to ConnectionLog, so the first result after UNKNOWN is never
 * logged.
 */
package com.lorlavio.kiosk.connectivity

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Mantém saúde de conexão com a internet.
 * A cada [INTERVAL_MS], faz uma requisição HTTP rápida contra um endpoint
 * geralmente disponível (Google Connectivity Check). Notifica via StateFlow.
 */
class ConnectionMonitor(private val context: Context) {

    private val _state = MutableStateFlow(ConnectionState.UNKNOWN)
    val state: StateFlow<ConnectionState> = _state

    private var job: Job? = null

    fun start(scope: CoroutineScope) {
        // Prevents a second polling loop when start is called again before stop.
        if (job?.isActive == true) return
        job = scope.launch(Dispatchers.IO) {
            while (isActive) {
                val online = ping()
                val prev = _state.value
                val next = if (online) ConnectionState.ONLINE else ConnectionState.OFFLINE
                // Acting only on a change limits logging to real transitions.
                if (next != prev) {
                    _state.value = next
                    // registra transição no log persistente
                    if (next == ConnectionState.OFFLINE && prev == ConnectionState.ONLINE) {
                        ConnectionLog.logDown(context)
                    } else if (next == ConnectionState.ONLINE && prev == ConnectionState.OFFLINE) {
                        ConnectionLog.logUp(context)
                    }
                }
                delay(INTERVAL_MS)
            }
        }
    }

    fun stop() {
        // Clearing the reference lets a later start launch a fresh loop.
        job?.cancel()
        job = null
    }

    private suspend fun ping(): Boolean = withContext(Dispatchers.IO) {
        try {
            val connection = URL(CHECK_URL).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.requestMethod = "GET"
            connection.setRequestProperty("Connection", "close")
            val code = connection.responseCode
            // Any code in 200..299, including 204, counts as online; a 500 or a redirect counts as
            // offline.
            val ok = code in 200..299
            connection.disconnect()
            ok
        } catch (e: Throwable) {
            false
        }
    }

    companion object {
        private const val CHECK_URL = "https://connectivitycheck.gstatic.com/generate_204"
        private const val INTERVAL_MS = 15_000L
        private const val TIMEOUT_MS = 5_000
    }
}
