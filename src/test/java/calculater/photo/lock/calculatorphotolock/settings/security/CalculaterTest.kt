package calculater.photo.lock.calculatorphotolock.settings.security

import android.view.View
import android.widget.TextView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J07: the plain calculator computes, and the PIN with "=" opens the main screen unlocked. */
@RunWith(RobolectricTestRunner::class)
class CalculaterTest {
    private val keys = mapOf('-' to R.id.textView_sub, '*' to R.id.textView_multi, '=' to R.id.textView_equal,
        'C' to R.id.textView_clear) + ('0'..'9').zip(listOf(R.id.textView0, R.id.textView1, R.id.textView2,
        R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9))

    @Test
    fun computesThenPinOpensMain() {
        TestSupport.unlocked()
        Utility_Passowrd.reset_password_verified(TestSupport.app)
        val calc = Robolectric.buildActivity(Calculater::class.java).setup().get()
        fun type(text: String) = text.forEach { calc.findViewById<View>(keys.getValue(it)).performClick() }
        type("7*8-6=")
        assertEquals("50.0", calc.findViewById<TextView>(R.id.input).text.toString())
        type("C1234=")
        assertTrue(calc.isFinishing)
        val main = shadowOf(calc).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val opened = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val next = generateSequence { shadowOf(opened).nextStartedActivity }.map { it.component!!.className }.toList()
        assertFalse(next.toString(), Calculater_Resume::class.java.name in next)
    }
}
