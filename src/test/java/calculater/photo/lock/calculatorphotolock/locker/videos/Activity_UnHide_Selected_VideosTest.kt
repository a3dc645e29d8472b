/*
 * Checks that unhiding moves each selected vault video back out according to its stored origin. A
 * video goes to the same path when it is free, recreating a missing folder, or to a numbered name
 * beside a file that already exists there. When the origin folder cannot be made, it goes to the
 * default unhide folder. The flow goes list, select all, unhide button, confirm, then the unhide
 * screen. The test reads that screen's result dialog, log and count once its background work ends.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos

import android.os.Environment
import android.view.View
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.Utility_Log
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Hidden videos go back to where they came from. */
@RunWith(RobolectricTestRunner::class)
class Activity_UnHide_Selected_VideosTest {
    /**
     * Stores a record whose name is the origin's file name and whose path is the full origin,
     * which is what the unhide screen reads to choose a target.
     */
    private fun hidden(name: String, origin: File) = File(MainActivity.hide_location_videos, name).apply {
        parentFile!!.mkdirs(); writeText(name)
        Utility_Item.put_obj(TestSupport.app, name, Gallery_Item(origin.name, name, origin.path))
    }

    /** To its origin (the folder made again), beside a file of the same name, or to the default folder. */
    @Test
    fun unhidesToTheOriginOrBesideItOrToTheDefaultFolder() {
        TestSupport.unlocked(); TestSupport.storage()
        val root = Environment.getExternalStorageDirectory()
        // An existing file at b's origin forces the unhide to pick another name beside it.
        val taken = File(root, "DCIM/b.mp4").apply { parentFile!!.mkdirs(); writeText("mine") }
        // A plain file named blocker makes blocker/sub impossible to create, so c falls back to
        // the default folder.
        File(root, "blocker").writeText("a file, so no folder can be made under it")
        hidden("7_a.mp4", File(root, "Movies/a.mp4")); hidden("8_b.mp4", taken); hidden("9_c.mp4", File(root, "blocker/sub/c.mp4"))

        val list = Robolectric.buildActivity(Activity_List_Hidden_Videos::class.java).setup().get()
        TestSupport.idleUntil { list.binding.includeLayout.recyclerView.childCount == 3 }
        list.binding.includeLayout.recyclerView.getChildAt(0).findViewById<View>(R.id.thumb_image).performLongClick()
        list.adapter.get_action_mode()!!.menu.performIdentifierAction(R.id.menu_select_all, 0)
        list.binding.includeLayout.unhideButton.performClick()
        TestSupport.confirm()
        val unhide = TestSupport.follow(list, Activity_UnHide_Selected_Videos::class.java)
        // Waits for both the completion dialog and a non-empty log, since both appear only after
        // the unhide work has run.
        TestSupport.idleUntil { TestSupport.dialogText()?.startsWith("Completed") == true && Utility_Log.get_log(unhide)!!.isNotEmpty() }

        assertEquals("Completed 3 out of 3", TestSupport.dialogText())
        assertEquals("7_a.mp4", File(root, "Movies/a.mp4").readText())
        assertEquals("mine", taken.readText())
        // b's origin was taken, so it arrives as 1_b.mp4 in the same folder and the existing file
        // keeps its content.
        assertEquals("8_b.mp4", File(root, "DCIM/1_b.mp4").readText())
        assertEquals("9_c.mp4", File(MainActivity.default_unhide_location, "9_c.mp4").readText())
        assertEquals(0, File(MainActivity.hide_location_videos).list()!!.size)
        // Unhiding removes the record from the Gallery_ITEM preferences, so the lookup falls back
        // to its default.
        assertEquals("", TestSupport.app.getSharedPreferences("Gallery_ITEM", 0).getString("7_a.mp4", ""))
        // The unhide counter rises by one per file, reaching 3 here.
        assertEquals(3L, Utility.get_unhide_count(unhide))
        assertTrue(Utility_Log.get_log(unhide)!!.contains("/DCIM/1_b.mp4"))
        // Confirming the result dialog closes the unhide screen.
        TestSupport.confirm()
        assertTrue(unhide.isFinishing)
    }
}
