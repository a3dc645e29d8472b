/*
 * Shows a three-slide introduction built from AppIntroFragment pages, each with a title and
 * description string, an image, a dark_mode background and white text. Pressing either Skip or
 * Done leads to the same place: set_password starts Calculater_New_Passowrd and the intro
 * finishes, so it is not left on the back stack. Before any of this, attachBaseContext wraps the
 * base context in the user's chosen locale, which is why the slide strings come out in that
 * language.
 */
package calculater.photo.lock.calculatorphotolock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import calculater.photo.lock.calculatorphotolock.settings.language.Utility_Language
import calculater.photo.lock.calculatorphotolock.settings.security.Calculater_New_Passowrd
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import java.util.Locale

class Activity_App_Intro : AppIntro() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the system bars out of immersive mode with the status bar visible, while the
        // background colour animates between slides as the user swipes.
        setImmersive(false)
        showStatusBar(true)
        setColorTransitionsEnabled(true)

        // Arguments: title, description, image, background color, title color, description color
        val slide1 = AppIntroFragment.createInstance(
            getString(R.string.intro_slide_set_password_hint),
            getString(R.string.intro_slide_login_password_tips),
            R.drawable.slide_1,
            R.color.dark_mode,
            R.color.white,
            R.color.white
        )
        // Slides appear in the order they are added: password, security question, then password
        // reset.
        addSlide(slide1)

        val slide2 = AppIntroFragment.createInstance(
            getString(R.string.intro_slide_set_security_question),
            getString(R.string.intro_slide_security_question_description),
            R.drawable.slide_2,
            R.color.dark_mode,
            R.color.white,
            R.color.white
        )
        addSlide(slide2)

        val slide3 = AppIntroFragment.createInstance(
            getString(R.string.intro_slide_reset_password),
            getString(R.string.intro_slide_reset_password_desc),
            R.drawable.slide_3,
            R.color.dark_mode,
            R.color.white,
            R.color.white
        )
        addSlide(slide3)
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        // Decide what to do when the user clicks on "Skip"

        set_password()

        finish()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        // Decide what to do when the user clicks on "Done"

        set_password()


        finish()
    }

    fun set_password() {

        startActivity(
            Intent(
                this@Activity_App_Intro,
                Calculater_New_Passowrd::class.java
            )
        )

        finish()


    }


    /**
     * Runs before onCreate, so every getString call in this activity resolves against the wrapped
     * locale; the !! throws if no language code is stored.
     */
    override fun attachBaseContext(newBase: Context) {
        val code = Utility_Language.get_Selected_Language(newBase)!!
        val locale = Locale(code)
        val res = Language_ContextWrapper.updateLocale(newBase, locale)


        super.attachBaseContext(res)
    }
}
