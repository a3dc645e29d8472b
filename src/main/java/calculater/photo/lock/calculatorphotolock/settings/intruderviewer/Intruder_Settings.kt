/*
 * Lets the user turn intruder capture on or off and opens the list of captured intruder photos.
 * The switch writes the flag through Utility.put_Intruder_Capture, and turning it on asks for
 * camera permission. If the user refuses, the permission result sets the switch back to off.
 * onResume sets the switch from the stored flag, but shows it on only when both camera and storage
 * access are held.
 */
package calculater.photo.lock.calculatorphotolock.settings.intruderviewer

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.ActivityIntruderSettingsBinding
import calculater.photo.lock.calculatorphotolock.netapi.NetService
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import com.google.android.material.bottomsheet.BottomSheetDialog

class Intruder_Settings: Ask_Pin_AppCompatActivity() {
    lateinit var binding: ActivityIntruderSettingsBinding

    //registrer for activity
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission())
        { isGranted: Boolean ->
            if (isGranted.not()) {
                Toast.makeText(
                    this,
                    getString(R.string.camera_permission_denied),
                    Toast.LENGTH_SHORT
                ).show()
                // Unchecking fires the switch listener set up in onCreate, which saves the flag as
                // false.
                binding.intruderSwitch.isChecked = false
            } else {
                // Once the camera is granted, control passes to the inherited have_permission().
                have_permission()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntruderSettingsBinding.inflate(layoutInflater);
        setContentView(binding.root)
        binding.topAppBar.setNavigationOnClickListener {
            exit()
        }
        binding.intruderSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            intruder_Switch(
                isChecked
            )
        }
        binding.viewIntruderLayout.setOnClickListener {
            start_activity(Intent(this, Activity_List_Intruders_Photos::class.java))
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Setting isChecked fires the listener when the value changes. Moving from off to on here
        // runs intruder_Switch(true) again, which logs and re-checks permissions.
        if (Utility.get_Intruder_Capture(this)) {
            // When the flag is set but a permission is missing, the switch is left in whatever
            // state it already had.
            if (have_camera_permission() && have_storage_permission()) binding.intruderSwitch.isChecked =
                true

        } else binding.intruderSwitch.isChecked = false

    }

    /**
     * The flag is saved as enabled before the camera is asked for; a refused camera turns the
     * switch, and so the flag, off again.
     */
    private fun intruder_Switch(new_status: Boolean) {
        if (new_status)
        {
            Utility.put_Intruder_Capture(this, true)
            NetService.add_open_view_logs(this,  "Intruder Enabled")
            check_camera_storage_permission_and_ask()

        }
        else Utility.put_Intruder_Capture(this, false)
    }

    fun check_camera_storage_permission_and_ask() {
        // With the camera already granted, the explanation sheet is skipped.
        if (have_camera_permission())   have_permission()
        else ask_camera_permission()
    }

    fun have_camera_permission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun have_storage_permission(): Boolean {
        // From Android 11 (API 30), all-files access is what counts. Below it, both the read and
        // the write storage permissions must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)  {
            if (Environment.isExternalStorageManager() ) return true
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) return true
        return false
    }

    fun ask_camera_permission() {
        // Reuses the hide-confirmation sheet and relabels its confirm button. Cancel only closes
        // the sheet, so the flag saved by intruder_Switch stays enabled.
        val dialog_view = layoutInflater.inflate(R.layout.hide_confirmation, null)
        val confirmDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        confirmDialog.setContentView(dialog_view)
        confirmDialog.show()
        val text_view_content = confirmDialog.findViewById<TextView>(R.id.dialog_text_view_content)
        val cancel = confirmDialog.findViewById<TextView>(R.id.cancel_confirmation)
        val hideit = confirmDialog.findViewById<TextView>(R.id.hideit_confirmation)
        hideit!!.setText("Give")
        text_view_content!!.text = getString(R.string.ask_permission_30_plus)
        cancel!!.setOnClickListener { confirmDialog.dismiss() }
        hideit.setOnClickListener {
            // Called just before the system permission request starts.
            Utility_Passowrd.set_password_verified(this)
            permissionLauncher.launch(
                Manifest.permission.CAMERA
            )
            confirmDialog.dismiss()
        }

    }
}
