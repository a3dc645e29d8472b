/*
 * Receiver for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts that reads the "reason" extra and logs
 * whether the Home key, the recent-apps button or a long press on Home closed the dialogs.
 */
package calculater.photo.lock.calculatorphotolock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class HomeKeyBroadCastReceiver : BroadcastReceiver() {
    val SYSTEM_DIALOG_REASON_KEY = "reason"
    val SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"
    val SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps"
    val SYSTEM_DIALOGS_REASON_LONG_PRESS_HOME_KEY = "globalactions"

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
            val reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY)
            // Intents with any other action, a missing reason, or a reason other than the three
            // constants are ignored without logging.
            if (reason != null) {
                if (reason == SYSTEM_DIALOG_REASON_HOME_KEY) {
                    // Home key pressed
                    MYLOG.LOG("HOME KEY")
                } else if (reason == SYSTEM_DIALOG_REASON_RECENT_APPS) {
                    // Recent Apps pressed
                    MYLOG.LOG("recent apps KEY")
                } else if (reason == SYSTEM_DIALOGS_REASON_LONG_PRESS_HOME_KEY) {
                    // Long press on Home key
                    MYLOG.LOG("long HOME KEY")
                }
            }
        }
    }
}
