/*
 * Fills in the stored security question and answer, and shows the stored password only after the
 * show control is tapped. If the user has set no question, it calls exit() before any listener is
 * attached; tapping the remember layout or pressing back also calls exit().
 */
package calculater.photo.lock.calculatorphotolock.settings.security

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.databinding.ShowSecurityQuestionAnswerBinding
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd

class Activity_Show_Security_Question : Ask_Pin_AppCompatActivity() {
    lateinit var binding :ShowSecurityQuestionAnswerBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShowSecurityQuestionAnswerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The early return stops the fields and listeners from being set up when there is no
        // question to show.
        if (!Utility_Passowrd.is_Security_Question_Set_ByUser(this))
        {
            exit()
            return
        }
        binding.securityAnswer.setText(Utility_Passowrd.get_Security_Answer(this))
        binding.securityQuestion.setText(Utility_Passowrd.get_Security_question(this))

        binding.show.setOnClickListener {
            binding.currentPassword.setText(Utility_Passowrd.get_Passowrd(this))
        }
        binding.rememberLayout.setOnClickListener {
            exit()
        }
        // The callback is tied to this activity's lifecycle and enabled from the start, so back
        // presses call exit() in place of the default back handling.
        onBackPressedDispatcher.addCallback(this ,object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                exit()
            }

        })
    }
}
