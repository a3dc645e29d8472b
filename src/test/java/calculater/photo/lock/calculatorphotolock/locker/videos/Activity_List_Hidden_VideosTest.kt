/*
 * Drives the hidden videos list through Robolectric. Files are written straight into the videos
 * vault folder, each with a stored Gallery_Item record, and the list is then reached from the main
 * screen and used through clicks on its cells. The first test checks newest-first order and that a
 * Rcyld_ prefixed file is left out. It then covers selection by long press and the action mode,
 * sharing, recycling, and handing the remaining items to the viewer. The second builds the screen
 * step by step so loading runs while the vault is empty, then adds a file and shows that a pause
 * and resume loads it.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos

import android.content.Intent
import android.net.Uri
import android.view.View
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.locker.Gallery_Item
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The hidden videos list, its selection, share, recycle, and the way into the viewer. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Hidden_VideosTest {
    /**
     * Writes a vault file whose content is its own name and whose modified time sets its place in
     * the list, and stores a record under the same key so the list, recycle and viewer can find
     * it; the /x origin path is not checked by this test.
     */
    private fun hidden(name: String, time: Long) = File(MainActivity.hide_location_videos, name).apply {
        parentFile!!.mkdirs(); writeText(name); setLastModified(time)
        Utility_Item.put_obj(TestSupport.app, name, Gallery_Item(name, name, "/x/$name"))
    }

    /**
     * Returns the thumbnail of the i-th laid-out row, the view the test clicks and long-clicks; i
     * counts rows on screen, not list items.
     */
    private fun cell(list: Activity_List_Hidden_Videos, i: Int): View =
        list.binding.includeLayout.recyclerView.getChildAt(i).findViewById(R.id.thumb_image)

    @Test
    fun listsSelectsSharesRecyclesAndOpensTheViewer() {
        TestSupport.unlocked(); TestSupport.storage()
        // Times of 1,000,000 and 2,000,000 ms put new.mp4 first; the third name has the recycle
        // prefix and must not be listed, which the row count of 2 below proves.
        hidden("old.mp4", 1_000_000); hidden("new.mp4", 2_000_000); hidden("Rcyld_bin.mp4", 3_000_000)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.videos_layout).performClick()
        // Drains every activity the main screen started and keeps the last, which is used as the
        // intent for the list screen opened by the videos tile.
        val start = generateSequence { shadowOf(main).nextStartedActivity }.last()
        val list = Robolectric.buildActivity(Activity_List_Hidden_Videos::class.java, start).setup().get()
        // Loading finishes after setup returns, so the test idles until both rows exist before
        // reading the title.
        TestSupport.idleUntil { list.binding.includeLayout.recyclerView.childCount == 2 }
        assertEquals("Hidden Videos (2)", list.binding.topAppBar.title)
        assertEquals(listOf("new.mp4", "old.mp4"), list.hidden_list.map { it.file.name })

        // Long press starts selection, a tap adds; select all clears when all are selected.
        cell(list, 0).performLongClick()
        assertEquals(View.VISIBLE, list.binding.includeLayout.menubutton.visibility)
        cell(list, 1).performClick()
        val mode = list.adapter.get_action_mode()!!
        assertEquals("2 Selected", mode.title)
        // Select all toggles: with both already selected, the first call clears the selection and
        // the second selects both again, which the share below needs.
        mode.menu.performIdentifierAction(R.id.menu_select_all, 0)
        assertEquals(0, list.adapter.getSelected().size)
        mode.menu.performIdentifierAction(R.id.menu_select_all, 0)
        list.binding.includeLayout.shareButton.performClick()
        val share = shadowOf(list).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        // Two URIs, one per selected file; after sharing, the action mode closes and the menu bar
        // is hidden.
        assertEquals(2, share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        assertEquals("video/*", share.type)
        assertEquals(View.GONE, list.binding.includeLayout.menubutton.visibility)

        // Recycle: the file takes the prefix, its record follows, the list shrinks.
        cell(list, 0).performLongClick()
        list.binding.includeLayout.deleteButton.performClick()
        TestSupport.confirm()
        // Recycling row 0, which is new.mp4 after sorting, renames it to Rcyld_new.mp4 and stores
        // its record under the prefixed key while keeping the original name.
        assertEquals("Completed 1 out of 1", TestSupport.dialogText())
        assertFalse(File(MainActivity.hide_location_videos, "new.mp4").exists())
        assertEquals("new.mp4", Utility_Item.get_obj(TestSupport.app, "Rcyld_new.mp4").name)
        TestSupport.idleUntil { list.binding.includeLayout.recyclerView.childCount == 1 }
        assertEquals("Hidden Videos (1)", list.binding.topAppBar.title)

        cell(list, 0).performClick()
        val viewer = shadowOf(list).nextStartedActivity
        assertEquals(Activity_Video_Viewer::class.java.name, viewer.component!!.className)
        // Only old.mp4 is left, so the tapped row is position 0 and the static viewer list holds
        // that single item.
        assertEquals(0, viewer.getIntExtra("USER_CLICKED_POSITION", -1))
        assertEquals("old.mp4", Activity_List_Hidden_Videos.video_viewer_list.single().file.name)
    }

    /** An empty vault, loaded once the screen is laid out, shows the "no file" layout and keeps loading later. */
    @Test
    fun anEmptyVaultShowsNoFilesAndLaterLoadsStillRun() {
        TestSupport.unlocked(); TestSupport.storage()
        // Stops short of resume so the first load happens after the screen is visible; idle runs
        // any work posted by the layout.
        val screen = Robolectric.buildActivity(Activity_List_Hidden_Videos::class.java).create().start().postCreate(null).visible()
        TestSupport.idle()
        val list = screen.resume().get()
        TestSupport.idleUntil { list.binding.includeLayout.noFileFoundLayout.visibility == View.VISIBLE }
        hidden("new.mp4", 1_000_000)
        // Pause then resume makes the screen load again, now finding the newly written file and
        // hiding the empty layout.
        screen.pause().resume()
        TestSupport.idleUntil { list.binding.includeLayout.recyclerView.childCount == 1 }
        assertEquals(View.GONE, list.binding.includeLayout.noFileFoundLayout.visibility)
    }
}
