/*
 * Collects a four-digit passcode on a calculator-style keypad, first as a new code and then again
 * to confirm it, and stores it once the two entries match. The digit keys feed appendText, which
 * builds passowrd and turns the four dash slots into stars. Equals reaches reenter_password only
 * when four digits are present. The state moves between the create step and the confirm step
 * through is_confirm_passowrd and pre_password. The reset button and create_new_password return
 * the screen to the create step, while a confirmed match saves the code through Utility_Passowrd
 * and closes the screen.
 */
package calculater.photo.lock.calculatorphotolock.settings.security

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import calculater.photo.lock.calculatorphotolock.Language_ContextWrapper
import calculater.photo.lock.calculatorphotolock.MYLOG
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd
import calculater.photo.lock.calculatorphotolock.settings.language.Utility_Language
import java.util.Locale

class Calculater_New_Passowrd : AppCompatActivity() {
    private var theme: ImageButton? = null
    private var fullscreen: ImageButton? = null
    private var temp: TextView? = null
    private var doublezero: TextView? = null
    /**
     * Digits typed for the current step, never more than four characters, because appendText stops
     * appending at that length.
     */
    var passowrd = ""
    /**
     * Holds the first entry while the user types the confirmation, and is compared against
     * passowrd on the second equals press.
     */
    var pre_password = ""
    private lateinit var clear_button: TextView
    private lateinit var backspace: TextView
    private lateinit var mod: TextView
    private lateinit var divide: TextView
    private lateinit var multiply: TextView
    private lateinit var add: TextView
    lateinit var minus: TextView
    lateinit var equals: TextView
    private lateinit var one: TextView
    private lateinit var two: TextView
    private lateinit var three: TextView
    private lateinit var four: TextView
    private lateinit var five: TextView
    private lateinit var six: TextView
    private lateinit var seven: TextView
    private lateinit var eight: TextView
    private lateinit var nine: TextView
    private lateinit var zero: TextView
    private lateinit var decimal: TextView
    private lateinit var reset_button: LinearLayout
    private lateinit var passcode_1: TextView
    private lateinit var passcode_2: TextView
    private lateinit var passcode_3: TextView
    private lateinit var passcode_4: TextView
    private lateinit var create_password_textview: TextView
    /**
     * False while the first code is being typed and true while it is being confirmed; it decides
     * which branch reenter_password takes.
     */
    var is_confirm_passowrd = false
    var mMediaPlayer: MediaPlayer? = null
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.calculater_new_password_layout)
        MYLOG.LOG("calculater new password launched")
        clear_button = findViewById(R.id.textView_clear)
        backspace = findViewById(R.id.backspace)
        mod = findViewById(R.id.textView_para1)
        divide = findViewById(R.id.textView_divide)
        multiply = findViewById(R.id.textView_multi)
        add = findViewById(R.id.textView_add)
        minus = findViewById(R.id.textView_sub)
        equals = findViewById(R.id.textView_equal)
        one = findViewById(R.id.textView1)
        two = findViewById(R.id.textView2)
        three = findViewById(R.id.textView3)
        four = findViewById(R.id.textView4)
        five = findViewById(R.id.textView5)
        six = findViewById(R.id.textView6)
        seven = findViewById(R.id.textView7)
        eight = findViewById(R.id.textView8)
        nine = findViewById(R.id.textView9)
        zero = findViewById(R.id.textView0)
        decimal = findViewById(R.id.textView_dot)
        reset_button = findViewById(R.id.reset_button)
        passcode_1 = findViewById(R.id.passcode_1)
        passcode_2 = findViewById(R.id.passcode_2)
        passcode_3 = findViewById(R.id.passcode_3)
        passcode_4 = findViewById(R.id.passcode_4)
        create_password_textview = findViewById(R.id.create_password_textview)
        is_confirm_passowrd = false
        // Throws away the first entry and returns to the create step, so the next four digits
        // become a new first entry rather than a confirmation.
        reset_button.setOnClickListener{
            pre_password = ""
            reset_button.visibility = View.GONE
            clear()
            create_new_password()
        }
        one.setOnClickListener { appendText("1", false) }
        two.setOnClickListener { appendText("2", false) }
        three.setOnClickListener { appendText("3", false) }
        four.setOnClickListener { appendText("4", false) }
        five.setOnClickListener { appendText("5", false) }
        six.setOnClickListener { appendText("6", false) }
        seven.setOnClickListener { appendText("7", false) }
        eight.setOnClickListener { appendText("8", false) }
        nine.setOnClickListener { appendText("9", false) }
        zero.setOnClickListener {  }
        add.setOnClickListener {  }
        minus.setOnClickListener {  }
        multiply.setOnClickListener {  }
        divide.setOnClickListener { }
        mod.setOnClickListener { }
        decimal.setOnClickListener {  }
        // Backspace wipes the whole entry, the same as the clear key, rather than removing a
        // single digit.
        backspace.setOnClickListener { clear() }
        clear_button.setOnClickListener { clear() }
        equals.setOnClickListener{ equal_operaction()}
        // Back is always intercepted here; when no password is stored yet, it only shows a toast
        // asking the user to create one.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if(Utility_Passowrd.get_Passowrd(this@Calculater_New_Passowrd).length <= 0){
                    Toast.makeText(this@Calculater_New_Passowrd, getString(R.string.create_new_passowrd), Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Empties the current entry and puts the dash placeholders back in all four slots, but leaves
     * pre_password and the current step untouched.
     */
    fun clear(){
        passowrd = ""
        passcode_1.text = "-"
        passcode_2.text = "-"
        passcode_3.text = "-"
        passcode_4.text = "-"
    }

    /**
     * Appends only while fewer than four digits are held, then stars the slot matching the new
     * length; for example, "12" plus "5" gives "125" and stars passcode_3. A fifth press leaves
     * "1254" unchanged and stars passcode_4 again.
     */
    private fun appendText(value: String, toBeCleared: Boolean) {
        if(passowrd.length < 4){
            passowrd += value
        }
        if(passowrd.length == 1){
            passcode_1.text = "*"
        }else if(passowrd.length == 2){
            passcode_2.text = "*"
        }else if(passowrd.length == 3){
            passcode_3.text = "*"
        }else if(passowrd.length == 4){
            passcode_4.text = "*"
        }
    }

    fun equal_operaction(){
        // Anything shorter than four digits is ignored, so equals does nothing on a partial entry.
        if(passowrd.length == 4){
            reenter_password()
        }
    }

    fun reenter_password(){
        if(is_confirm_passowrd == true){
            if(pre_password == passowrd){
                // The old value is read before it is overwritten, so the code can tell whether
                // this is first-time setup.
                val current_password = Utility_Passowrd.get_Passowrd(this)
                Utility_Passowrd.put_password(this, passowrd)
                Toast.makeText(this, getString(R.string.password_created_success), Toast.LENGTH_LONG).show()
                Utility_Passowrd.set_password_verified(this)
                // With no earlier password, this screen was the entry point, so the main screen is
                // opened; otherwise finish simply returns to whichever screen opened this one.
                if(current_password.isEmpty() == true){
                    startActivity(Intent(this, MainActivity::class.java))
                }
                finish()
            }else{
                // On a mismatch, only the confirmation entry is cleared; pre_password and confirm
                // mode stay, so the user retries the confirmation without retyping the first code.
                clear()
                Toast.makeText(this, getString(R.string.password_do_not_match), Toast.LENGTH_LONG).show()
            }
        }else{
            // First step: keep the entry as the code to confirm, blank the slots, and show the
            // reset button so the user can start over.
            pre_password = passowrd
            clear()
            create_password_textview.text = getString(R.string.confirm_password)
            reset_button.visibility = View.VISIBLE
            is_confirm_passowrd = true
        }
    }

    /**
     * Puts the screen back into the create step with the create prompt, hidden reset and empty
     * slots; reset calls it after clearing pre_password.
     */
    fun create_new_password(){
        create_password_textview.text = getString(R.string.create_new_passowrd)
        is_confirm_passowrd = false
        reset_button.visibility = View.GONE
        clear()
    }

    // Shows this screen in the stored language, as the intro before it does.
    override fun attachBaseContext(newBase: Context) {
        // The !! makes this throw if no language value is returned for the context.
        val code = Utility_Language.get_Selected_Language(newBase)!!
        super.attachBaseContext(Language_ContextWrapper.updateLocale(newBase, Locale(code)))
    }
}
