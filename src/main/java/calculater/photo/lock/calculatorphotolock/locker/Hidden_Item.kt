/*
 * Holds one listed file with its selection flag, duration text and TYPE; the JvmName renames stop
 * the generated accessors clashing with getFile(), is_selected() and set_selected().
 */
package calculater.photo.lock.calculatorphotolock.locker

import java.io.File

class Hidden_Item {

    @get:JvmName("get_file")
    lateinit var file: File
    @get:JvmName("get_is_selected") @set:JvmName("set_is_selected")
    var is_selected: Boolean = false
    fun getFile() = file
    fun is_selected() = is_selected
    fun set_selected(b: Boolean) { is_selected = b }
    var duraction: String = ""
    var item_type: TYPE = TYPE.NOT_ASSIGNED

}
