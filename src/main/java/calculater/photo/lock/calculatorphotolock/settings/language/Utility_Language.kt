/*
 * Stores and reads the chosen language id under SELECTED_LANGUAGE in the private LANGUAGE shared
 * preferences.
 */
package calculater.photo.lock.calculatorphotolock.settings.language

import android.content.Context

object Utility_Language {

    fun put_Selected_Language(c: Context, language_id: String) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        val editor = c.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE).edit()
        try {
            editor.putString("SELECTED_LANGUAGE", language_id)
            editor.apply()
        } catch (e: Exception) {

        }
    }

    /**
     * Returns "en-US" when no id has been saved.
     */
    fun get_Selected_Language(c: Context): String? {
        return c.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE)
            .getString("SELECTED_LANGUAGE", "en-US")
    }

}
