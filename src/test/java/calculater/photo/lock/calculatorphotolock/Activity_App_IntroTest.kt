/*
 * Checks the intro slides in Robolectric by searching the whole view tree: the three titles must
 * appear in order through Next, and both Done on the last slide and Skip on the first must start
 * PIN creation and finish the intro.
 */
package calculater.photo.lock.calculatorphotolock

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import calculater.photo.lock.calculatorphotolock.settings.security.Calculater_New_Passowrd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Three intro slides; Skip and Done both lead to creating the PIN. */
@RunWith(RobolectricTestRunner::class)
class Activity_App_IntroTest {
    /**
     * Flattens the tree depth-first, each view before its children, so buttons and texts are found
     * anywhere under the decor view.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * first throws if no button has that exact text.
     */
    private fun button(a: Activity_App_Intro, text: String) =
        views(a.window.decorView).filterIsInstance<Button>().first { it.text == text }

    /**
     * isShown leaves out views hidden by their own or an ancestor's visibility.
     */
    private fun shows(a: Activity_App_Intro, title: Int) =
        views(a.window.decorView).filterIsInstance<TextView>().any { it.isShown && it.text == a.getString(title) }

    @Test
    fun threeSlidesThenDoneOrSkipOpenCreatePin() {
        val intro = Robolectric.buildActivity(Activity_App_Intro::class.java).setup().get()
        assertTrue(shows(intro, R.string.intro_slide_set_password_hint))
        button(intro, "Next").performClick()
        assertTrue(shows(intro, R.string.intro_slide_set_security_question))
        button(intro, "Next").performClick()
        assertTrue(shows(intro, R.string.intro_slide_reset_password))
        button(intro, "Done").performClick()
        assertEquals(Calculater_New_Passowrd::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        assertTrue(intro.isFinishing)

        // A fresh intro is needed for Skip, since the first one has already finished.
        val skipped = Robolectric.buildActivity(Activity_App_Intro::class.java).setup().get()
        button(skipped, "Skip").performClick()
        assertEquals(Calculater_New_Passowrd::class.java.name, shadowOf(skipped).nextStartedActivity.component!!.className)
        assertTrue(skipped.isFinishing)
    }
}
