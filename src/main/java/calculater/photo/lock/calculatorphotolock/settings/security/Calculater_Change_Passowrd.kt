/*
 * Runs a calculator-styled keypad that sets a new four-digit passcode in two passes. Digit keys
 * fill a buffer shown as four masked boxes, and equals submits it. The first submit stores the
 * code in pre_password and switches to confirm mode. The second submit saves it through
 * Utility_Passowrd and finishes only if both entries match. Reset, or create_new_password, returns
 * to the first pass, and the back handler keeps the user here while no password is stored.
 */
package calculater.photo.lock.calculatorphotolock.settings.security

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MYLOG
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd

class Calculater_Change_Passowrd : Ask_Pin_AppCompatActivity() {
    private lateinit var clear: TextView
    private lateinit var mod: TextView
    private lateinit var divide: TextView
    private lateinit var multiply: TextView
    private lateinit var add: TextView
    private lateinit var theme: ImageButton
    private lateinit var zero: TextView
    private lateinit var doublezero: TextView
    private lateinit var decimal: TextView
    private lateinit var backspace: TextView

    private lateinit var one: TextView
    private lateinit var two: TextView
    private lateinit var three: TextView
    private lateinit var four: TextView
    private lateinit var five: TextView
    private lateinit var six: TextView
    private lateinit var seven: TextView
    private lateinit var eight: TextView
    private lateinit var nine: TextView

    /**
     * Digits typed in the current pass, at most four long; clear() empties it.
     */
    var passowrd: String = ""

    private lateinit var passcode_1: TextView
    private lateinit var passcode_2: TextView
    private lateinit var passcode_3: TextView
    private lateinit var passcode_4: TextView
    /**
     * False during the first entry, true while the user is confirming it.
     */
    var is_confirm_passowrd: Boolean = false
    /**
     * First-pass code kept for comparison with the confirming entry; only reset empties it.
     */
    var pre_password: String = ""
    private lateinit var reset_button: LinearLayout


    lateinit var minus: TextView
    lateinit var equals: TextView

    var mMediaPlayer: MediaPlayer? =
        null


    private lateinit var fullscreen: ImageButton

    private lateinit var temp: TextView

