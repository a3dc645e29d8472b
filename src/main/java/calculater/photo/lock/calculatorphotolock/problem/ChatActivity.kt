/*
 * Shows a support chat conversation fetched from a server and lets the user post to it. onCreate
 * reads the user name and leaves for the name screen when there is none; otherwise it wires the
 * RecyclerView to messages and asks for the conversation by sending an empty message. Every reply
 * is parsed into a new list, then messages is cleared and refilled in place on the UI thread,
 * never reassigned. Failures show the server's result text as a toast.
 */
package calculater.photo.lock.calculatorphotolock.problem

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calculater.photo.lock.calculatorphotolock.MYLOG
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.netapi.NetService
import calculater.photo.lock.calculatorphotolock.netapi.Net_API
import calculater.photo.lock.calculatorphotolock.netapi.Net_Listener
import org.json.JSONArray

/**
 * Help chat with support. Without a user name it asks for one first (Activity_Main_Chat). The
 * conversation is loaded once on open and again with every message sent.
 */
class ChatActivity : AppCompatActivity() {
    lateinit var messageList: RecyclerView
    lateinit var txtMessage: EditText
    lateinit var adapter: MessageAdapter
    var messages = ArrayList<Message>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = get_user()
        if (user == null) {
            startActivity(Intent(this, Activity_Main_Chat::class.java))
            finish()
            // Returning right after finish skips setContentView, so the views and adapter stay
            // uninitialized for this instance.
            return
        }
        setContentView(R.layout.chat_help_activity_chat)
        messageList = findViewById(R.id.messageList)
        txtMessage = findViewById(R.id.txtMessage)
        val btnSend: Button = findViewById(R.id.btnSend)
        messageList.layoutManager = LinearLayoutManager(this)
        adapter = MessageAdapter(messages, user)
        messageList.adapter = adapter
        btnSend.setOnClickListener {
            send_message(user, txtMessage.text.toString())
            // The text was already read by toString when send_message was called, so clearing the
            // field now does not affect the request.
            txtMessage.setText("")
        }
        send_message(user, "")
    }

    // App.user is lateinit: reading it before the name prompt set it throws
    fun get_user(): String? {
        return try {
            com.pusher.pusherchat.App.user
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
    }

    // An empty message only reads the conversation; the answer is the whole conversation
    fun send_message(user: String, message: String) {
        val n = NetService("/Calculater/api/chat.php")
        n.add_Post_Data("UID", Utility.get_UNIQUEID(this))
        n.add_Post_Data("USER", user)
        n.add_Post_Data("MESSAGE", message)
        Net_API(n,
            this,
            object : Net_Listener {
                override fun onSuccess(result: String) {
                    // Each element needs user, message and time keys; JSONArray, getString and
                    // getLong throw JSONException when the result is not in that shape.
                    val array = JSONArray(result)
                    val list = ArrayList<Message>()
                    for (i in 0 until array.length()) {
                        val item = array.getJSONObject(i)
                        list.add(Message(item.getString("user"), item.getString("message"), item.getLong("time")))
                    }
                    // The whole reply is parsed before switching threads, so the UI step only
                    // swaps the contents and then notifies the adapter.
                    runOnUiThread {
                        messages.clear()
                        messages.addAll(list)
                        adapter.notifyDataSetChanged()
                        // This scrolls to the newest message, for example position 4 of 5; an
                        // empty conversation skips the scroll.
                        if (messages.size > 0) messageList.scrollToPosition(messages.size - 1)
                    }
                }

                override fun onFailure(result: String) {
                    MYLOG.LOG(result + " failed")
                    runOnUiThread {
                        Toast.makeText(applicationContext, result, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }
}
