/*
 * Lets the user pick a security question from a spinner and type its answer, prefilled from the
 * values Utility_Passowrd already holds. Saving needs a non-empty question and answer; it stores
 * both, then opens Activity_Show_Security_Question and closes this screen. Every way out that
 * closes the screen (navigation icon, skip item, back, successful save) first calls
 * set_password_verified, so leaving without saving is treated like finishing.
 */
package calculater.photo.lock.calculatorphotolock.settings.security

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.databinding.ActivityChangeSecurityQuestionBinding
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd

class Change_Security_Question : AppCompatActivity() {
    lateinit var binding: ActivityChangeSecurityQuestionBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeSecurityQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topAppBar.setNavigationOnClickListener {
            Utility_Passowrd.set_password_verified(this)
            finish()
        }
        binding.topAppBar.inflateMenu(R.menu.action_menu_skip)
        binding.topAppBar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
                // The !! assumes the toolbar always passes a menu item, and true is returned for
                // any item, so no click falls through to other handlers.
                when (menuItem!!.itemId) {
                    R.id.skip -> {
                        Utility_Passowrd.set_password_verified(this@Change_Security_Question)
                        finish()
                    }
                }
                return true
            }
        })
        // The stored question is matched by text against the list; for example, if it equals item
        // 2, the spinner selects position 2. If the text is not in the list, the spinner keeps its
        // default position.
        val security_questions = resources.getStringArray(R.array.security_question_list_items)
        if(Utility_Passowrd.get_Security_question(this).length != 0){
            for (i in security_questions.indices) {
                if(security_questions[i] == Utility_Passowrd.get_Security_question(this)){
                    binding.includeLayout.securityQuestionSpinner.setSelection(i)
                    break
                }
            }
        }
        binding.includeLayout.answer.setText(Utility_Passowrd.get_Security_Answer(this))
        // Pressing Done on the keyboard saves the same way as the save button; returning true
        // consumes that action, while other actions return false and keep their default handling.
        binding.includeLayout.answer.setOnEditorActionListener(OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                save()
                return@OnEditorActionListener true
            }
            false
        })
        binding.includeLayout.saveSecurityQuestionAnswerLayout.setOnClickListener {
            save()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                Utility_Passowrd.set_password_verified(this@Change_Security_Question)
                finish()
            }
        })
    }

    fun save(){
        val question = binding.includeLayout.securityQuestionSpinner.getSelectedItem()
        val answer = binding.includeLayout.answer.getText().toString()
        // Both the selected question text and the typed answer must be non-empty; otherwise a
        // toast is shown and nothing is stored or closed.
        if (question.toString().isNotEmpty() && answer.isNotEmpty()) {
            Utility_Passowrd.put_Security_question(this, question.toString())
            Utility_Passowrd.put_Security_Answer(this, answer)
            Utility_Passowrd.set_password_verified(this)
            Toast.makeText(this, getString(R.string.security_quest_saved_success), Toast.LENGTH_LONG).show()
            // The summary screen is opened and this one finished, so back from the summary does
            // not return to the edit form.
            startActivity(Intent(this, Activity_Show_Security_Question::class.java))
            finish()
        } else {
            Toast.makeText(this, getString(R.string.type_atleast_onechar), Toast.LENGTH_LONG).show()
        }
    }
}
