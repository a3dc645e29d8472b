/*
 * Keeps a single unhide log entry in SharedPreferences, and each put_log call replaces the
 * previous one.
 */
package calculater.photo.lock.calculatorphotolock

import android.content.Context
import android.os.Environment

object Utility_Log {
    fun put_log(c: Context, log: String) {
        val prefs = c.getSharedPreferences("UNHIDE_LOG", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        try {
            val sdcard = Environment.getExternalStorageDirectory()
            val remove = sdcard.absolutePath
            // Removes the external storage root wherever it appears in the text; e.g. with a root
            // of "/storage/emulated/0", "/storage/emulated/0/DCIM/a.jpg" is stored as
            // "/DCIM/a.jpg".
            val relative_path = log.replace(remove, "")
            editor.putString("UNHIDE_LOG", relative_path)
            editor.apply()
        }catch (Ex:Exception){}
    }
    fun get_log(c: Context): String? {
        val prefs = c.getSharedPreferences("UNHIDE_LOG", Context.MODE_PRIVATE)
       // Returns an empty string when nothing has been logged.
       return prefs.getString("UNHIDE_LOG","")
    }
}
