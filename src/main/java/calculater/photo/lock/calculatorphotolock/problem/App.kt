/*
 * Application subclass holding a shared user name; reading it before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package calculater.photo.lock.calculatorphotolock.problem

import android.app.Application

class App : Application() {
    companion object {
        lateinit var user: String
    }
}
