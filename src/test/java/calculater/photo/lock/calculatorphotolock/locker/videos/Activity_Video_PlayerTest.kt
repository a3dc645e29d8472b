/*
 * Feeds Activity_Video_Player a tiny WAV file through the VIDEO_SRC extra and watches its Media3
 * player's state changes. Playback runs in real time, so the test advances the main looper in
 * small steps until the ended state has been seen twice. This shows the player starts over at the
 * end and stays set to play.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.media3.common.Player
import calculater.photo.lock.calculatorphotolock.TestSupport
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The in-app player plays the file it is given and starts it over at its end. */
@RunWith(RobolectricTestRunner::class)
class Activity_Video_PlayerTest {
    /** A clip the player decodes on the JVM: 0.1 s of silence, 8 kHz mono 16-bit PCM in a WAV container. */
    private fun clip(f: File) = f.apply {
        // The header is 44 bytes plus 1600 data bytes: 8000 samples/s × 2 bytes × 0.1 s = 1600,
        // byte rate 16000, block align 2, and the RIFF size is 36 plus the data size.
        writeBytes(ByteBuffer.allocate(44 + 1600).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + 1600).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(1600).array())
    }

    @Test
    fun playsTheFileAndStartsItOverAtTheEnd() {
        TestSupport.unlocked()
        val file = clip(File(TestSupport.app.filesDir, "clip.wav"))
        val intent = Intent(TestSupport.app, Activity_Video_Player::class.java).putExtra("VIDEO_SRC", file.absolutePath)
        // setup runs create through resume, so the player has been built from the extra by the
        // time it is read.
        val player = Robolectric.buildActivity(Activity_Video_Player::class.java, intent).setup().get().player!!
        assertEquals(Uri.fromFile(file), player.currentMediaItem!!.localConfiguration!!.uri)
        val states = ArrayList<Int>()
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) { states.add(state) }
        })
        // Caps the wait at 15 s of wall time; each pass runs 10 ms of looper time and sleeps 5 ms
        // so playback can move on in real time.
        val end = System.currentTimeMillis() + 15_000
        while (states.count { it == Player.STATE_ENDED } < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(5)
        }
        // Two ended states mean playback reached the end, started over and ended again; the
        // recorded states form the failure message.
        assertTrue(states.toString(), states.count { it == Player.STATE_ENDED } >= 2 && player.playWhenReady)
    }
}
