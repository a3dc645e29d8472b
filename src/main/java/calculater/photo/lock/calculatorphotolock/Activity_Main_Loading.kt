/*
 * Routing screen that decides where the app opens and then finishes itself, so it never stays on
 * the back stack. On the first launch it marks the password as verified and opens Language_Change.
 * Later launches read the stored password and open Calculater_New_Passowrd when it is empty, or
 * MainActivity when one is set.
 */
package calculater.photo.lock.calculatorphotolock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import calculater.photo.lock.calculatorphotolock.settings.language.Language_Change
import calculater.photo.lock.calculatorphotolock.settings.language.Utility_Language
import calculater.photo.lock.calculatorphotolock.settings.security.Calculater_New_Passowrd
import java.util.Locale

class Activity_Main_Loading : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_loading)

        if (Utility_Load_Activity_Pref.is_First_Time_Load_APP(this@Activity_Main_Loading)) {

            val intent = Intent(
                this@Activity_Main_Loading,
                Language_Change::class.java
            )

            // Recorded before the language screen starts, matching the set_password_verified call
            // Ask_Pin_AppCompatActivity makes before its own navigation.
            Utility_Passowrd.set_password_verified(this@Activity_Main_Loading)

            startActivity(intent)


        } else {
            val password = Utility_Passowrd.get_Passowrd(this@Activity_Main_Loading)

            if (password.length == 0) {
                val intent = Intent(
                    this@Activity_Main_Loading,
                    Calculater_New_Passowrd::class.java
                )

                startActivity(intent)

            } else {

                val intent = Intent(
                    this@Activity_Main_Loading,
                    MainActivity::class.java
                )

                startActivity(intent)
            }
        }

        finish()
    }

    /**
     * Same locale wrapping as the intro screen; the !! throws if no language code is stored.
     */
    override fun attachBaseContext(newBase: Context) {
        val code = Utility_Language.get_Selected_Language(newBase)!!
        val locale = Locale(code)
        val res = Language_ContextWrapper.updateLocale(newBase, locale)

        super.attachBaseContext(res)
    }
}
