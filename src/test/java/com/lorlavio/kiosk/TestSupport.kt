package com.lorlavio.kiosk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.lorlavio.kiosk.config.KioskConfig
import com.lorlavio.kiosk.config.KioskSettings
import kotlinx.coroutines.cancelAndJoin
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

/** The first view of type [T] in this tree, depth first. */
inline fun <reified T : View> View.firstOf(): T = firstOrNull(T::class.java)!!

fun <T : View> View.firstOrNull(type: Class<T>): T? {
    if (type.isInstance(this)) return type.cast(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).firstOrNull(type)?.let { return it }
    return null
}

/** Runs [block], stopping the System.exit it calls; returns the exit status. */
@Suppress("DEPRECATION", "removal")
fun trapExit(block: () -> Unit): Int? {
    class Exit(val status: Int) : SecurityException()
    val previous = System.getSecurityManager()
    System.setSecurityManager(object : SecurityManager() {
        override fun checkPermission(perm: java.security.Permission?) {}
        override fun checkExit(status: Int) = throw Exit(status)
    })
    return try {
        block(); null
    } catch (e: Exit) {
        e.status
    } finally {
        System.setSecurityManager(previous)
    }
}

/**
 * As a new process would: drops the app's DataStore instance (stopping its scope) so that the
 * next use opens the file anew, under the current test's files folder.
 */
fun restartDataStore() {
    val delegate = Class.forName("com.lorlavio.kiosk.config.DataStoreKt").getDeclaredField("dataStore\$delegate")
        .apply { isAccessible = true }.get(null)
    fun field(name: String) = delegate.javaClass.getDeclaredField(name).apply { isAccessible = true }
    val old = field("scope").get(delegate) as kotlinx.coroutines.CoroutineScope
    runBlocking { old.coroutineContext[kotlinx.coroutines.Job]!!.cancelAndJoin() }
    Thread.sleep(50)
    field("scope").set(delegate, kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO + kotlinx.coroutines.SupervisorJob()))
    field("INSTANCE").set(delegate, null)
}
