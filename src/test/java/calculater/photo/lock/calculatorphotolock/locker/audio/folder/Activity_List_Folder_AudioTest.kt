package calculater.photo.lock.calculatorphotolock.locker.audio.folder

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

/** J28 (folders): browse folders showing only folders and audio, keep picks across folders, hide them. */
@RunWith(RobolectricTestRunner::class)
class Activity_List_Folder_AudioTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun rows(a: Activity_List_Folder_Audio): Map<String, View> {
        val rv = a.binding.includeLayout.recycleview
        idle(); rv.measure(0, 0); rv.layout(0, 0, 480, 1600)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.file_name).text.toString() }
    }

    private fun tap(a: Activity_List_Folder_Audio, name: String) =
        rows(a)[name]!!.findViewById<View>(R.id.main_layout).performClick()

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
    fun browsesFoldersKeepsPicksAcrossThemAndHidesWithRecords() {
        TestSupport.unlocked(); TestSupport.storage()
        val root = Environment.getExternalStorageDirectory()
        val music = File(root, "Music").apply { mkdirs() }
        val a = File(music, "a.mp3").apply { writeText("a") }
        File(music, "notes.txt").writeText("not audio")
        File(music, ".hidden.mp3").writeText("dot")
        val b = File(root, "b.ogg").apply { writeText("b") }
        File(root, "c.pdf").writeText("pdf")

        val hidden = Robolectric.buildActivity(Activity_List_Hidden_Audio::class.java).setup().get()
        hidden.binding.fab.performClick()
        dialog(R.id.folder_layout).performClick()
        val next = shadowOf(hidden).nextStartedActivity
        assertEquals(Activity_List_Folder_Audio::class.java.name, next.component!!.className)
        val list = Robolectric.buildActivity(Activity_List_Folder_Audio::class.java, next).setup().get()

        assertFalse("c.pdf" in rows(list).keys)
        tap(list, "Music")
        assertEquals(setOf("a.mp3"), rows(list).keys)
        tap(list, "a.mp3")
        list.onBackPressedDispatcher.onBackPressed()
        tap(list, "b.ogg")
        assertEquals("Hide ( 2 )", list.binding.includeLayout.hideText.text.toString())
        tap(list, "Music")
        assertEquals(View.VISIBLE, rows(list)["a.mp3"]!!.findViewById<View>(R.id.selected_image).visibility)

        list.binding.includeLayout.hideButton.performClick()
        dialog(CuteR.id.positive_button).performClick()
        val hide = shadowOf(list).nextStartedActivity
        assertEquals(Activity_Hide_Selected_Audio_From_Folder::class.java.name, hide.component!!.className)
        Robolectric.buildActivity(Activity_Hide_Selected_Audio_From_Folder::class.java, hide).setup()
        assertEquals("Completed 2 out of 2", waitForResult())
        assertFalse(a.exists() || b.exists())
        val stored = File(MainActivity.hide_location_Audios).listFiles()!!.associate {
            Utility_Item.get_obj(TestSupport.app, it.name).original_location to it.readText()
        }
        assertEquals(mapOf(a.absolutePath to "a", b.absolutePath to "b"), stored)
    }
}
