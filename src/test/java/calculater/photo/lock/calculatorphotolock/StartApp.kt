package calculater.photo.lock.calculatorphotolock

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): launches the launcher activity in Robolectric, follows the activities it
 * starts as Android would, prints the class and visible texts of the screen reached and writes its
 * screenshot to target/start-screen.png. Run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(Activity_Main_Loading::class.java).setup().get()
        var next = shadowOf(activity).nextStartedActivity
        while (next != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(next.component!!.className) as Class<out Activity>
            activity = Robolectric.buildActivity(screen, next).setup().get()
            next = shadowOf(activity).nextStartedActivity
        }
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.name)
        texts(root).forEach { println("  " + it) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
