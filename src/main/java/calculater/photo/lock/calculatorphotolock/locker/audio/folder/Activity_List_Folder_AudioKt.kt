@file:JvmName("Activity_List_Folder_AudioKt")

package calculater.photo.lock.calculatorphotolock.locker.audio.folder

import android.webkit.MimeTypeMap

import java.io.File

fun File.mimeType(): String? {
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}

// Counts visible entries: one for each folder and one for each audio file
internal fun File.listFiles_MY(): Int {
    var length = 0
    // Null means not a readable directory, so an audio file counts 0.
    val filesAndFolders = listFiles() ?: return 0
    for (files in filesAndFolders) {
        if (files.isHidden) continue
        if (files.isDirectory) {
            length += 1
        }
        if (files.isaudioFile()) {
            length += 1

        }
    }
    return length
}

fun File.isaudioFile(): Boolean {
    val type = this.mimeType()
    // This goes by file extension only, so any "audio/..." type matches.
    return type != null && type.contains("audio")
}
