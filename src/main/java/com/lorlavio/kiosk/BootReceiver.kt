/*
 * After BOOT_COMPLETED, starts MainActivity in a new task when the stored settings ask for it.
 */
package com.lorlavio.kiosk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorlavio.kiosk.config.KioskConfig

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        if (!KioskConfig(context.applicationContext).loadBlocking().startOnBoot) return
        context.startActivity(
            Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
