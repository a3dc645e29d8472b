/*
 * Holds one media entry with its display name, hidden name, original location, bucket, play time
 * and media id, plus a selection flag kept only in memory. It travels between components as a
 * Parcelable and is rebuilt from JSON with a fallback for every missing field. Equality and
 * hashing ignore play time and selection, so the same entry matches whatever its play time or UI
 * state.
 */
package calculater.photo.lock.calculatorphotolock.locker

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import calculater.photo.lock.calculatorphotolock.Utility

import org.json.JSONObject

data class Gallery_Item(
    var name: String? = "",
    var hidden_name: String? = "",
    var original_location: String? = "",
    var bucket_name: String? = "",
    var play_time: String? = "",
    var uri_id: Long = 0
) : Parcelable {

    /**
     * Explicit JVM names stop the property accessors from clashing with the is_selected() function
     * declared beside them.
     */
    @get:JvmName("get_is_selected") @set:JvmName("set_is_selected")
    var is_selected: Boolean = false
    fun is_selected() = is_selected
    fun set_selected(b: Boolean) { is_selected = b }

    /**
     * Reads fields in exactly the order writeToParcel writes them; is_selected is not parceled, so
     * a rebuilt item is always unselected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(hidden_name)
        parcel.writeString(original_location)
        parcel.writeString(bucket_name)
        parcel.writeString(play_time)
        parcel.writeLong(uri_id)
    }

    /**
     * Prefixes the name with the current hide count: a count of 7 and name a.jpg give 7_a.jpg, and
     * a null name becomes 7_null.
     */
    fun regen_encrypted_name(c: Context) {
        hidden_name = Utility.get_hide_count(c).toString() + "_" + name
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Compares name, bucket_name, hidden_name, original_location and uri_id. play_time and
     * is_selected do not affect equality, nor hashCode below.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as Gallery_Item
        if (name != that.name) return false
        if (bucket_name != that.bucket_name) return false
        if (hidden_name != that.hidden_name) return false
        return if (original_location != that.original_location) false else uri_id == that.uri_id
    }

    override fun hashCode(): Int = java.util.Objects.hash(name, bucket_name, hidden_name, original_location, uri_id)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Gallery_Item> = object : Parcelable.Creator<Gallery_Item> {
            override fun createFromParcel(parcel: Parcel): Gallery_Item {
                return Gallery_Item(parcel)
            }

            override fun newArray(size: Int): Array<Gallery_Item?> {
                return arrayOfNulls(size)
            }
        }

        // Each key is read on its own, so a missing or unconvertible value sets only that field to
        // "" or 0; {"name":"a.jpg"} yields name a.jpg with every other field empty and uri_id 0.
        fun get_Object_from_jsone(jsonObject: JSONObject): Gallery_Item {
            val item = Gallery_Item()
            try {
                item.name = jsonObject.getString("name")
            } catch (e: java.lang.Exception) {
                item.name = ""
            }
            try {
                item.hidden_name = jsonObject.getString("hidden_name")
            } catch (e: java.lang.Exception) {
                item.hidden_name = ""
            }

            try {
                item.play_time = jsonObject.getString("play_time")
            } catch (e: java.lang.Exception) {
                item.play_time = ""
            }

            try {
                item.original_location = jsonObject.getString("original_location")
            } catch (e: java.lang.Exception) {
                item.original_location = ""
            }

            try {
                item.bucket_name = jsonObject.getString("bucket_name")
            } catch (e: java.lang.Exception) {
                item.bucket_name = ""
            }

            try {
                item.uri_id = jsonObject.getLong("uri_id")
            } catch (e: java.lang.Exception) {
                item.uri_id = 0
            }
            return item
        }
    }
}
