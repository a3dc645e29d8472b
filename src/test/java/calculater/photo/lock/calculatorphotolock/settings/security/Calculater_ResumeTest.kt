package calculater.photo.lock.calculatorphotolock.settings.security

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import com.notkamui.keval.Keval
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date

/** Unlock and forgot PIN on the calculator that guards every locked screen. */
@RunWith(RobolectricTestRunner::class)
class Calculater_ResumeTest {
    private fun Calculater_Resume.type(text: String) = TestSupport.type(this, text)
    private fun Calculater_Resume.shown() = findViewById<TextView>(R.id.input).text.toString()
    private fun resume() = Robolectric.buildActivity(Calculater_Resume::class.java).setup().get()
    private fun sheet(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    private fun pinShown() = sheet()?.findViewById<TextView>(R.id.password_textview)?.text?.toString()

    @Test
    fun lockedMainComputesThenPinUnlocksBackToMainOnce() {
        TestSupport.unlocked()
        Utility_Passowrd.put_Security_Answer(TestSupport.app, "x")
        Utility_Passowrd.reset_password_verified(TestSupport.app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val calc = TestSupport.follow(main.get(), Calculater_Resume::class.java)
        calc.type("12+3*2=")
        assertEquals("18.0", calc.shown())
        calc.type("C5*=")
        assertEquals(runCatching { Keval.eval("5*") }.exceptionOrNull()!!.message, calc.shown())
        calc.type("C1234=")
        assertTrue(calc.isFinishing)

        main.pause().resume()
        assertNull(shadowOf(main.get()).nextStartedActivity)
        main.pause().resume()
        assertEquals(Calculater_Resume::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun timePasswordAndAutoLoginUnlock() {
        TestSupport.unlocked()
        Utility_Passowrd.put_Password_Type(TestSupport.app, Utility_Passowrd.PASSWORD_TYPE.TIME_PASSWORD)
        val timed = resume()
        timed.type("1234=")
        assertFalse(timed.isFinishing)
        timed.type("C" + SimpleDateFormat("HHmm").format(Date(ShadowSystem.currentTimeMillis())) + "=")
        assertTrue(timed.isFinishing)

        Utility_Passowrd.put_Password_Type(TestSupport.app, Utility_Passowrd.PASSWORD_TYPE.PIN_PASSWORD)
        val auto = resume()
        auto.type("1234")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(auto.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(auto.isFinishing)
        assertEquals(auto.getString(R.string.autologin), ShadowToast.getTextOfLatestToast())
        assertTrue(Utility_Passowrd.is_password_verified(TestSupport.app))
    }

    @Test
    fun forgotPinAsksSecurityQuestionThenShowsPin() {
        TestSupport.unlocked()
        Utility_Passowrd.put_Security_question(TestSupport.app, "First pet?")
        Utility_Passowrd.put_Security_Answer(TestSupport.app, "Rex")
        val calc = resume()
        calc.type("11223344=")
        val question = sheet()!!
        assertEquals("First pet?", question.findViewById<TextView>(R.id.security_question).text.toString())
        val answer = question.findViewById<EditText>(R.id.answer)
        answer.setText("cat")
        question.findViewById<View>(R.id.ok).performClick()
        assertEquals(calc.getString(R.string.wrong_answer), ShadowToast.getTextOfLatestToast())
        answer.setText("rex")
        question.findViewById<View>(R.id.ok).performClick()
        assertFalse(question.isShowing)
        assertEquals("1234", pinShown())
    }

    @Test
    fun pinShownOnlyAfterTheSecurityAnswerAndOnlyTwiceByLongCode() {
        TestSupport.unlocked()
        Utility.put_auto_reset_password_prompt_count(TestSupport.app, 2)
        val calc = resume()
        calc.type("11223344=")
        assertNull(sheet())
        calc.type("C1111=")
        calc.type("C2222=")
        assertNull(sheet())

        Utility_Passowrd.put_Security_question(TestSupport.app, "First pet?")
        Utility_Passowrd.put_Security_Answer(TestSupport.app, "Rex")
        val asked = resume()
        asked.type("C1111=")
        assertNull(sheet())
        asked.type("C2222=")
        assertEquals("First pet?", sheet()!!.findViewById<TextView>(R.id.security_question).text.toString())
        sheet()!!.dismiss()

        Utility.put_auto_reset_password_prompt_count(TestSupport.app, -1)
        val never = resume()
        repeat(6) { never.type("C9999=") }
        assertNull(sheet())

        repeat(2) {
            never.type("C111222333444=")
            assertNull(pinShown())
            sheet()!!.findViewById<EditText>(R.id.answer).setText("rex")
            sheet()!!.findViewById<View>(R.id.ok).performClick()
            assertEquals("1234", pinShown())
            sheet()!!.dismiss()
        }
        never.type("C111222333444=")
        assertNull(sheet())
    }

    @Test
    fun timePasswordTakes24And12HourFormsWithOrWithoutLeadingZeros() {
        fun at(hour: Int, vararg typed: String): List<Boolean> {
            val now = Calendar.getInstance().apply { timeInMillis = ShadowSystem.currentTimeMillis() }
            val minutes = Math.floorMod(hour * 60 + 5 - now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE), 1440)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes.toLong()))
            return typed.map { Utility_Passowrd.is_correct_Time_Password(TestSupport.app, it) }
        }
        assertEquals(listOf(true, true, false), at(9, "0905", "905", "2105"))
        assertEquals(listOf(true, true, true, false), at(21, "2105", "0905", "905", "2005"))
        assertEquals(listOf(true, true, true), at(0, "0005", "5", "1205"))
        assertEquals(listOf(true, false), at(12, "1205", "0005"))
    }
}
