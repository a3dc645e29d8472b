package calculater.photo.lock.calculatorphotolock.settings.security

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import calculater.photo.lock.calculatorphotolock.settings.language.Utility_Language
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Set, refuse, skip and show the security question, and how often the main screen asks for it. */
@RunWith(RobolectricTestRunner::class)
class Change_Security_QuestionTest {
    @Test
    fun savedQuestionAndAnswerAreShownWithThePinOnRequest() {
        TestSupport.unlocked()
        val change = Robolectric.buildActivity(Change_Security_Question::class.java).setup().get()
        change.findViewById<Spinner>(R.id.security_question_spinner).setSelection(1)
        change.findViewById<EditText>(R.id.answer).setText("Paris")
        change.findViewById<View>(R.id.save_security_question_answer_layout).performClick()
        assertEquals("Security question saved successfully", ShadowToast.getTextOfLatestToast())
        assertEquals("In which city were you born?", Utility_Passowrd.get_Security_question(change))
        assertEquals("Paris", Utility_Passowrd.get_Security_Answer(change))
        assertTrue(change.isFinishing)
        val show = TestSupport.follow(change, Activity_Show_Security_Question::class.java)
        assertFalse(show.isFinishing)
        assertEquals("In which city were you born?", show.findViewById<TextView>(R.id.security_question).text.toString())
        assertEquals("Paris", show.findViewById<TextView>(R.id.security_answer).text.toString())
        assertEquals("****", show.findViewById<TextView>(R.id.current_password).text.toString())
        show.findViewById<View>(R.id.show).performClick()
        assertEquals("1234", show.findViewById<TextView>(R.id.current_password).text.toString())
        show.findViewById<View>(R.id.remember_layout).performClick()
        assertTrue(show.isFinishing)
    }

    @Test
    fun emptyAnswerIsRefusedSkipSavesNothingAndPromptComesAtMostTwiceOnceAPinExists() {
        Utility_Language.put_Selected_Language(TestSupport.app, "en")
        val noPin = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(null, shadowOf(noPin).nextStartedActivity)
        TestSupport.unlocked()
        val prompts = (1..3).sumOf {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            generateSequence { shadowOf(main).nextStartedActivity }.count { it.component!!.className == Change_Security_Question::class.java.name }
        }
        assertEquals(2, prompts)

        val change = Robolectric.buildActivity(Change_Security_Question::class.java).setup().get()
        change.findViewById<View>(R.id.save_security_question_answer_layout).performClick()
        assertEquals("Please type at least one character", ShadowToast.getTextOfLatestToast())
        assertFalse(change.isFinishing)
        change.findViewById<EditText>(R.id.answer).setText("Paris")
        change.findViewById<Toolbar>(R.id.topAppBar).menu.performIdentifierAction(R.id.skip, 0)
        assertTrue(change.isFinishing)
        assertEquals("", Utility_Passowrd.get_Security_Answer(change))
        assertEquals("", Utility_Passowrd.get_Security_question(change))
    }
}
