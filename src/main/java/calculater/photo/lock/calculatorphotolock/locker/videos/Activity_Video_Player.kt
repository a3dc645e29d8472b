/*
 * Plays a single local video file full screen and replays it from the start each time it ends.
 * onCreate builds the ExoPlayer, attaches the listener and the view, and starts playback. onPause
 * stops playback and onDestroy releases the player, after which every helper does nothing because
 * player is null.
 */
package calculater.photo.lock.calculatorphotolock.locker.videos

import android.net.Uri
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.databinding.ActivityVideoPlayerBinding

import java.io.File

class Activity_Video_Player : Ask_Pin_AppCompatActivity() {

    lateinit var binding: ActivityVideoPlayerBinding

    /**
     * It is null before onCreate and after releasePlayer, which is why each helper checks for null
     * first.
     */
    var player: ExoPlayer? = null

    /**
     * Used only when the intent has no extras; the value is passed to File and Uri.fromFile, so it
     * is treated as a file path.
     */
    private var mediaUrl = "http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerJoyrides.mp4"

    private val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()

    /**
     * On READY it reattaches the view and resumes playback; on ENDED it restarts from the
     * beginning, which loops the video.
     */
    private val playerListener = object : Player.Listener{

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when(playbackState){
                Player.STATE_READY -> {
                    binding.playerView.player = player
                    play()
                }
                Player.STATE_ENDED -> {
                    restartPlayer()
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        if(intent.extras != null) {
            // If the VIDEO_SRC key is missing, getString returns null and the string template
            // turns it into the text "null".
            mediaUrl = "${intent.extras!!.getString("VIDEO_SRC")}"
        }
        setContentView(binding.root)
        binding.actionCloseButton.setOnClickListener{
            exit()
        }
        // This is the MediaItem representing the media to be played.
        val videoSource = MediaItem.fromUri(Uri.fromFile(File(mediaUrl)))
        // Create a player instance.
        player = ExoPlayer.Builder(this).build()
        player!!.addListener(playerListener)
        binding.playerView.player = player
        // Set the media item to be played.
        player!!.addMediaItem(videoSource)
        // With playWhenReady set, prepare starts playback as soon as enough media is buffered.
        player!!.playWhenReady = true
        player!!.prepare()
        player!!.play()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    /**
     * Nothing is reset here, so playWhenReady stays false after onPause.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }


    /**
     * Setting player to null after release stops pause, play and restartPlayer from touching a
     * released instance.
     */
    private fun releasePlayer(){
        if(player != null){
            player!!.playWhenReady = false
            player!!.release()
        }
        player = null
    }

    private fun pause(){
        if(player != null){
            player!!.playWhenReady = false
        }
    }

    private fun play(){
        if(player != null){
            player!!.playWhenReady = true
        }
    }

    /**
     * Seeking to position 0 and setting playWhenReady restarts playback from the first frame.
     */
    private fun restartPlayer(){
        if(player != null){
            player!!.seekTo(0)
        }
        if(player != null){
            player!!.playWhenReady = true
        }
    }
}
