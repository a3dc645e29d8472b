/*
 * Declares a callback for making the done button blink.
 */
package calculater.photo.lock.calculatorphotolock.settings.language

interface Done_Button_Blink_Interface {
    fun blink_done_layout()
}
