/*
 * Media categories for an item, NOT_ASSIGNED being the unset default.
 */
package calculater.photo.lock.calculatorphotolock.locker

enum class TYPE {
    NOT_ASSIGNED, IMAGE, VIDEO, AUDIO, FILE;
}
