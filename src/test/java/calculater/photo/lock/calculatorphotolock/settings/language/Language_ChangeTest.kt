package calculater.photo.lock.calculatorphotolock.settings.language

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.Activity_App_Intro
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** J02: the language list, the choice saved and applied, then the intro (no PIN) or the main screen. */
@RunWith(RobolectricTestRunner::class)
class Language_ChangeTest {
    private fun open(): Language_Change {
        Utility_Passowrd.set_password_verified(TestSupport.app)
        return Robolectric.buildActivity(Language_Change::class.java).setup().get()
    }

    private fun row(activity: Language_Change, position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(position)
        TestSupport.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun english(row: View) = row.findViewById<TextView>(R.id.language_in_english).text.toString()

    @Test
    fun savedThenDeviceLanguageOnTopChoiceAppliedToIntroThenMain() {
        Locale.setDefault(Locale.FRENCH)
        Utility_Language.put_Selected_Language(TestSupport.app, "de")
        var activity = open()
        assertEquals(listOf("German", "French", "English", "Hindi", "Spanish"), (0..4).map { english(row(activity, it)) })
        assertEquals(View.VISIBLE, row(activity, 0).findViewById<View>(R.id.selected_imageview).visibility)

        row(activity, 4).findViewById<View>(R.id.root_linear).performClick()
        activity.findViewById<View>(R.id.done_layout).performClick()
        assertEquals("es", Utility_Language.get_Selected_Language(TestSupport.app))
        val next = TestSupport.follow(activity, Activity_App_Intro::class.java)
        assertEquals("es", next.resources.configuration.locales[0].language)

        Utility_Passowrd.put_password(TestSupport.app, "1234")
        activity = open()
        assertEquals("Spanish", english(row(activity, 0)))
        activity.findViewById<View>(R.id.done_layout).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
