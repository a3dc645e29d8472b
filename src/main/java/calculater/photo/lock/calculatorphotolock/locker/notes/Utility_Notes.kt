/*
 * Keeps every note as one JSON array string under the key NOTES in the NOTES shared preferences.
 * Each write reads the whole list, changes it in memory and writes the whole array back with Gson.
 * Reads parse each element through Note_Item.get_Object_from_jsone. Adding makes no uniqueness
 * check on ids, so callers must keep ids distinct.
 */
package calculater.photo.lock.calculatorphotolock.locker.notes

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import calculater.photo.lock.calculatorphotolock.MainActivity
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException

object Utility_Notes {

    fun get_saved_Jsone(c: Context): ArrayList<Note_Item> {
        val list  = ArrayList<Note_Item>()
        try {
            val saved_list = get_notes(c)
            val saved_list_jsone:JSONArray
            try {
                // When nothing has been saved, the stored value is an empty string, which is not a
                // valid array, so this path returns an empty list.
                saved_list_jsone = JSONArray(saved_list)
            }
            catch (e: JSONException) {
                //list is empty
                return list
            }
            // getJSONObject throws on an entry that is not an object, and the outer catch then
            // ends the loop early.
            for (i in 0 until  saved_list_jsone.length()) {
                list.add( Note_Item.get_Object_from_jsone(saved_list_jsone.getJSONObject(i)))
            }
        }
        catch (e: Exception) {
            // keep the notes read so far
        }
        return list
    }

    fun add_to_Jsone_file(c: Context, list: ArrayList<Note_Item>?) {
        val alreadysaved_list = get_saved_Jsone(c)
        // A null list throws NullPointerException here, before anything is written.
        alreadysaved_list.addAll(list!!)
        val gson = Gson()
        val string = gson.toJson(alreadysaved_list)
        save_notes(c, string)
        Log.d(MainActivity.TAG, "saved to file, notes = " + alreadysaved_list.size)
    }
    fun add_to_Jsone_file(c: Context, g_item: Note_Item) {
        val alreadysaved_list = get_saved_Jsone(c)
        alreadysaved_list.add(g_item)
        val gson = Gson()
        val string = gson.toJson(alreadysaved_list)
        save_notes(c, string)
        Log.d(MainActivity.TAG, "saved to file, notes = " + alreadysaved_list.size)
    }
    fun remove_from_Jsone_file(c: Context, to_remove: Note_Item) {
        val alreadysaved_list = get_saved_Jsone(c)
        for(i in 0 until alreadysaved_list.size) {
            // Matching is by note_id only and is case-sensitive. Only the first match is removed,
            // and if nothing matches, the unchanged list is still written back.
            if (to_remove.note_id.equals(alreadysaved_list[i].note_id, false)) {

                alreadysaved_list.removeAt(i)
                break
            }
        }

        val gson = Gson()
        val string = gson.toJson(alreadysaved_list)
        save_notes(c, string)
        Log.d(MainActivity.TAG, "saved to file, notes = " + alreadysaved_list.size)

    }





    fun save_notes(c: Context, text: String) {
        val pref: SharedPreferences = c.getSharedPreferences("NOTES", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = pref.edit()

        editor.putString("NOTES", text)

        // apply writes to disk asynchronously, but the in-memory preferences update at once, so an
        // immediate get_notes sees the new text.
        editor.apply()
    }
    fun get_notes(c: Context): String? {
        val shared_pref = c.getSharedPreferences("NOTES", Context.MODE_PRIVATE)

        // Returns an empty string when nothing is stored.
        return shared_pref.getString("NOTES", "") }
}
