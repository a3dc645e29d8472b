/*
 * Tests the order of the language list and the effect of choosing. open marks the password
 * verified and builds Language_Change; row scrolls the list to a position and returns the bound
 * row. shows searches the whole view tree for a visible TextView with exactly the given text. In
 * the first pass no PIN is stored, so Done leads to the intro and the new-PIN screen, both shown
 * in the chosen language. In the second pass a PIN is stored, so Done starts MainActivity and
 * finishes, and Settings follows the new choice.
 */
package calculater.photo.lock.calculatorphotolock.settings.language

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.Activity_App_Intro
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.settings.Settings
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import calculater.photo.lock.calculatorphotolock.settings.security.Calculater_New_Passowrd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/**
 * The language list, the choice saved and applied (intro, create PIN, Settings shown in it), then the intro
 * (no PIN) or the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class Language_ChangeTest {
    /**
     * Marks the password verified first; both passes build the screen this way.
     */
    private fun open(): Language_Change {
        Utility_Passowrd.set_password_verified(TestSupport.app)
        return Robolectric.buildActivity(Language_Change::class.java).setup().get()
    }

    private fun row(activity: Language_Change, position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolls first so the row is bound; findViewHolderForAdapterPosition would give null
        // otherwise.
        list.scrollToPosition(position)
        TestSupport.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun english(row: View) = row.findViewById<TextView>(R.id.language_in_english).text.toString()

    /**
     * Depth-first list of the view followed by all its descendants.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * isShown is true only if the view and all its ancestors are visible, so hidden texts do not
     * match.
     */
    private fun shows(screen: Activity, text: String) =
        views(screen.window.decorView).filterIsInstance<TextView>().any { it.isShown && it.text.toString() == text }

    @Test
    fun savedThenDeviceLanguageOnTopChoiceShownOnTheNextScreens() {
        // Device locale Hindi and saved language Spanish, so the two leading rows differ.
        Locale.setDefault(Locale("hi"))
        Utility_Language.put_Selected_Language(TestSupport.app, "es")
        var activity = open()
        // The saved language is first and the device language second.
        assertEquals(listOf("Spanish", "Hindi", "English"), (0..2).map { english(row(activity, it)) })
        assertEquals(View.VISIBLE, row(activity, 0).findViewById<View>(R.id.selected_imageview).visibility)

        // Row 1 is Hindi; the choice is saved only when Done is pressed.
        row(activity, 1).findViewById<View>(R.id.root_linear).performClick()
        activity.findViewById<View>(R.id.done_layout).performClick()
        assertEquals("hi", Utility_Language.get_Selected_Language(TestSupport.app))
        assertTrue(shows(TestSupport.follow(activity, Activity_App_Intro::class.java), "अपना पासवर्ड सेट करें"))
        assertTrue(shows(Robolectric.buildActivity(Calculater_New_Passowrd::class.java).setup().get(), "4 अंकों का नया पिन बनाएं, फिर = दबाएं"))

        Utility_Passowrd.put_password(TestSupport.app, "1234")
        activity = open()
        // Saved and device language are now both Hindi, so it appears once at the top and row 1
        // becomes English.
        assertEquals(listOf("Hindi", "English", "Spanish"), (0..2).map { english(row(activity, it)) })
        assertTrue(shows(Robolectric.buildActivity(Settings::class.java).setup().get(), "भाषा बदलें"))
        row(activity, 1).findViewById<View>(R.id.root_linear).performClick()
        activity.findViewById<View>(R.id.done_layout).performClick()
        // With a PIN stored, Done starts MainActivity and finishes the picker.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertTrue(shows(Robolectric.buildActivity(Settings::class.java).setup().get(), "Change Language"))
    }
}
