/*
 * Stores the chosen language code, and keeps a one-time first-launch flag that
 * is_First_Time_Load_APP reads and clears in the same call.
 */
package calculater.photo.lock.calculatorphotolock

import android.content.Context

object Utility_Load_Activity_Pref {

    fun put_Selected_Language(c: Context, language_id: String) {
        val prefs = c.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        try {
            editor.putString("SELECTED_LANGUAGE", language_id)
            editor.apply()
        }catch (Ex:Exception){}
    }

    fun is_First_Time_Load_APP(c: Context):Boolean{
        val ch = c.getSharedPreferences("ACTIVITY_PREF", Context.MODE_PRIVATE)
        val result =  ch.getBoolean("IS_FIRSTTIME_LOADAPP",true)
        // Only the first call ever sees true, because it then stores false and every later call
        // returns false.
        if(result){
            val editor =  c.getSharedPreferences("ACTIVITY_PREF", Context.MODE_PRIVATE).edit()
            editor.putBoolean("IS_FIRSTTIME_LOADAPP", false)
            editor.apply()
        }
        return result
    }

}
