/*
 * Shows a security settings screen and saves each choice through Utility and Utility_Passowrd: the
 * password type (PIN or time), the auto-reset prompt count and the timed-login flag. onCreate sets
 * up the click listeners once. onResume reads the stored password type and timed-login flag again,
 * so the screen shows changes made in the screens it starts. Picking a password type stores it
 * first and then redraws the label from storage. Both the toolbar navigation icon and the back
 * button go through exit().
 */
package calculater.photo.lock.calculatorphotolock.settings.security

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RadioButton

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.ContextThemeWrapper

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.ActivitySecuritySettingsBinding
import calculater.photo.lock.calculatorphotolock.netapi.NetService
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd

import com.google.android.material.bottomsheet.BottomSheetDialog

import io.github.valvavik.cutedialog.CuteDialog

class Security_Settings: Ask_Pin_AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener or onResume can read it; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySecuritySettingsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySecuritySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topAppBar.setNavigationOnClickListener {
           exit()
        }






        binding.passwordType.setOnClickListener {
            show_password_types(binding.passwordType)
        }

        binding.changeSecurityQuestion.setOnClickListener {
             start_activity(Intent(this,Change_Security_Question::class.java))
        }

        binding.changePassowrdLayout.setOnClickListener {
             start_activity(Intent(this, Calculater_Change_Passowrd::class.java))
        }
        // This listener also runs when onResume calls setChecked with a value that differs from
        // the switch state, so it writes back the same flag that was just read.
        binding.autoLoginSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                Utility.put_Timing_Login(this, true)
            }
            else{
                Utility.put_Timing_Login(this, false)
            }
        }

        binding.autoResetPassword.setOnClickListener {
            auto_reset_password_prompt()
        }



        // The callback is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }
        })

    }



    /**
     * Opens a bottom sheet that preselects the radio button for the stored count and saves the
     * checked option only when Save is tapped; closing the sheet any other way keeps the stored
     * value.
     */
    fun auto_reset_password_prompt(){
        val settingView = layoutInflater.inflate(R.layout.auto_reset_password_prompt_setting, null)
        val dialog = BottomSheetDialog(this,  R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(settingView)
        dialog.show()

        val radioNeverAsk = dialog.findViewById<RadioButton>(R.id.radio_never_ask)
        val radioTimes3 = dialog.findViewById<RadioButton>(R.id.radio_times_3)
        val radioTimes5 = dialog.findViewById<RadioButton>(R.id.radio_times_5)
        val radioTimes7 = dialog.findViewById<RadioButton>(R.id.radio_times_7)
        val radioTimes15 = dialog.findViewById<RadioButton>(R.id.radio_times_15)

        val countValue =  Utility.get_auto_reset_password_prompt_count(this)


        // For example, a stored 5 checks radioTimes5, while a value other than -1, 3, 5, 7 or 15
        // leaves every button unchecked, and Save then stores nothing but still closes the sheet.
        when (countValue) {
            -1 -> radioNeverAsk!!.setChecked(true)
            3 -> radioTimes3!!.setChecked(true)
            5 -> radioTimes5!!.setChecked(true)
            7 -> radioTimes7!!.setChecked(true)
            15 -> radioTimes15!!.setChecked(true)
        }
        // Save gets a listener only if the inflated layout contains R.id.save; without that view
        // the sheet cannot save anything.
        val saveBtn = dialog.findViewById<LinearLayout>(R.id.save)
        if(saveBtn != null) {
            saveBtn.setOnClickListener {
                when {
                    radioNeverAsk!!.isChecked -> save_prompt(-1)
                    radioTimes3!!.isChecked -> save_prompt(3)
                    radioTimes5!!.isChecked -> save_prompt(5)
                    radioTimes7!!.isChecked -> save_prompt(7)
                    radioTimes15!!.isChecked -> save_prompt(15)
                }
                dialog.dismiss()
            }
        }
    }


    /**
     * Receives -1 or one of 3, 5, 7 or 15 from the bottom sheet and stores it unchanged.
     */
    fun save_prompt(times: Int){
        Utility.put_auto_reset_password_prompt_count(this, times)

    }




    fun show_password_types(view: View){
        // The theme wrapper styles the popup with R.style.myPopupMenu instead of the activity
        // theme.
        val wrapper: Context = ContextThemeWrapper(this, R.style.myPopupMenu)

        val popup = PopupMenu(wrapper, view)
        // setForceShowIcon exists only from API 29 (Q), so older devices show the menu without
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popup.setForceShowIcon(true)
        }
        popup.menuInflater.inflate(R.menu.password_type, popup.menu)
        // Each choice logs an event, stores the new type, and then set_password_type_UI reads
        // storage again so the label matches what was saved; returning true marks the click as
        // handled.
        popup.setOnMenuItemClickListener { item ->
            if(item.itemId == R.id.pin_password_menu){
                  NetService.add_open_view_logs(this,"PIN password Activated")
                  set_pin_password()
            }
            else if(item.itemId == R.id.time_password_menu){
                   NetService.add_open_view_logs(this,"Time PIN password Activated")
                   set_time_password()
            }
            set_password_type_UI()
            return@setOnMenuItemClickListener true
        }
        popup.show()
    }


    /**
     * Stores the PIN type before starting the security question screen, so that screen already
     * sees the new type.
     */
    fun set_pin_password(){
        Utility_Passowrd.put_Password_Type(this, Utility_Passowrd.PASSWORD_TYPE.PIN_PASSWORD)
        start_activity(Intent(this, Activity_Show_Security_Question::class.java))
    }

    /**
     * Stores the time type and shows an information dialog; the OK handler is empty, so the dialog
     * only informs.
     */
    fun set_time_password(){
        Utility_Passowrd.put_Password_Type(this, Utility_Passowrd.PASSWORD_TYPE.TIME_PASSWORD)
        CuteDialog
            .withIcon(this)
            .setIcon(R.drawable.time_password)
            .setTitle(getString(R.string.time_password))
            .setTitleTextColor(Color.WHITE)
            .setTitleTextStyle(Typeface.ITALIC)
            .setDialogBackgroundColor(getColor(R.color.button_dark_blue_color))
            .setDescription(getString(R.string.time_password_description))
            .setDescriptionTextColor(Color.WHITE)
            .setPositiveButtonColor(getColor(R.color.button_blue_color))
            .setCloseIconColor(Color.WHITE)
            .setCloseIconSize(40)
            .setPositiveButtonText(getString(R.string.ok)) {

            }
            .hideNegativeButton(true)
            .show();
    }


    fun set_password_type_UI(){
        val passwordTypeInt =  get_password_type_int()
        // Only the two PASSWORD_TYPE values have labels; any other stored value leaves the current
        // text unchanged.
        when (passwordTypeInt) {
            Utility_Passowrd.PASSWORD_TYPE.PIN_PASSWORD.ordinal ->{
                binding.selectedPasswordType.setText(R.string.pin_password)
            }
            Utility_Passowrd.PASSWORD_TYPE.TIME_PASSWORD.ordinal ->{
                binding.selectedPasswordType.setText(R.string.time_password)
            }
        }
    }

    /**
     * set_password_type_UI compares this value with PASSWORD_TYPE ordinals, so the label mapping
     * depends on the order in which the enum declares its values.
     */
    fun get_password_type_int(): Int {
        return Utility_Passowrd.get_Password_Type(this)
    }

    /**
     * Refreshing here instead of only in onCreate shows changes made in activities started from
     * this screen once the user returns.
     */
    override fun onResume() {
        super.onResume()

        set_password_type_UI()
        if(Utility.get_Timing_Login(this)){
            binding.autoLoginSwitch.setChecked(true)
        }
        else{
            binding.autoLoginSwitch.setChecked(false)
        }
    }
}
