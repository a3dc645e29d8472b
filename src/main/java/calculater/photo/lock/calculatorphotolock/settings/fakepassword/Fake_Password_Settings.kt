/*
 * A settings screen for the fake PIN. A switch stores the feature's on/off flag through Utility,
 * and a row opens Calculater_Change_Fake_Passowrd to set the PIN. onResume reloads both the switch
 * and the displayed current fake PIN from storage, so a change made on the other screen appears on
 * return. The toolbar's navigation button and the back gesture both leave through exit().
 */
package calculater.photo.lock.calculatorphotolock.settings.fakepassword

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.databinding.ActivityFakePasswordSettingsBinding

class Fake_Password_Settings : Ask_Pin_AppCompatActivity() {
    lateinit var binding : ActivityFakePasswordSettingsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFakePasswordSettingsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.changePassowrdLayout.setOnClickListener {
            start_activity(Intent(this, Calculater_Change_Fake_Passowrd::class.java));
        }



        //switch listner
          binding.fakePasswordSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
              if(isChecked){
                  // Every toggle writes the flag at once. No save step follows.
                  Utility.put_Fake_Password_Settings(this, true);
              }
              else{
                  Utility.put_Fake_Password_Settings(this, false);
              }
          }

        binding.topAppBar.setNavigationOnClickListener {
            exit();
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){

            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit();
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Setting isChecked here can fire the switch listener, which only writes back the value
        // that was just read.
        if(Utility.get_Fake_Password_Settings(this)){ binding.fakePasswordSwitch.isChecked = true} else{binding.fakePasswordSwitch.isChecked = false};
        // The label is joined with the stored fake PIN, separated by a single space.
        binding.currentFakePassword.setText(getString(R.string.current_fake_password_is) + " "  + Utility.get_Fake_Passowrd(this));

    }
}
