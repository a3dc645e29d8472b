/*
 * Walks the video viewer from a tap in the hidden list through each action on the current page.
 * These are playing in another app through the file provider, playing in the in-app player,
 * sharing, the details dialog, recycling and unhiding. Two vault files get modified times that put
 * a first and b second, so tapping row 1 opens the pager on b. After b is recycled, the pager
 * falls back to a, whose origin lies in the default unhide folder. The details dialog therefore
 * shows the not-found text, and unhide passes a to the unhide screen through a static list.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The video viewer pages, plays in the app and the system, shares, shows details, recycles and unhides. */
@RunWith(RobolectricTestRunner::class)
class Activity_Video_ViewerTest {
    /**
     * The origin is stored verbatim as the record's path, so each call decides whether it points
     * into the default unhide folder.
     */
    private fun hidden(name: String, origin: String, time: Long) = File(MainActivity.hide_location_videos, name).apply {
        parentFile!!.mkdirs(); writeText(name); setLastModified(time)
        Utility_Item.put_obj(TestSupport.app, name, Gallery_Item(name, name, origin))
    }

    /** The page on screen (the pager keeps its neighbours too, laid out beside it). */
    private fun page(viewer: Activity_Video_Viewer): View = viewer.binding.viewPager.let { vp ->
        (0 until vp.childCount).map { vp.getChildAt(it) }.single { it.left == vp.scrollX }
    }

    /**
     * Reads a text view of the most recent dialog, used here for the details fields.
     */
    private fun text(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun pagesPlaysSharesShowsDetailsRecyclesAndUnhides() {
        TestSupport.unlocked(); TestSupport.storage()
        val a = hidden("a.mp4", MainActivity.default_unhide_location + "/a.mp4", 2_000_000)
        val b = hidden("b.mp4", "/storage/Movies/b.mp4", 1_000_000)
        val list = Robolectric.buildActivity(Activity_List_Hidden_Videos::class.java).setup().get()
        TestSupport.idleUntil { list.binding.includeLayout.recyclerView.childCount >= 2 }
        list.binding.includeLayout.recyclerView.getChildAt(1).findViewById<View>(R.id.thumb_image).performClick()
        val viewer = TestSupport.follow(list, Activity_Video_Viewer::class.java)
        // Row 1 is b because a is newer, and the viewer opens at the tapped position.
        assertEquals(1, viewer.binding.viewPager.currentItem)

        page(viewer).findViewById<View>(R.id.play_video_in_system).performClick()
        val system = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, system.action)
        assertEquals("video/*", system.type)
        // The external player gets a content URI under the app's file provider authority rather
        // than a file path.
        assertEquals("calculater.photo.lock.calculatorphotolock.fileprovider", system.data!!.authority)

        page(viewer).findViewById<View>(R.id.play_video_in_app).performClick()
        val playerActivity = TestSupport.follow(viewer, Activity_Video_Player::class.java)
        val player = playerActivity.player!!
        assertEquals(Uri.fromFile(b), player.currentMediaItem!!.localConfiguration!!.uri)
        // Accepts either a player that has left idle or one that reported an error, since the file
        // holds only text; either way it was asked to play.
        assertTrue(player.playWhenReady && (player.playbackState != Player.STATE_IDLE || player.playerError != null))
        assertSame(player, playerActivity.binding.playerView.player)

        viewer.binding.shareButton.performClick()
        val share = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("video/*", share.type)
        // Share sends the current page's file, b, as a single stream.
        assertTrue(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!.endsWith("/b.mp4"))

        viewer.binding.detailButton.performClick()
        assertEquals("b.mp4", text(R.id.name_textview))
        assertEquals("/storage/Movies/b.mp4", text(R.id.origin_textview))

        // Recycling the last page moves back to the one before it.
        viewer.binding.deleteButton.performClick(); TestSupport.confirm()
        // Recycling renames the file in place with the Rcyld_ prefix.
        assertTrue(File(b.parent, "Rcyld_b.mp4").exists() && !b.exists())
        assertEquals("Moved to the recycle bin", ShadowToast.getTextOfLatestToast())
        TestSupport.idle()
        // b was the last page, so the pager moves back to index 0, which is a.
        assertEquals(0, viewer.binding.viewPager.currentItem)
        // An origin in the default unhide folder is shown as not found.
        viewer.binding.detailButton.performClick()
        assertEquals("Orign not found", text(R.id.origin_textview))

        viewer.binding.unhideButton.performClick(); TestSupport.confirm()
        assertEquals(Activity_UnHide_Selected_Videos::class.java.name, shadowOf(viewer).nextStartedActivity.component!!.className)
        // Unhide hands only the current file, a, to the unhide screen through the list screen's
        // static list, and the viewer closes.
        assertEquals(listOf(a), Activity_List_Hidden_Videos.unhide_selected_list.map { it.file })
        assertTrue(viewer.isFinishing)
    }
}
