package calculater.photo.lock.calculatorphotolock.locker.audio.gallery

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import java.io.File
import io.github.valvavik.cutedialog.R as CuteR

/** J28 (gallery): audio rows of the media store are listed, picked and hidden into Audios/. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Gallery_AudioTest {
    /** The host's media provider: audio rows (id, name, duration, path); deleted rows are dropped. */
    class FakeMedia : ContentProvider() {
        val rows = ArrayList<Array<Any?>>()
        val deleted = ArrayList<String>()
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?): Cursor {
            val c = MatrixCursor(arrayOf("_id", "_display_name", "duration", "_data"))
            rows.filter { args == null || it[3] == args[0] }.forEach { c.addRow(it) }
            return c
        }
        override fun delete(uri: Uri, s: String?, args: Array<String>?): Int {
            deleted.add(uri.toString()); rows.removeAll { it[0].toString() == uri.lastPathSegment }; return 1
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun rows(rv: RecyclerView): List<View> {
        idle(); rv.measure(0, 0); rv.layout(0, 0, 480, 1600)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun dialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)

    private fun waitForResult(): String {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            idle()
            val text = (dialog(CuteR.id.desc_text) as TextView?)?.text?.toString() ?: ""
            if (text.startsWith("Completed")) return text
            Thread.sleep(20)
        }
        throw AssertionError("no result dialog")
    }

    @Test
    fun picksMediaStoreAudioAndHidesItWithItsRecord() {
        TestSupport.unlocked(); TestSupport.storage()
        val music = File(Environment.getExternalStorageDirectory(), "Music").apply { mkdirs() }
        val a = File(music, "a.mp3").apply { writeText("song a") }
        val b = File(music, "b.mp3").apply { writeText("song b") }
        val media = Robolectric.buildContentProvider(FakeMedia::class.java).create("media").get()
        media.rows.add(arrayOf(11L, "a.mp3", "65000", a.absolutePath))
        media.rows.add(arrayOf(12L, "b.mp3", "3725000", b.absolutePath))
        media.rows.add(arrayOf(13L, "gone.mp3", "1000", null))
        // the first generated name is taken: hiding must not overwrite it
        val taken = File(MainActivity.hide_location_Audios, "1_b.mp3").apply { parentFile!!.mkdirs(); writeText("old"); setLastModified(1000) }

        val hidden = Robolectric.buildActivity(Activity_List_Hidden_Audio::class.java).setup().get()
        hidden.binding.fab.performClick()
        dialog(R.id.gallery_layout).performClick()
        val next = shadowOf(hidden).nextStartedActivity
        assertEquals(Activity_List_Gallery_Audio::class.java.name, next.component!!.className)
        val gallery = Robolectric.buildActivity(Activity_List_Gallery_Audio::class.java, next).setup().get()

        val r = rows(gallery.binding.recycleview)
        assertEquals(listOf("a.mp3", "b.mp3"), r.map { it.findViewById<TextView>(R.id.audio_name).text.toString() })
        assertEquals("01:02:05", r[1].findViewById<TextView>(R.id.play_time).text.toString())
        r[1].findViewById<View>(R.id.main_layout).performClick()
        assertEquals("Hide ( 1 )", gallery.binding.hideText.text.toString())
        gallery.binding.hideButton.performClick()
        dialog(CuteR.id.positive_button).performClick()
        val hide = shadowOf(gallery).nextStartedActivity
        assertEquals(Activity_Hide_Selected_Audio::class.java.name, hide.component!!.className)
        Robolectric.buildActivity(Activity_Hide_Selected_Audio::class.java, hide).setup()

        assertEquals("Completed 1 out of 1", waitForResult())
        assertFalse(b.exists())
        assertEquals(listOf("content://media/external/audio/media/12"), media.deleted)
        assertEquals("old", taken.readText())
        val stored = File(MainActivity.hide_location_Audios).listFiles()!!.single { it != taken }
        assertEquals("song b", stored.readText())
        val item = Utility_Item.get_obj(TestSupport.app, stored.name)
        assertEquals(b.absolutePath, item.original_location)
        assertEquals("3725000", item.play_time)
        // back in the hidden list the new file shows with its play time
        Robolectric.buildActivity(Activity_List_Hidden_Audio::class.java).setup().get().let {
            assertEquals("01:02:05", rows(it.binding.includeLayout.recyclerView)[0].findViewById<TextView>(R.id.play_time).text.toString())
        }
    }
}
