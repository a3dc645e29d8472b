/*
 * Base activity that re-locks the app when it returns to the foreground without having been left
 * through its own navigation. Subclasses navigate with start_activity or leave with exit; both set
 * is_paused_activity_action and call Utility_Passowrd.set_password_verified first. onPause then
 * keeps root_lock_view visible, while any other pause hides it. onResume shows the view again,
 * clears the flag, and opens Calculater_Resume when is_password_verified is false and a password
 * is stored.
 */
package calculater.photo.lock.calculatorphotolock

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import calculater.photo.lock.calculatorphotolock.settings.security.Calculater_Resume
import com.google.android.material.bottomsheet.BottomSheetDialog

open class Ask_Pin_AppCompatActivity : AppCompatActivity() {
    /**
     * True only between an app-initiated navigation or exit and the next onResume; onPause reads
     * it to tell those pauses apart from all others.
     */
    private var is_paused_activity_action = false
    var is_user_leaved = false
    var is_user_clicked_activity = false
    var is_backpressed = false
    fun start_activity(intent: Intent) {
        is_paused_activity_action = true
        Utility_Passowrd.set_password_verified(this@Ask_Pin_AppCompatActivity)
        startActivity(intent)
    }

    fun start_activity(intent: Intent, options: Bundle?) {
        is_paused_activity_action = true
        Utility_Passowrd.set_password_verified(this@Ask_Pin_AppCompatActivity)
        startActivity(intent, options)
    }

    fun exit() {
        is_paused_activity_action = true
        Utility_Passowrd.set_password_verified(this@Ask_Pin_AppCompatActivity)
        finish()
    }

    /**
     * A pause not started by start_activity or exit, such as pressing Home, hides root_lock_view
     * so the screen content stays hidden until onResume shows it again.
     */
    override fun onPause() {
        super.onPause()
        MYLOG.LOG(" is_paused_activity_action = $is_paused_activity_action")
        if (!is_paused_activity_action) {
            val view = findViewById<View>(R.id.root_lock_view)
            view?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        MYLOG.LOG("on resume ")
        val view = findViewById<View>(R.id.root_lock_view)
        view?.visibility = View.VISIBLE
        is_paused_activity_action = false
        // The lock screen opens only when both conditions hold; with no password stored (length 0)
        // the activity resumes without asking.
        if (Utility_Passowrd.is_password_verified(this@Ask_Pin_AppCompatActivity) == false
            && Utility_Passowrd.get_Passowrd(
                this@Ask_Pin_AppCompatActivity
            ).length > 0
        ) {
            val intent = Intent(
                this@Ask_Pin_AppCompatActivity,
                Calculater_Resume::class.java
            )
            startActivity(intent)
            return
        }
        MYLOG.LOG("on return ")
    }

    override fun onUserLeaveHint() {
        MYLOG.LOG("on user leave")
        super.onUserLeaveHint()
        is_user_leaved = true
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as
     * ActivityResult requires. The callback ignores the result, so have_permission must be called
     * again to see the new access state.
     */
    val all_files_access_launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? -> }

    /**
     * Returns false whenever access is missing, even though it also opens a dialog to request it,
     * so callers get true only on a later call after access was granted. From API 30 (R) onward
     * only all-files access counts; below that, both WRITE and READ external storage must be
     * granted.
     */
    fun have_permission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                return true
            } else {
                //request for the permission
                Utility_Passowrd.set_password_verified(this)
                ask_permission_SDK_30_PLUS()
            }
            return false
        }
        if (ContextCompat.checkSelfPermission(
                this@Ask_Pin_AppCompatActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this@Ask_Pin_AppCompatActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        Utility_Passowrd.set_password_verified(this)
        ask_permission_SDK_30_below()
        return false
    }


    /**
     * Give opens the system all-files-access settings page for this package through
     * all_files_access_launcher, and the sheet is dismissed on either button. The !! lookups throw
     * if hide_confirmation lacks any of the three views.
     */
    fun ask_permission_SDK_30_PLUS() {
        val dialog_view = layoutInflater.inflate(R.layout.hide_confirmation, null)

        val alertDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        alertDialog.setContentView(dialog_view)
        alertDialog.show()

        val text_view_content = alertDialog.findViewById<TextView>(R.id.dialog_text_view_content)!!
        val cancel = alertDialog.findViewById<TextView>(R.id.cancel_confirmation)!!
        val give = alertDialog.findViewById<TextView>(R.id.hideit_confirmation)!!

        give.text = "Give"
        text_view_content.text = resources.getString(R.string.ask_permission_30_plus)

        cancel.setOnClickListener {
            alertDialog.dismiss()
        }

        give.setOnClickListener {
            val intent = Intent(
                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:calculater.photo.lock.calculatorphotolock")
            )

            all_files_access_launcher.launch(intent)
            alertDialog.dismiss()
        }
    }

    /**
     * Give requests both storage permissions at once with request code 121; the user's answer
     * arrives through the activity's onRequestPermissionsResult, not through this method.
     */
    fun ask_permission_SDK_30_below() {
        val dialog_view = layoutInflater.inflate(R.layout.hide_confirmation, null)

        val alertDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        alertDialog.setContentView(dialog_view)
        alertDialog.show()


        val text_view_content = alertDialog.findViewById<TextView>(R.id.dialog_text_view_content)!!
        val cancel = alertDialog.findViewById<TextView>(R.id.cancel_confirmation)!!
        val give = alertDialog.findViewById<TextView>(R.id.hideit_confirmation)!!

        give.text = "Give"
        text_view_content.text = resources.getString(R.string.ask_permission_30_below)

        cancel.setOnClickListener {
            alertDialog.dismiss()
        }

        give.setOnClickListener {

            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), 121
            )

            alertDialog.dismiss()
        }
    }


}
