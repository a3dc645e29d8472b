/*
 * Tests the hidden-audio list against files in Robolectric's external storage: rows come from the
 * hidden folder, a long press starts selection, and share, recycle and unhide act on the selected
 * items. Each hidden file's text is its own name, so reading a restored file shows which one
 * arrived where. The second test covers an origin already taken, a file with no record and an
 * origin folder that can't be made.
 */
package calculater.photo.lock.calculatorphotolock.locker.audio

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Hidden audio list, long-press selection, share, recycle and unhide back to the origin. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Hidden_AudioTest {
    private val app get() = TestSupport.app
    private val music get() = File(Environment.getExternalStorageDirectory(), "Music")
    /**
     * The hidden-audio folder, set in setUp after storage() has pointed the vault paths at this
     * test's storage.
     */
    private lateinit var dir: File

    @Before
    fun setUp() {
        TestSupport.unlocked()
        TestSupport.storage()
        dir = File(MainActivity.hide_location_Audios).apply { mkdirs() }
        music.mkdirs()
    }

    /**
     * Writes a hidden file whose text is its name, sets its modification time, and stores its
     * record under that name with the origin's name and path; the 65000 field appears as 00:01:05
     * in the row.
     */
    private fun hidden(name: String, origin: File, time: Long): File {
        val f = File(dir, name)
        f.writeText(name)
        f.setLastModified(time)
        Utility_Item.put_obj(app, name, Gallery_Item(origin.name, name, origin.absolutePath, "", "65000", 0))
        return f
    }

    private fun rows(a: Activity) = TestSupport.rows(a.findViewById(R.id.recyclerView))

    private fun openList(): Activity_List_Hidden_Audio {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains the PIN prompt and any other start from creation, so follow reads the tile's
        // start.
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        main.findViewById<View>(R.id.audio_layout).performClick()
        return TestSupport.follow(main, Activity_List_Hidden_Audio::class.java)
    }

    @Test
    fun listsSharesRecyclesAndUnhidesToTheOrigin() {
        val a = hidden("1_a.mp3", File(music, "a.mp3"), 2000000)
        val b = hidden("2_b.mp3", File(music, "Rock/b.mp3"), 1000000)
        // A recycle-prefixed file in the same folder, which the list must leave out, so the title
        // counts 2.
        File(dir, "Rcyld_3_c.mp3").writeText("c")
        val list = openList()
        assertEquals("Hidden Audio (2)", list.binding.topAppBar.title.toString())
        var r = rows(list)
        assertEquals(listOf("1_a.mp3", "2_b.mp3"), r.map { it.findViewById<TextView>(R.id.audio_name).text.toString() })
        assertEquals("00:01:05", r[0].findViewById<TextView>(R.id.play_time).text.toString())

        // long press selects, share sends the selected file as audio
        r[0].findViewById<View>(R.id.main_layout).performLongClick()
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.menubutton).visibility)
        list.findViewById<View>(R.id.share_button).performClick()
        val share = shadowOf(list).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("audio/*", share.type)
        assertTrue(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith("1_a.mp3"))

        // recycle the second: renamed with the recycle prefix, its record follows, list shrinks
        r = rows(list)
        r[1].findViewById<View>(R.id.main_layout).performLongClick()
        list.findViewById<View>(R.id.delete_button).performClick()
        TestSupport.confirm()
        // One file chosen and one handled; the result is read at once, without idling.
        assertEquals("Completed 1 out of 1", TestSupport.dialogText())
        assertFalse(b.exists())
        assertTrue(File(dir, "Rcyld_2_b.mp3").exists())
        // The record moves to the new prefixed key and keeps the original path.
        assertEquals(File(music, "Rock/b.mp3").absolutePath, Utility_Item.get_obj(app, "Rcyld_2_b.mp3").original_location)
        assertEquals("Hidden Audio (1)", list.binding.topAppBar.title.toString())

        // unhide the first back to Music/a.mp3
        rows(list)[0].findViewById<View>(R.id.main_layout).performLongClick()
        list.findViewById<View>(R.id.unhide_button).performClick()
        TestSupport.confirm()
        // Unhiding runs in a separate screen that must be started next; resultText idles until it
        // reports.
        TestSupport.follow(list, Activity_UnHide_Selected_Audio::class.java)
        assertEquals("Completed 1 out of 1", TestSupport.resultText())
        assertFalse(a.exists())
        assertEquals("1_a.mp3", File(music, "a.mp3").readText())
        // The record is gone, so the default empty string comes back.
        assertEquals("", app.getSharedPreferences("Gallery_ITEM", 0).getString("1_a.mp3", ""))
    }

    @Test
    fun unhideNumbersAClashAndFallsBackToPicturesWithoutRecordOrFolder() {
        hidden("1_a.mp3", File(music, "a.mp3"), 3000000)
        File(music, "a.mp3").writeText("there")
        File(dir, "2_x.mp3").writeText("no record")
        File(music, "blocker").writeText("a file, not a folder")
        hidden("3_y.mp3", File(music, "blocker/sub/y.mp3"), 1000000)
        val list = Robolectric.buildActivity(Activity_List_Hidden_Audio::class.java).setup().get()
        val r = rows(list)
        // The long press selects the first row and starts selection mode; plain clicks then add
        // the other two.
        r[0].findViewById<View>(R.id.main_layout).performLongClick()
        r.drop(1).forEach { it.findViewById<View>(R.id.main_layout).performClick() }
        list.findViewById<View>(R.id.unhide_button).performClick()
        TestSupport.confirm()
        TestSupport.follow(list, Activity_UnHide_Selected_Audio::class.java)
        assertEquals("Completed 3 out of 3", TestSupport.resultText())
        // The existing Music/a.mp3 is kept, and the restored file takes its hidden name beside it.
        assertEquals("1_a.mp3", File(music, "1_a.mp3").readText())
        // A missing record and an uncreatable folder both land in default_unhide_location, the
        // Pictures folder set by storage().
        assertEquals("no record", File(MainActivity.default_unhide_location, "2_x.mp3").readText())
        assertEquals("3_y.mp3", File(MainActivity.default_unhide_location, "3_y.mp3").readText())
    }
}
