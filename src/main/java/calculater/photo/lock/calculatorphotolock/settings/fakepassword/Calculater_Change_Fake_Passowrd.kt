/*
 * A calculator-style keypad screen that asks twice for a four-digit fake PIN and saves it once
 * both entries match. Digit buttons feed appendText, which builds passowrd and masks the four
 * passcode slots. Equals goes through equal_operaction to reenter_password, which runs in two
 * stages selected by is_confirm_passowrd. The first stage keeps the entry in pre_password. The
 * second stage compares the new entry against it and against the real PIN before storing it
 * through Utility. clear and create_new_password reset the shared state between entries, and the
 * back gesture is captured so it does not leave the screen.
 */
package calculater.photo.lock.calculatorphotolock.settings.fakepassword

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback

import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MYLOG
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.Utility
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd

class Calculater_Change_Fake_Passowrd : Ask_Pin_AppCompatActivity() {
    var mMediaPlayer: MediaPlayer? = null
    private var backspace: TextView? = null
    private var one: TextView? = null
    private var two: TextView? = null
    private var nine: TextView? = null
    private var six: TextView? = null
    private var three: TextView? = null
    private var zero: TextView? = null
    private var divide: TextView? = null
    private var mod: TextView? = null
    lateinit var minus: TextView
    private var add: TextView? = null
    lateinit var equals: TextView
    private var multiply: TextView? = null
    private var decimal: TextView? = null
    private var theme: ImageButton? = null
    /**
     * Digits typed in the current entry, never more than four; clear empties it.
     */
    var passowrd: String = ""
    private var eight: TextView? = null
    private var seven: TextView? = null
    private var five: TextView? = null
    private var four: TextView? = null
    private var fullscreen: ImageButton? = null
    private var clear_button: TextView? = null
    private var temp: TextView? = null
    private var doublezero: TextView? = null
    private var passcode_1: TextView? = null
    private var passcode_2: TextView? = null
    private var passcode_3: TextView? = null
    private var passcode_4: TextView? = null
    /**
     * False while the first entry is being typed, true while the confirming entry is being typed.
     */
    var is_confirm_passowrd = false
    private var reset_button: LinearLayout? = null
    private var create_password_textview: TextView? = null
    /**
     * The first entry, held until the confirming entry is checked against it.
     */
    var pre_password : String  = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.calculater_new_password_layout)
        MYLOG.LOG("calculater new password launched")
        clear_button = findViewById(R.id.textView_clear)
        backspace = findViewById<TextView>(R.id.backspace)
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

        //passcodes
        passcode_1 = findViewById(R.id.passcode_1)
        passcode_2 = findViewById(R.id.passcode_2)
        passcode_3 = findViewById(R.id.passcode_3)
        passcode_4 = findViewById(R.id.passcode_4)

        create_password_textview = findViewById(R.id.create_password_textview)

        is_confirm_passowrd = false

        // Drops the first entry and returns to the first stage, so both entries must be typed
        // again.
        reset_button!!.setOnClickListener {
            pre_password = ""
            reset_button!!.visibility = View.GONE;
            clear();
            create_new_password();
        }


        one!!.setOnClickListener { appendText("1", false) }
        two!!.setOnClickListener { appendText("2", false) }
        three!!.setOnClickListener { appendText("3", false) }
        four!!.setOnClickListener { appendText("4", false) }
        five!!.setOnClickListener { appendText("5", false) }
        six!!.setOnClickListener { appendText("6", false) }
        seven!!.setOnClickListener { appendText("7", false) }
        eight!!.setOnClickListener { appendText("8", false) }
        nine!!.setOnClickListener { appendText("9", false) }
        zero!!.setOnClickListener { }

        //                operations
        add!!.setOnClickListener { }
        minus!!.setOnClickListener { }
        multiply!!.setOnClickListener { }
        divide!!.setOnClickListener { }
        mod!!.setOnClickListener { }
        decimal!!.setOnClickListener { }

        // Backspace empties the whole entry, the same as the clear button, rather than removing
        // one digit.
        backspace!!.setOnClickListener { clear() }
        clear_button!!.setOnClickListener { clear() }

        equals.setOnClickListener { equal_operaction() }


        // The callback is enabled and its body is empty, so a back press leaves this screen and
        // its state unchanged.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
            }
        })

    }

    /**
     * Resets only the current entry and its four slots to "-"; pre_password and
     * is_confirm_passowrd keep their values.
     */
    fun clear() {
        passowrd = ""
        passcode_1!!.text = "-"
        passcode_2!!.text = "-"
        passcode_3!!.text = "-"
        passcode_4!!.text = "-"

    }

    /**
     * Appends only while fewer than four digits are held; a fifth press is dropped. It then marks
     * only the slot that matches the new length. For example, after 3 then 7, passowrd is "37",
     * its length is 2 and passcode_2 becomes "*", while passcode_1 keeps its earlier "*".
     */
    private fun appendText(value: String, toBeCleared: Boolean) {
        if (passowrd.length < 4) {
            passowrd = passowrd + value
        }

        //set passtext
        if (passowrd.length == 1) {
            passcode_1!!.text = "*"
        } else if (passowrd.length == 2) {
            passcode_2!!.text = "*"
        } else if (passowrd.length == 3) {
            passcode_3!!.text = "*"
        } else if (passowrd.length == 4) {
            passcode_4!!.text = "*"
        }
    }


    fun equal_operaction() {
        // Equals does nothing until four digits are entered; with "123" the state stays as it is.
        if(passowrd.length == 4) {
            reenter_password()
        }
    }

    /**
     * On the first call it stores the entry and switches to confirm mode. On the second call it
     * checks the entry against pre_password and then against the real PIN before saving.
     */
    fun reenter_password(){
        if (is_confirm_passowrd == true) {
            if(pre_password == passowrd){
                // The real PIN is read through Utility_Passowrd so the fake one can be compared
                // against it.
                val prv_passowrd : String = Utility_Passowrd.get_Passowrd(this)
                // The real PIN cannot be the fake one: the user starts over.
                if (prv_passowrd == passowrd) {
                    create_new_password()
                    Toast.makeText(this, getString(R.string.password_not_changed), Toast.LENGTH_LONG).show()
                    return
                }
               Utility.put_Fake_Password(this, passowrd); //save the fake password
                Toast.makeText(this, getString(R.string.fake_password_change_success), Toast.LENGTH_LONG).show()
                Utility_Passowrd.set_password_verified(this); //mark the password as verified
                // If this screen was opened from Fake_Password_Settings, that screen's onResume
                // then shows the newly saved value.
                finish();

            }
            else{
                // On a mismatch the screen stays in confirm mode with pre_password kept, so only
                // the second entry is retried.
                clear();
                Toast.makeText(this, getString(R.string.password_do_not_match), Toast.LENGTH_LONG).show()
            }

        } else {
            pre_password = passowrd
            clear()
            create_password_textview!!.text = getString(R.string.confirm_fake_password)
            reset_button!!.visibility = View.VISIBLE;
            is_confirm_passowrd = true;
        }
    }

    /**
     * Returns the screen to the first stage and its prompt. pre_password is not cleared here, but
     * the next first entry overwrites it.
     */
    fun create_new_password() {
        create_password_textview!!.text = getString(R.string.create_new_fake_passowrd)
        is_confirm_passowrd = false;
        reset_button!!.visibility = View.GONE;
        clear();
    }
}
