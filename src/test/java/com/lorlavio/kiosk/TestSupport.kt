package com.lorlavio.kiosk

import android.os.Looper
import com.lorlavio.kiosk.config.KioskConfig
import com.lorlavio.kiosk.config.KioskSettings
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and real time, for DataStore's IO) until [done] holds. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "condition not reached in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** Lets [ms] of looper time pass, running what falls due. */
fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

fun store(settings: KioskSettings) = runBlocking { KioskConfig(RuntimeEnvironment.getApplication()).save(settings) }

fun stored(): KioskSettings = runBlocking { KioskConfig(RuntimeEnvironment.getApplication()).load() }
