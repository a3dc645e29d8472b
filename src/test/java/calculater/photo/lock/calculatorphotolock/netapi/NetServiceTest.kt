/*
 * Starts the ApiServer from apiserver on a free local port and points the netapi.base_url system
 * property at it. It then opens the main screen and polls the server's logs for an open-view
 * entry. The entry must carry the device's unique id, type Main_Open and a TOT_HIDE field.
 */
package calculater.photo.lock.calculatorphotolock.netapi

import android.os.Looper
import apiserver.ApiServer
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.TestSupport
import calculater.photo.lock.calculatorphotolock.Utility
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screen that logs reaches the API server (the stand-in, on this machine). */
@RunWith(RobolectricTestRunner::class)
class NetServiceTest {
    private lateinit var server: HttpServer

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, which is read back below.
        server = ApiServer.start(0)
        // Set before the activity is built so that its requests go to this server.
        System.setProperty("netapi.base_url", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun openingTheMainScreenLogsItsOpenViewEntry() {
        TestSupport.unlocked()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val uid = Utility.get_UNIQUEID(TestSupport.app)
        // Polls for up to 5 s, idling the main looper between checks so posted work and callbacks
        // can run.
        val deadline = System.currentTimeMillis() + 5000
        fun logged() = ApiServer.logs["add_openview_logs.php"].orEmpty().toList()
            .any { it["UID"] == uid && it["TYPE"] == "Main_Open" && it.containsKey("TOT_HIDE") }
        while (!logged() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The failure message is the whole log map.
        assertTrue(ApiServer.logs.toString(), logged())
    }
}
