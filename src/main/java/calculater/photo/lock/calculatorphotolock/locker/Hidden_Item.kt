package calculater.photo.lock.calculatorphotolock.locker

import java.io.File

/**
 * file is lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
 */
class Hidden_Item {

    lateinit var file: File
    var is_selected: Boolean = false
    var duraction: String = ""
    var item_type: TYPE = TYPE.NOT_ASSIGNED

}
