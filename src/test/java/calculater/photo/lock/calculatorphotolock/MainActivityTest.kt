/*
 * Exercises the main screen of an unlocked app: each tile must start its screen, and the
 * unhide-log panel stays hidden until a log exists, then shows the path without the storage root.
 * The rate tile must open the store page, and Back must finish the activity.
 */
package calculater.photo.lock.calculatorphotolock

import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import calculater.photo.lock.calculatorphotolock.locker.audio.Activity_List_Hidden_Audio
import calculater.photo.lock.calculatorphotolock.locker.files.Activity_List_Hidden_Files
import calculater.photo.lock.calculatorphotolock.locker.notes.Activity_Notes
import calculater.photo.lock.calculatorphotolock.locker.photos.Activity_List_Hidden_Photos
import calculater.photo.lock.calculatorphotolock.locker.recyclebin.Activity_List_Recycled_Item
import calculater.photo.lock.calculatorphotolock.locker.videos.Activity_List_Hidden_Videos
import calculater.photo.lock.calculatorphotolock.problem.ChatActivity
import calculater.photo.lock.calculatorphotolock.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's tiles, its unhide-log panel, rate and Back. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun tilesOpenTheirScreensLogPanelShowsTheUnhideLogRateAndBack() {
        TestSupport.unlocked()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val shadow = shadowOf(main)
        // Drains the activities started at creation so the tile checks below read only their own
        // starts.
        while (shadow.nextStartedActivity != null) { } // the security question prompt
        // No log has been written yet, so the panel starts hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.logs_layout).visibility)
        // Tile view id mapped to the activity class its click must start.
        val tiles = mapOf(
            R.id.notes_layout to Activity_Notes::class.java, R.id.photos_layout to Activity_List_Hidden_Photos::class.java,
            R.id.videos_layout to Activity_List_Hidden_Videos::class.java, R.id.audio_layout to Activity_List_Hidden_Audio::class.java,
            R.id.file_layout to Activity_List_Hidden_Files::class.java, R.id.recyclebin_layout to Activity_List_Recycled_Item::class.java,
            R.id.settings_layout to Settings::class.java, R.id.problem_layout to ChatActivity::class.java
        )
        // After each click, the next pending start must be the mapped screen.
        for ((id, screen) in tiles) {
            main.findViewById<View>(id).performClick()
            assertEquals(screen.name, shadow.nextStartedActivity.component!!.className)
        }
        // An unhide screen writes its log, and the panel shows it (storage root dropped) on return.
        Utility_Log.put_log(main, Environment.getExternalStorageDirectory().absolutePath + "/DCIM/a.jpg")
        // Simulates leaving the main screen and coming back, the point at which the panel must
        // show the new log.
        controller.pause().stop().restart().start().resume()
        assertNull(shadow.nextStartedActivity) // own navigation: no PIN asked
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.logs_layout).visibility)
        // The logged path minus the external storage root.
        assertEquals("/DCIM/a.jpg", main.findViewById<TextView>(R.id.log_textview).text.toString())
        main.findViewById<View>(R.id.rateapp_layout).performClick()
        val rate = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // A market: view intent for the app's own package id.
        assertEquals("market://details?id=calculater.photo.lock.calculatorphotolock", rate.dataString)
        // Back goes through the dispatcher and must finish the activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
