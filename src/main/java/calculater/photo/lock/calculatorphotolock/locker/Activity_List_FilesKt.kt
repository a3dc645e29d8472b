package calculater.photo.lock.calculatorphotolock.locker

import java.io.File

// Counts the non-hidden entries of a directory; 0 if it can't be listed.
fun listFiles_MY(parentDir: File): Int {
    val files = parentDir.listFiles() ?: return 0
    var count_visible_true = 0

    for (i in files.indices) {
        val file = files.get(i)
        // On Unix-like systems isHidden means the name starts with a dot.
        if (!file.isHidden) {
            count_visible_true += 1
        }
    }
    return count_visible_true
}
