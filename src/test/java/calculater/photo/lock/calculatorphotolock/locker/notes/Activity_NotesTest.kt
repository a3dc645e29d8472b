/*
 * Robolectric tests of the notes screens. Activity_Notes lists saved notes and opens
 * Activity_Add_New_Notes from the fab, the empty-state layout or a row tap. The editor saves on
 * back or removes the note through its menu. After each edit the list is paused and resumed so
 * that it reloads, and results are read both from the rows and from Utility_Notes.get_saved_Jsone.
 * The tests cover most-recent-first order, notes with an empty title or emptied fields not being
 * listed, separate notes that share a title, and an editor restored after the static editing_note
 * was cleared.
 */
package calculater.photo.lock.calculatorphotolock.locker.notes

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/** Notes list, add, edit, clear and delete. */
@RunWith(RobolectricTestRunner::class)
class Activity_NotesTest {
    /**
     * Idles the main looper and lays the list out at a fixed 1080 by 1920 so the RecyclerView
     * creates its children. Only laid-out children are returned.
     */
    private fun rows(list: Activity_Notes): List<View> {
        val rv = list.findViewById<RecyclerView>(R.id.recyclerview)
        TestSupport.idle()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun titles(list: Activity_Notes) = rows(list).map { it.findViewById<TextView>(R.id.textView).text.toString() }

    /** Opens the editor [list] started, fills in [title]/[body] (null keeps a field) and, unless [delete], goes back. */
    private fun edit(list: ActivityController<Activity_Notes>, title: String?, body: String?, delete: Boolean = false): Activity_Add_New_Notes {
        // The editor comes from the intent the list just started, so a fab, empty-state or row
        // click must come first.
        val editor = TestSupport.follow(list.get(), Activity_Add_New_Notes::class.java)
        title?.let { editor.findViewById<TextView>(R.id.title).text = it }
        body?.let { editor.findViewById<TextView>(R.id.note).text = it }
        // Deleting goes through the toolbar menu item; otherwise back is pressed, which saves.
        // Either way the editor must be finishing.
        if (delete) editor.binding.topAppBar.menu.performIdentifierAction(R.id.delete_note, 0)
        else editor.onBackPressedDispatcher.onBackPressed()
        assertTrue(editor.isFinishing)
        // Pause and resume make the list reload what was saved.
        list.pause().resume()
        return editor
    }

    private fun text(a: Activity_Add_New_Notes, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun addEditClearAndDeleteNotes() {
        TestSupport.unlocked()
        val list = Robolectric.buildActivity(Activity_Notes::class.java).setup()
        val notes = list.get()
        assertEquals(View.VISIBLE, notes.findViewById<View>(R.id.no_file_found_layout).visibility)
        // The second note has an empty title, and the list later shows only Call and Shop, newest
        // first. So a note with an empty title is not listed.
        for ((title, body) in listOf("Shop" to "milk", "" to "body only", "Call" to "Bob")) {
            notes.findViewById<View>(R.id.fab).performClick()
            val editor = edit(list, title, body)
            assertTrue(editor.IS_NEWNOTE)
        }
        assertEquals(View.GONE, notes.findViewById<View>(R.id.no_file_found_layout).visibility)
        assertEquals(listOf("Call", "Shop"), titles(notes))

        // Row 1 is Shop. Changing only its body moves it to the top while its title stays Shop.
        rows(notes)[1].performClick()
        val opened = edit(list, null, "eggs")
        assertEquals("Shop", text(opened, R.id.title))
        assertEquals(listOf("Shop", "Call"), titles(notes))
        assertEquals("eggs", Utility_Notes.get_saved_Jsone(notes).single { it.title == "Shop" }.note)

        rows(notes)[1].performClick()
        // Clearing both fields of Call removes it from the list.
        edit(list, "", "")
        assertEquals(listOf("Shop"), titles(notes))
        rows(notes)[0].performClick()
        edit(list, null, null, delete = true)
        assertEquals(emptyList<String>(), titles(notes))
        assertEquals(View.VISIBLE, notes.findViewById<View>(R.id.no_file_found_layout).visibility)
    }

    @Test
    fun emptyStateOpensNewNoteAndNotesOfOneTitleKeepTheirOwnIds() {
        TestSupport.unlocked()
        val list = Robolectric.buildActivity(Activity_Notes::class.java).setup()
        val notes = list.get()
        // The empty-state layout also opens a new note, and IS_NEWNOTE is checked the same way in
        // the first test.
        notes.findViewById<View>(R.id.no_file_found_layout).performClick()
        edit(list, "Same", "first")
        notes.findViewById<View>(R.id.fab).performClick()
        // A new note deleted from the editor leaves nothing behind, so only the two Same notes
        // remain.
        edit(list, "Draft", "gone", delete = true)
        notes.findViewById<View>(R.id.fab).performClick()
        edit(list, "Same", "second")
        assertEquals(listOf("Same", "Same"), titles(notes))

        // Row 1 is the older Same note. Deleting it must leave only the note whose body is second,
        // so notes sharing a title are told apart.
        rows(notes)[1].performClick()
        val opened = edit(list, null, null, delete = true)
        assertEquals("first", text(opened, R.id.note))
        assertEquals(listOf("second"), Utility_Notes.get_saved_Jsone(notes).map { it.note })
    }

    @Test
    fun editorRecreatedInANewProcessStillEditsItsNote() {
        TestSupport.unlocked()
        val list = Robolectric.buildActivity(Activity_Notes::class.java).setup()
        list.get().findViewById<View>(R.id.fab).performClick()
        edit(list, "Shop", "milk")
        rows(list.get())[0].performClick()
        // a new process: the list's hand-off is unset when the saved editor comes back
        ReflectionHelpers.setStaticField(Activity_Notes::class.java, "editing_note", null)
        // setup(Bundle()) brings the editor back as if restored from saved state. It must still
        // show and save the note it was opened for, without the static field.
        val editor = Robolectric.buildActivity(Activity_Add_New_Notes::class.java, shadowOf(list.get()).nextStartedActivity).setup(Bundle()).get()
        assertEquals("Shop", text(editor, R.id.title))
        editor.findViewById<TextView>(R.id.note).text = "eggs"
        editor.onBackPressedDispatcher.onBackPressed()
        // Saving replaces the note's body instead of adding a second note.
        assertEquals(listOf("eggs"), Utility_Notes.get_saved_Jsone(editor).map { it.note })
    }
}
