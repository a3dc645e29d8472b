/*
 * Builds a context whose resources use a chosen locale, for passing to attachBaseContext.
 * updateLocale sets the process default locale list, puts the locale on the resources'
 * configuration, then wraps either a new configuration context or the original context in this
 * wrapper.
 */
package calculater.photo.lock.calculatorphotolock

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class Language_ContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {
        fun updateLocale(c: Context, localeToSwitchTo: Locale): ContextWrapper {
            var context = c
            val resources = context.resources
            val configuration = resources.configuration
            val localeList = LocaleList(localeToSwitchTo)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            // From API 25 a separate context carries the locale; older versions instead update the
            // existing resources in place and keep the same context.
            context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context.createConfigurationContext(configuration)
            } else {
                resources.updateConfiguration(configuration, resources.displayMetrics )
                context
            }
            return Language_ContextWrapper(context)
        }
    }
}