    /**
     * Switches on the current system UI flags: if none are set (SYSTEM_UI_FLAG_VISIBLE is 0), it
     * hides the status and navigation bars in sticky immersive mode, otherwise it restores the
     * normal window.
     */
    private fun toggleFullScreen() {
        if (this.window.decorView.systemUiVisibility == View.SYSTEM_UI_FLAG_VISIBLE) {
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            this.window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        } else {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    private lateinit var create_password_textview: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.calculater_new_password_layout)
        MYLOG.LOG("calculater new password launched")


        clear = findViewById<TextView>(R.id.textView_clear)
        backspace = findViewById<TextView>(R.id.backspace)
        mod = findViewById<TextView>(R.id.textView_para1)
        divide = findViewById<TextView>(R.id.textView_divide)
        multiply = findViewById<TextView>(R.id.textView_multi)
        add = findViewById<TextView>(R.id.textView_add)

        minus = findViewById<TextView>(R.id.textView_sub)
        equals = findViewById<TextView>(R.id.textView_equal)

        one = findViewById<TextView>(R.id.textView1)
        two = findViewById<TextView>(R.id.textView2)
        three = findViewById<TextView>(R.id.textView3)
        four = findViewById<TextView>(R.id.textView4)
        five = findViewById<TextView>(R.id.textView5)
        six = findViewById<TextView>(R.id.textView6)
        seven = findViewById<TextView>(R.id.textView7)
        eight = findViewById<TextView>(R.id.textView8)
        nine = findViewById<TextView>(R.id.textView9)


        zero = findViewById(R.id.textView0)
        decimal = findViewById(R.id.textView_dot)

        reset_button = findViewById(R.id.reset_button)


        passcode_1 = findViewById(R.id.passcode_1)
        passcode_2 = findViewById(R.id.passcode_2)
        passcode_3 = findViewById(R.id.passcode_3)
        passcode_4 = findViewById(R.id.passcode_4)

        create_password_textview = findViewById(R.id.create_password_textview)
        is_confirm_passowrd = false


        // Drops the stored first entry so the user starts the two-pass flow over;
        // create_new_password also restores the prompt and resets the mode flag.
        reset_button.setOnClickListener {
            pre_password = ""
            reset_button.visibility = View.GONE
            clear()
            create_new_password()
        }


        // Each digit key appends its digit, and appendText ignores any digit beyond the fourth.
        one.setOnClickListener {
            appendText("1", false)
        }

        two.setOnClickListener {
            appendText("2", false)
        }

        three.setOnClickListener {
            appendText("3", false)
        }

        four.setOnClickListener {
            appendText("4", false)
        }

        five.setOnClickListener {
            appendText("5", false)
        }

        six.setOnClickListener {
            appendText("6", false)
        }

        seven.setOnClickListener {
            appendText("7", false)
        }

        eight.setOnClickListener {
            appendText("8", false)
        }

        nine.setOnClickListener {
            appendText("9", false)
        }

        // These keys are ignored while entering a passcode
        zero.setOnClickListener {
        }
        add.setOnClickListener {
        }
        minus.setOnClickListener {
        }
        multiply.setOnClickListener {
        }
        divide.setOnClickListener {
        }
        mod.setOnClickListener {
        }



        // With zero, the operators and the dot inert, a passcode can use only the digits 1 to 9,
        // giving 9^4 = 6561 possible codes.
        decimal.setOnClickListener {
        }

        // Backspace wipes the whole entry rather than one digit, because clear() has no
        // single-character removal.
        backspace.setOnClickListener {
            clear()
        }

        clear.setOnClickListener {
            clear()
        }

        // Equals is the only key that submits an entry.
        equals.setOnClickListener {
            equal_operaction()
        }



        // Add the back button press handler
        onBackPressedDispatcher.addCallback(
            this, // lifecycle owner
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    // With no stored password, back is swallowed and the user is told to create
                    // one, so the screen cannot be left before a code exists.
                    if (Utility_Passowrd.get_Passowrd(this@Calculater_Change_Passowrd).length <= 0) {
                        Toast.makeText(
                            this@Calculater_Change_Passowrd,
                            getString(R.string.create_new_passowrd),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            this@Calculater_Change_Passowrd,
                            getString(R.string.password_not_changed),
                            Toast.LENGTH_LONG
                        ).show()
                        // A password already exists, so leaving here keeps the old one unchanged.
                        exit()
                    }
                }
            })

    }


    /**
     * Resets only the buffer and the four boxes; pre_password and the confirm flag stay as they
     * are, so the current pass continues.
     */
    fun clear() {
        passowrd = ""
        this.passcode_1.setText("-")
        this.passcode_2.setText("-")
        this.passcode_3.setText("-")
        this.passcode_4.setText("-")
    }

    /**
     * Stars only the box matching the new length, so boxes fill left to right. For example, a
     * buffer of "123" plus 5 becomes "1235" and stars the fourth box. A further key leaves it at
     * length 4 and just re-stars that box.
     */
    private fun appendText(value: String, optional_delete: Boolean) {
        if (passowrd.length < 4) {
            passowrd += value
        }

        if (passowrd.length == 1) {
            this.passcode_1.setText("*")
        } else if (passowrd.length == 2) {
            this.passcode_2.setText("*")
        } else if (passowrd.length == 3) {
            this.passcode_3.setText("*")
        } else if (passowrd.length == 4) {
            this.passcode_4.setText("*")
        }


    }


    //check password after pressing equal operation button
    fun equal_operaction() {
        // Check if the password is equal to 4 digits
        if (passowrd.length == 4) {
            // Fewer than four digits makes equals do nothing, so partial codes are never stored or
            // compared.
            reenter_password()
        }
    }

    // first entry stores the passcode, second entry confirms and saves it
    fun reenter_password() {
        // Second pass: the entry counts only if it equals the first one exactly.
        if (is_confirm_passowrd == true) {
            if (pre_password == passowrd) {
                // Saving happens only on a match, so a mismatch never changes the stored password.
                Utility_Passowrd.put_password(this, passowrd)
                Toast.makeText(
                    this,
                    getString(R.string.password_change_success),
                    Toast.LENGTH_LONG
                ).show()
                // Marks the password as verified before closing, after the new code is saved.
                Utility_Passowrd.set_password_verified(this)
                finish() //finish the activity
            } else {
                // On a mismatch, pre_password and confirm mode are kept, so only the second entry
                // is retyped; the visible reset button is the way to choose a different first
                // code.
                clear()
                Toast.makeText(this, getString(R.string.password_do_not_match), Toast.LENGTH_LONG)
                    .show()
            }


        } else {
            // First pass: keep the code, empty the boxes, prompt for confirmation and show reset.
            // Setting the flag last means the next equals press compares instead of storing again.
            pre_password = passowrd // store the password passed by user
            clear()
            create_password_textview.text = getString(R.string.confirm_password)
            reset_button.visibility = View.VISIBLE
            is_confirm_passowrd = true
        }
    }

    /**
     * Restores the first-pass state: create prompt, confirm flag off, reset hidden and an empty
     * buffer.
     */
    fun create_new_password() {
        create_password_textview.text = getString(R.string.create_new_passowrd)
        is_confirm_passowrd = false
        reset_button.visibility = View.GONE
        clear()


    }


}
