/*
 * Shows a login screen that stores a non-empty username in the user field of
 * com.pusher.pusherchat.App and then opens ChatActivity. An empty field only shows a short toast
 * and stays on this screen.
 */
package calculater.photo.lock.calculatorphotolock.problem

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import calculater.photo.lock.calculatorphotolock.R

class Activity_Main_Chat : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_help_activity_main)
        val buttonLogin: Button = findViewById(R.id.btnLogin)
        var username: android.widget.EditText = findViewById(R.id.username)
        buttonLogin.setOnClickListener(View.OnClickListener {
            // Only the length is checked, so a username made of just spaces is accepted.
            if (username.text.length > 0) {
                com.pusher.pusherchat.App.user = username.text.toString()
                startActivity(Intent(this, ChatActivity::class.java))
            } else {
                Toast.makeText(
                    applicationContext,
                    "Username should not be empty",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }
}
