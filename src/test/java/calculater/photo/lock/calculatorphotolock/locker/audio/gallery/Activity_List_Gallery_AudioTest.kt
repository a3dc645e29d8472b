/*
 * Robolectric tests of the media-store audio picker. Rows are added to the fake media table from
 * TestSupport.media(), then listed with name and play time, picked, and hidden through
 * Activity_Hide_Selected_Audio. The main test checks several results: the file moves into
 * MainActivity.hide_location_Audios, the media-store delete URI is recorded, and the record keeps
 * the original path and play time. It also checks that a stored name already in use is left
 * untouched. The other tests cover a screen without all-files access and a hide screen recreated
 * mid-flight, which must hide only once.
 */
package calculater.photo.lock.calculatorphotolock.locker.audio.gallery

import android.app.AppOpsManager
import android.os.Environment
import android.os.Process
import android.view.View
import android.widget.TextView
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.locker.Utility_Item
import calculater.photo.lock.calculatorphotolock.locker.audio.Activity_List_Hidden_Audio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Audio rows of the media store are listed, picked and hidden into Audios/. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Gallery_AudioTest {
    @Test
    fun picksMediaStoreAudioAndHidesItWithItsRecord() {
        TestSupport.unlocked(); TestSupport.storage()
        val music = File(Environment.getExternalStorageDirectory(), "Music").apply { mkdirs() }
        val a = File(music, "a.mp3").apply { writeText("song a") }
        val b = File(music, "b.mp3").apply { writeText("song b") }
        val media = TestSupport.media()
        // duration is a millisecond string. 65000 is 65 seconds, and b's 3725000 is 3725 seconds,
        // which the list shows as 01:02:05.
        media.rows.add(mapOf("_id" to 11L, "_display_name" to "a.mp3", "duration" to "65000", "_data" to a.absolutePath))
        media.rows.add(mapOf("_id" to 12L, "_display_name" to "b.mp3", "duration" to "3725000", "_data" to b.absolutePath))
        // This row has a null _data, so no file stands behind it. The listed names are only a.mp3
        // and b.mp3, so such a row is left out.
        media.rows.add(mapOf("_id" to 13L, "_display_name" to "gone.mp3", "duration" to "1000", "_data" to null))
        // the first generated name is taken: hiding must not overwrite it
        val taken = File(MainActivity.hide_location_Audios, "1_b.mp3").apply { parentFile!!.mkdirs(); writeText("old"); setLastModified(1000) }

        val hidden = Robolectric.buildActivity(Activity_List_Hidden_Audio::class.java).setup().get()
        hidden.binding.fab.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.gallery_layout).performClick()
        val gallery = TestSupport.follow(hidden, Activity_List_Gallery_Audio::class.java)

        // Rows appear in media-table order, so index 1 is b.mp3 with the 3725000 duration.
        val r = TestSupport.rows(gallery.binding.recycleview)
        assertEquals(listOf("a.mp3", "b.mp3"), r.map { it.findViewById<TextView>(R.id.audio_name).text.toString() })
        assertEquals("01:02:05", r[1].findViewById<TextView>(R.id.play_time).text.toString())
        r[1].findViewById<View>(R.id.main_layout).performClick()
        assertEquals("Hide ( 1 )", gallery.binding.hideText.text.toString())
        gallery.binding.hideButton.performClick()
        TestSupport.confirm()
        TestSupport.follow(gallery, Activity_Hide_Selected_Audio::class.java)

        assertEquals("Completed 1 out of 1", TestSupport.resultText())
        assertFalse(b.exists())
        // The single deleted URI is the external audio media URI ending in b's _id, 12. The source
        // therefore goes through the provider as well as off disk.
        assertEquals(listOf("content://media/external/audio/media/12"), media.deleted)
        assertEquals("old", taken.readText())
        // Any file other than the older 1_b.mp3 is the newly hidden one, and single() also fails
        // if hiding left more than one new file.
        val stored = File(MainActivity.hide_location_Audios).listFiles()!!.single { it != taken }
        assertEquals("song b", stored.readText())
        val item = Utility_Item.get_obj(TestSupport.app, stored.name)
        assertEquals(b.absolutePath, item.original_location)
        assertEquals("3725000", item.play_time)
        // back in the hidden list the new file shows with its play time
        Robolectric.buildActivity(Activity_List_Hidden_Audio::class.java).setup().get().let {
            assertEquals("01:02:05", TestSupport.rows(it.binding.includeLayout.recyclerView)[0].findViewById<TextView>(R.id.play_time).text.toString())
        }
    }

    @Test
    fun withoutStorageAccessSelectAllAndHideDoNotCrash() {
        TestSupport.unlocked()
        // Registers the external directory but skips TestSupport.storage(), and sets the all-files
        // access app-op to ignored, so the gallery runs without storage access.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().absolutePath)
        val appOps = TestSupport.app.getSystemService(AppOpsManager::class.java)
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), TestSupport.app.packageName, AppOpsManager.MODE_IGNORED)
        val gallery = Robolectric.buildActivity(Activity_List_Gallery_Audio::class.java).setup().get()
        // Without access no adapter is set. Select-all and hide must then leave the count at 0 and
        // show a toast rather than throw.
        assertEquals(null, gallery.binding.recycleview.adapter)
        gallery.binding.selectall.performClick()
        gallery.binding.hideButton.performClick()
        assertEquals("Hide ( 0 )", gallery.binding.hideText.text.toString())
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recreatingTheHideScreenHidesOnce() {
        TestSupport.unlocked(); TestSupport.storage()
        val a = File(Environment.getExternalStorageDirectory(), "a.mp3").apply { writeText("song a") }
        TestSupport.media().rows.add(mapOf("_id" to 11L, "_display_name" to "a.mp3", "duration" to "65000", "_data" to a.absolutePath))
        val gallery = Robolectric.buildActivity(Activity_List_Gallery_Audio::class.java).setup().get()
        TestSupport.rows(gallery.binding.recycleview)[0].findViewById<View>(R.id.main_layout).performClick()
        gallery.binding.hideButton.performClick()
        TestSupport.confirm()
        // recreate() tears down and rebuilds the hide screen straight after setup, which is the
        // case where its job could be started twice.
        Robolectric.buildActivity(Activity_Hide_Selected_Audio::class.java, shadowOf(gallery).nextStartedActivity).setup().recreate()
        assertEquals("Completed 1 out of 1", TestSupport.resultText())
        // After a pause and an idle, the dialog still reads 1 of 1 and exactly one stored file
        // holds the song text.
        Thread.sleep(1500); TestSupport.idle()
        assertEquals("Completed 1 out of 1", TestSupport.dialogText())
        assertEquals(listOf("song a"), File(MainActivity.hide_location_Audios).listFiles()!!.map { it.readText() })
    }
}
