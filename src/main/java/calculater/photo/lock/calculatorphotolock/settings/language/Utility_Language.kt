package calculater.photo.lock.calculatorphotolock.settings.language

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment

object Utility_Language {

    @SuppressLint("SdCardPath")
    fun put_Selected_Language(c: Context, language_id: String) {
        val editor = c.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE).edit()
        // Any exception is swallowed, so the stored language then stays unchanged.
        try {
            val root_path = Environment.getExternalStorageDirectory().absolutePath
            language_id.replace(root_path, "")
            editor.putString("SELECTED_LANGUAGE", language_id)
            editor.apply()
        } catch (e: Exception) {

        }
    }

    /**
     * Returns "en-US" until a choice has been saved.
     */
    fun get_Selected_Language(c: Context): String? {
        return c.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE)
            .getString("SELECTED_LANGUAGE", "en-US")
    }

}
