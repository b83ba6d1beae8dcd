/*
 * Installs a process-wide uncaught-exception handler when the app starts. On a crash, the handler
 * asks AlarmManager to relaunch MainActivity about two seconds later, then ends the process with
 * exit status 2. scheduleRestart builds the launch intent, wraps it in a PendingIntent and sets an
 * exact elapsed-time alarm. The previously installed handler is called only if scheduling the
 * restart throws.
 */
package com.lorlavio.kiosk

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import kotlin.system.exitProcess

/**
 * Application class: instala un handler de excepción global que reinicia la app
 * si muere por un crash.
 */
class KioskApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // Captured before it is replaced so the new lambda can still reach the earlier handler
        // when the restart cannot be scheduled.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                scheduleRestart()
            } catch (e: Throwable) {
                // Si no se pudo programar el reinicio, delegamos al handler original.
                defaultHandler?.uncaughtException(thread, throwable)
            }
            // Reached whether scheduling succeeded or not, so the crashed process terminates here
            // and the pending alarm starts a fresh one.
            exitProcess(2)
        }
    }

    /**
     * Programa un relanzamiento de [MainActivity] 2 s en el futuro mediante
     * AlarmManager.
     */
    private fun scheduleRestart() {
        val intent = Intent(this, MainActivity::class.java).apply {
            // NEW_TASK is required when starting an activity from an application context, and
            // CLEAR_TASK discards any activities left in that task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val pendingIntent = PendingIntent.getActivity(
            this,
            RESTART_REQUEST_CODE,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The elapsed-time clock ignores wall-clock changes. For example, if elapsedRealtime is
        // 100000 the alarm fires at 102000, waking the device and still firing while idle.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + RESTART_DELAY_MS,
            pendingIntent,
        )
    }

    private companion object {
        const val RESTART_DELAY_MS = 2_000L
        const val RESTART_REQUEST_CODE = 42
    }
}
