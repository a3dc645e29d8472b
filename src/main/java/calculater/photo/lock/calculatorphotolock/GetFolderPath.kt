/*
 * Builds the list of external storage root paths from the EXTERNAL_STORAGE, SECONDARY_STORAGE and
 * EMULATED_STORAGE_TARGET environment variables. It collects them in a HashSet, so duplicates
 * collapse and the returned order is not fixed.
 */
package calculater.photo.lock.calculatorphotolock

import android.os.Environment
import android.text.TextUtils
import java.io.File
import java.util.regex.Pattern

/**
 * A utility class for accessing external storage directories on Android devices.
 *
 */
object GetFolderPath {
    private val DIR_SEPORATOR: Pattern = Pattern.compile("/")

    /**
     * Returns all available external storage directories.
     *
     */
    fun getStorageDirectories(): Array<String> {
        val set: MutableSet<String> = HashSet()
        val rawExternalStorage: String? = System.getenv("EXTERNAL_STORAGE")
        val rawSecondaryStorage: String? = System.getenv("SECONDARY_STORAGE")
        val rawEmulatedStorageTarget: String? = System.getenv("EMULATED_STORAGE_TARGET")

        // With no emulated target, the primary path is EXTERNAL_STORAGE, falling back to
        // "/storage/sdcard0" when that is unset or empty.
        if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
            if (TextUtils.isEmpty(rawExternalStorage)) {
                set.add("/storage/sdcard0")
            } else set.add(rawExternalStorage!!)
        } else {
            var rawUserId = ""
            val path: String = File.separator
            val file: File = Environment.getExternalStorageDirectory()
            val lastFolder: String
            val lastSegment: String
            // The user id is the last segment of the external storage directory when it parses as
            // an integer. For "/storage/emulated/0" with EMULATED_STORAGE_TARGET
            // "/storage/emulated", the set gets "/storage/emulated/0"; a non-numeric last segment
            // adds the target alone.
            val folders: Array<String?> = DIR_SEPORATOR.split(file.absolutePath)
            lastSegment = folders[folders.size - 1]!!

            var isDigit = false

            try {
                lastSegment.toInt()
                isDigit= true
            } catch (e: NumberFormatException) {
            }
            lastFolder = if (isDigit) lastSegment else ""

            if (!TextUtils.isEmpty(lastFolder)) {
                rawUserId = lastFolder
            }

            if (TextUtils.isEmpty(rawUserId)) {
                set.add(rawEmulatedStorageTarget!!)
            } else {
                set.add(rawEmulatedStorageTarget + path + rawUserId)
            }
        }

        if (!TextUtils.isEmpty(rawSecondaryStorage)) {
            // SECONDARY_STORAGE may hold several paths joined by File.pathSeparator (":" on
            // Android). Trailing empty pieces are dropped, but empty pieces in the middle are
            // kept.
            val rawSecondaryStorageArray: Array<String> =
                rawSecondaryStorage!!.split(File.pathSeparator.toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            set.addAll(rawSecondaryStorageArray)
        }

        return set.toTypedArray()
    }
}
