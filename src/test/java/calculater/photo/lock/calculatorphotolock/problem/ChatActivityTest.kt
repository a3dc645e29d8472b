/*
 * Drives the help chat end to end against a local ApiServer. Before each test a server starts on a
 * free port, and the "netapi.base_url" system property is pointed at it. The test goes from the
 * main screen through the name prompt into ChatActivity and sends a message. It then posts a
 * support reply straight to the server's chat endpoint and reopens the chat from the unlock screen
 * to read both messages. The shown helper turns the RecyclerView's laid-out rows into "sender:
 * text" strings, so assertions compare plain lists, and each test's server is stopped afterwards.
 */
package calculater.photo.lock.calculatorphotolock.problem

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.settings.security.Calculater_Resume
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The help chat asks a name once, sends messages and shows support's replies. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun start() {
        // Port 0 lets the server pick any free port, so base must be built from the port actually
        // bound, after start returns.
        server = ApiServer.start(0)
        base = "http://127.0.0.1:${server.address.port}/"
        // Set before any activity is built in the test, so every read of this property during the
        // test sees the local server's address.
        System.setProperty("netapi.base_url", base)
    }

    /**
     * A delay of 0 stops the server at once after each test.
     */
    @After
    fun stop() = server.stop(0)

    /**
     * Measures and lays out the list in a 1000x5000 box so the RecyclerView creates its rows. Rows
     * with txtOtherUser are labelled by that name and all others as "me". The text comes from
     * txtOtherMessage, or else txtMyMessage; a support row becomes "Support: Type 11223344 and =".
     */
    private fun shown(chat: ChatActivity): List<String> {
        val list = chat.findViewById<RecyclerView>(R.id.messageList)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        // Only attached child rows are read, so rows outside the 5000-pixel layout height would
        // not appear in the result.
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            val other = row.findViewById<TextView>(R.id.txtOtherUser)
            (other?.text?.toString()?.plus(": ") ?: "me: ") +
                (row.findViewById<TextView>(R.id.txtOtherMessage) ?: row.findViewById(R.id.txtMyMessage)).text
        }
    }

    @Test
    fun nameOnceThenSendAndReadReplies() {
        TestSupport.unlocked()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains every intent MainActivity started during setup, so the follow below sees only the
        // one the problem row starts.
        generateSequence { shadowOf(main).nextStartedActivity }.count()
        main.findViewById<android.view.View>(R.id.problem_layout).performClick()
        val opened = TestSupport.follow(main, ChatActivity::class.java)
        // The first ChatActivity finishes at once because no name is stored yet, and it hands off
        // to the name prompt.
        assertTrue(opened.isFinishing)
        val prompt = TestSupport.follow(opened, Activity_Main_Chat::class.java)
        prompt.findViewById<android.view.View>(R.id.btnLogin).performClick()
        // An empty name only raises this toast and keeps the prompt open.
        assertEquals("Username should not be empty", ShadowToast.getTextOfLatestToast())
        prompt.findViewById<EditText>(R.id.username).setText("Ann")
        prompt.findViewById<android.view.View>(R.id.btnLogin).performClick()
        val chat = TestSupport.follow(prompt, ChatActivity::class.java)

        chat.findViewById<EditText>(R.id.txtMessage).setText("I forgot my PIN")
        chat.findViewById<android.view.View>(R.id.btnSend).performClick()
        // Sending completes asynchronously; idleUntil waits until the own message is the only row
        // shown.
        TestSupport.idleUntil { shown(chat) == listOf("me: I forgot my PIN") }

        // The reply is keyed by the same unique id the app uses for this device, so it lands in
        // this conversation.
        val uid = Utility.get_UNIQUEID(chat)
        val support = URL(base + "Calculater/api/chat.php").openConnection() as HttpURLConnection
        support.doOutput = true
        // The body is form-encoded: "+" decodes to a space and %3D to "=", which gives the "Type
        // 11223344 and =" text asserted at the end.
        support.outputStream.use { it.write("UID=$uid&USER=Support&MESSAGE=Type+11223344+and+%3D".toByteArray()) }
        assertEquals(200, support.responseCode)

        // The unlock screen's help icon opens the chat with the name already given.
        val unlock = Robolectric.buildActivity(Calculater_Resume::class.java).setup().get()
        unlock.findViewById<android.view.View>(R.id.help).performClick()
        val reopened = TestSupport.follow(unlock, ChatActivity::class.java)
        // The reopened chat skips the prompt and lists the own message first, then the support
        // reply.
        TestSupport.idleUntil { shown(reopened) == listOf("me: I forgot my PIN", "Support: Type 11223344 and =") }
    }
}
