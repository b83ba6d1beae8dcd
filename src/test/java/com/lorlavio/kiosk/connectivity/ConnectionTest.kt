/*
 * Checks ConnectionLog's file and ConnectionMonitor's state. The log keeps its newest 500 lines,
 * newest first. The monitor turns OFFLINE when its check host does not answer. A drop is logged
 * only when the state was ONLINE before, so the second part forces ONLINE and starts the monitor
 * again.
 */
package com.lorlavio.kiosk.connectivity

import com.lorlavio.kiosk.waitUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConnectionTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * One CAIU entry followed by 500 VOLTOU entries makes 501. To stay at 500 lines, the file must
     * drop the oldest, which is the only CAIU line.
     */
    @Test
    fun logKeepsTheNewest500NewestFirstAndClears() {
        assertEquals("Nenhuma queda registrada.", ConnectionLog.read(app))
        ConnectionLog.logDown(app)
        repeat(500) { ConnectionLog.logUp(app) }
        assertEquals(500, File(app.filesDir, "connection_log.txt").readLines().size)
        val lines = ConnectionLog.read(app).lines()
        assertTrue(lines.first().endsWith("  VOLTOU"))
        assertTrue(lines.none { it.endsWith("CAIU") })
        ConnectionLog.clear(app)
        assertEquals("Nenhuma queda registrada.", ConnectionLog.read(app))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun monitorGoesOfflineAndLogsOnlyARealDrop() {
        val scope = CoroutineScope(SupervisorJob())
        val monitor = ConnectionMonitor(app)
        // The check host resolves to this machine (src/test/hosts), where nothing answers.
        monitor.start(scope)
        waitUntil { monitor.state.value == ConnectionState.OFFLINE }
        monitor.stop()
        assertEquals("Nenhuma queda registrada.", ConnectionLog.read(app))

        // Reflection reaches the private flow; setting it to ONLINE makes the next OFFLINE a real
        // drop that gets logged.
        val state = ConnectionMonitor::class.java.getDeclaredField("_state").apply { isAccessible = true }
            .get(monitor) as MutableStateFlow<ConnectionState>
        state.value = ConnectionState.ONLINE
        monitor.start(scope)
        // The state changes first, the log line follows.
        waitUntil { ConnectionLog.read(app).endsWith("  CAIU") }
        scope.cancel()
        assertEquals(ConnectionState.OFFLINE, monitor.state.value)
    }
}
