/*
 * Main hub screen of the vault. Each tile opens its own screen, the rate tile opens the store
 * listing, and back closes the whole task. attachBaseContext applies the saved language before
 * onCreate runs. On every resume, Utility.get_isfake_Vault picks either the real or the fake
 * storage root. All subfolder paths are rebuilt from that root in the shared companion variables,
 * so any code reading them sees the choice made by the last onResume.
 */
package calculater.photo.lock.calculatorphotolock

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import calculater.photo.lock.calculatorphotolock.databinding.ActivityMainBinding
import calculater.photo.lock.calculatorphotolock.locker.audio.Activity_List_Hidden_Audio
import calculater.photo.lock.calculatorphotolock.locker.files.Activity_List_Hidden_Files
import calculater.photo.lock.calculatorphotolock.locker.notes.Activity_Notes
import calculater.photo.lock.calculatorphotolock.locker.photos.Activity_List_Hidden_Photos
import calculater.photo.lock.calculatorphotolock.locker.recyclebin.Activity_List_Recycled_Item
import calculater.photo.lock.calculatorphotolock.locker.videos.Activity_List_Hidden_Videos
import calculater.photo.lock.calculatorphotolock.netapi.NetService
import calculater.photo.lock.calculatorphotolock.problem.ChatActivity
import calculater.photo.lock.calculatorphotolock.settings.Settings
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import calculater.photo.lock.calculatorphotolock.settings.language.Utility_Language
import java.util.Locale

