/*
 * Persists one Gallery_Item per hidden file name as Gson JSON in the private "Gallery_ITEM"
 * SharedPreferences. The hidden file name serves as the key for storing, reading and deleting an
 * entry. Writes use apply(), which updates memory at once and writes to disk in the background.
 */
package calculater.photo.lock.calculatorphotolock.locker

import android.content.Context

import calculater.photo.lock.calculatorphotolock.MainActivity

import com.google.gson.Gson

object Utility_Item {

    fun put_obj(c: Context, hidden_file_name: String, g_item: Gallery_Item){
        val sharedPreferences = c.getSharedPreferences("Gallery_ITEM", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(hidden_file_name, Gson().toJson(g_item))
        editor.apply()
    }

    fun delete_obj(c: Context, hidden_file_name: String){
        val sharedPreferences = c.getSharedPreferences("Gallery_ITEM", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.remove(hidden_file_name)
        editor.apply()
    }

    fun get_obj(c: Context, hidden_file_name: String):Gallery_Item{
        val sharedPreferences = c.getSharedPreferences("Gallery_ITEM", Context.MODE_PRIVATE)
        val string_json = sharedPreferences.getString(hidden_file_name, "")
        val gson = Gson()
        try {
            // A value Gson cannot parse throws, which falls through to the fallback below.
            return gson.fromJson(string_json, Gallery_Item::class.java)
        }catch (e:Exception){
            // The fallback points the restore path at the default unhide location, e.g. a name
            // "a.jpg" gives default_unhide_location + "/a.jpg", the same path
            // get_restore_default_path builds.
            return Gallery_Item(hidden_file_name, "", MainActivity.default_unhide_location+"/"+hidden_file_name, "", "",0)
        }
    }

    fun get_restore_default_path(hidden_file_name: String):String{
        return MainActivity.default_unhide_location+"/"+hidden_file_name
    }
}
