/*
 * Shows one photo by index. It reads the POSITION extra, which defaults to 0, toasts it and loads
 * that entry of Activity_List_Hidden_Photos.photo_viewer_list into testimg with Glide.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos

import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import calculater.photo.lock.calculatorphotolock.R

import com.bumptech.glide.Glide

class Transition_Test_delete : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transition_test_delete)
        val testimg = findViewById<ImageView>(R.id.testimg)
        val pos = intent.getIntExtra("POSITION", 0)
        Toast.makeText(this, "pos = $pos", Toast.LENGTH_SHORT).show()
        // The shared list must be filled before launch, and an index past its end throws.
        Glide.with(this).load(Activity_List_Hidden_Photos.photo_viewer_list[pos].getFile()).into(testimg)

    }
}
