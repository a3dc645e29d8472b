/*
 * A note's title, body and string id, with a reader that builds a note from a JSON object and an
 * id generator backed by a counter in the NOTE_COUNT shared preferences. Utility_Notes serializes
 * these objects with Gson and reads them back through get_Object_from_jsone.
 */
package calculater.photo.lock.calculatorphotolock.locker.notes

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

data class Note_Item (
    var title: String? = "",
    var note: String? = "",
    var note_id: String? = "",
    ){

    var is_selected: Boolean = false
    companion object {
        /**
         * Each field falls back to an empty string when its key is missing, so a partial entry
         * still loads.
         */
        fun get_Object_from_jsone(json_object: JSONObject): Note_Item {
            val item = Note_Item("","")

            try {
                item.title = json_object.getString("title")
            }
            catch (e: Exception) {
                item.title = ""
            }
            try {
                item.note = json_object.getString("note")
            }
            catch (e: Exception) {
                item.note = ""
            }
            try {
                item.note_id = json_object.getString("note_id")
            }
            catch (e: Exception) {
                item.note_id = ""
            }


            return item
        }

    }


    fun regen_next_note_id(c: Context?) {
        // For example, with a stored counter of 5 the id becomes "5_NOTEID" and the counter moves
        // to 6. A null context yields "0_NOTEID" without touching the counter.
        this.note_id  = get_note_count(c) .toString() + "_NOTEID"

    }

    fun get_note_count(c: Context?): Long {
        if(c == null)
            return 0
        val pref: SharedPreferences = c.getSharedPreferences("NOTE_COUNT", Context.MODE_PRIVATE)
        // The first call on a fresh install returns 1. The counter only grows, so new ids do not
        // repeat even after notes are deleted.
        val count  = pref.getLong( "NOTE_COUNT", 1 )

        //add the new count to the file so it will give new unique id
        val editor: SharedPreferences.Editor = c.getSharedPreferences("NOTE_COUNT", Context.MODE_PRIVATE).edit()
        editor.putLong("NOTE_COUNT", count + 1)
        editor.apply()

        return count
    }
}
