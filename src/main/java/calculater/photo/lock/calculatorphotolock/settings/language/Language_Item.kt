/*
 * Mutable row model holding display names, language id and selection flag.
 */
package calculater.photo.lock.calculatorphotolock.settings.language

class Language_Item {
    var is_selected = false
    var language_in_local = ""
    var language_in_english = ""
    var languages_in_id = ""
}
