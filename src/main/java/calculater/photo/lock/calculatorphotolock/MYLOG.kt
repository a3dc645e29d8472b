/*
 * Sends debug text to logcat under MainActivity.TAG.
 */
package calculater.photo.lock.calculatorphotolock

import android.util.Log

object MYLOG {
    fun LOG(text: String) {
        Log.d(MainActivity.TAG, text)
    }
}