class MainActivity : Ask_Pin_AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    var isfake: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MYLOG.LOG(Locale.getDefault().language + " language")
        binding = ActivityMainBinding.inflate(
            layoutInflater
        )
        setContentView(binding.getRoot())
        isfake = false
        title = getString(R.string.hide_app_name)
        MYLOG.LOG("unique : " + Utility.randomStringByJavaRandom())
        // The security question is prompted only when a password already exists; an empty password
        // string skips it.
        if (Utility_Passowrd.get_Passowrd(this).length != 0) {
            Utility_Passowrd.ask_security_question_if_not_set(this)
        }
        // Every tile below opens its screen through the inherited start_activity; only the
        // destination class differs.
        binding.notesLayout.setOnClickListener { view: View? ->
            start_activity(
                Intent(
                    this,
                    Activity_Notes::class.java
                )
            )
        }
        binding.photosLayout.setOnClickListener { view: View? ->
            start_activity(
                Intent(
                    this,
                    Activity_List_Hidden_Photos::class.java
                )
            )
        }
        binding.videosLayout.setOnClickListener { view: View? ->
            start_activity(
                Intent(
                    this,
                    Activity_List_Hidden_Videos::class.java
                )
            )
        }
        binding.audioLayout.setOnClickListener { view: View? ->
            start_activity(
                Intent(
                    this,
                    Activity_List_Hidden_Audio::class.java
                )
            )
        }
        binding.fileLayout.setOnClickListener { view: View? ->
            start_activity(
                Intent(
                    this,
                    Activity_List_Hidden_Files::class.java
                )
            )
        }
        binding.recyclebinLayout.setOnClickListener { view: View? ->
            start_activity(
                Intent(
                    this,
                    Activity_List_Recycled_Item::class.java
                )
            )
        }
        binding.settingsLayout.setOnClickListener { view: View? ->
            start_activity(
                Intent(
                    this,
                    Settings::class.java
                )
            )
        }
        binding.problemLayout.setOnClickListener { view: View? ->
            start_activity(
                Intent(
                    this,
                    ChatActivity::class.java
                )
            )
        }
        binding.rateappLayout.setOnClickListener { view: View? ->
            val uri: Uri = Uri.parse("market://details?id=" + getPackageName())
            val rate: Intent = Intent(Intent.ACTION_VIEW, uri)
            // NO_HISTORY keeps the store page out of the back stack. NEW_DOCUMENT together with
            // MULTIPLE_TASK opens it as a separate task each time.
            rate.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
            try {
                startActivity(rate)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())
                    )
                )
            }
        }
        // The callback is created enabled, so it intercepts every back press. finishAffinity then
        // finishes this activity and the ones below it in the task, so back closes the app rather
        // than returning to an earlier screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                finishAffinity()
            }
        })
        // Called from onCreate, so the Main_Open event is recorded once per creation, not on each
        // resume.
        NetService.add_open_view_logs(this, "Main_Open")
    }

    override fun onDestroy() {
        super.onDestroy()
        MYLOG.LOG("on destory")
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a change to the fake-vault flag made elsewhere takes
        // effect when the user returns here.
        if (Utility.get_isfake_Vault(this)) //work as a fake
        {
            // The subfolders must be recomputed after hide_location changes, because the companion
            // initializers built them only once from the starting value. For example, in fake mode
            // hide_location_photos becomes the fake root plus /Photos/.
            hide_location = hide_fake_location
            hide_location_photos = hide_location + "/Photos/"
            hide_location_videos = hide_location + "/Videos/"
            hide_location_Audios = hide_location + "/Audios/"
            hide_location_files = hide_location + "/Files/"
            hide_location_intruder_images = hide_location + "/Intruder/"
            // In fake mode the settings tile is removed from the layout.
            binding.settingsLayout.setVisibility(View.GONE)
        } else {
            // This restores the real root and its subfolders, undoing a fake-mode assignment made
            // on an earlier resume.
            hide_location = hide_org_location
            hide_location_photos = hide_location + "/Photos/"
            hide_location_videos = hide_location + "/Videos/"
            hide_location_Audios = hide_location + "/Audios/"
            hide_location_files = hide_location + "/Files/"
            hide_location_intruder_images = hide_location + "/Intruder/"
            binding.settingsLayout.setVisibility(View.VISIBLE)
        }
        // The log panel appears only for non-empty text; null or an empty string hides it.
        val logs: String? = Utility_Log.get_log(this)
        if (logs != null && logs.length > 0) {
            binding.logsLayout.setVisibility(View.VISIBLE)
            binding.logTextview.setText(logs)
        } else {
            binding.logsLayout.setVisibility(View.GONE)
        }
    }

    override fun onStop() {
        super.onStop()
        MYLOG.LOG("on stop")
    }

    override fun onPause() {
        super.onPause()
        MYLOG.LOG("on pause")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Log.d("Focus debug", "Focus changed !")
    }

    /**
     * This runs before onCreate, so every string this activity resolves uses the saved language.
     * The stored language must be non-null, because s!! throws otherwise.
     */
    override fun attachBaseContext(newBase: Context) {
        val s: String? = Utility_Language.get_Selected_Language(newBase)
        val context: ContextWrapper = Language_ContextWrapper.updateLocale(newBase, Locale(s!!))
        super.attachBaseContext(context)
    }

    companion object {
        /**
         * Root of the device's shared Pictures directory on external storage.
         */
        var default_unhide_location: String = Environment.getExternalStorageDirectory().absolutePath + "/" +
                Environment.DIRECTORY_PICTURES
        /**
         * This starts equal to hide_org_location and is reassigned in onResume to either the real
         * or the fake root.
         */
        var hide_location: String = Environment.getExternalStorageDirectory().absolutePath + "/" +
                Environment.DIRECTORY_PICTURES + "/.calculator_lock_dontdelete"
        var hide_org_location: String = Environment.getExternalStorageDirectory().absolutePath + "/" +
                Environment.DIRECTORY_PICTURES + "/.calculator_lock_dontdelete"
        var hide_fake_location: String = Environment.getExternalStorageDirectory().absolutePath + "/" +
                Environment.DIRECTORY_PICTURES + "/.calculator_fake_lock_dontdelete"
        /**
         * These are computed once at class initialization from the starting hide_location. They
         * stay tied to the real root until onResume reassigns them.
         */
        var hide_location_photos: String = hide_location + "/Photos/"
        var hide_location_videos: String = hide_location + "/Videos/"
        var hide_location_Audios: String = hide_location + "/Audios/"
        var hide_location_files: String = hide_location + "/Files/"
        var hide_location_intruder_images: String = hide_location + "/Intruder/"

        var recyled_prefix_name: String = "Rcyld_"
        /**
         * Logcat tag used by MYLOG for all debug output.
         */
        val TAG: String = "HIDEAPP"
    }
}
