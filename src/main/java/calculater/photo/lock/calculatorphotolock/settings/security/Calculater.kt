/*
 * Runs a working calculator screen that also serves as a PIN gate: the digits being typed build up
 * in type_temp, operators move that entry into the committed expression in temp, and "=" either
 * accepts a correct PIN or evaluates temp with Keval into result. Every key handler calls
 * appendText or edits these three TextViews directly, so the split between pending entry and
 * committed expression is the state they all share. A correct PIN marks the password as verified
 * and then opens MainActivity, and the back key closes the whole task instead of returning to an
 * earlier screen.
 */
package calculater.photo.lock.calculatorphotolock.settings.security

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import calculater.photo.lock.calculatorphotolock.MYLOG
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd

import com.notkamui.keval.Keval

class Calculater : AppCompatActivity() {

    private lateinit var clear : TextView

    private lateinit var backspace : TextView
    private lateinit var mod : TextView
    private lateinit var divide : TextView
    private lateinit var multiply : TextView
    private lateinit var add : TextView
    lateinit var minus : TextView
    lateinit var equals : TextView
    private lateinit var one : TextView
    private lateinit var two : TextView
    private lateinit var three : TextView
    private lateinit var four : TextView
    private lateinit var five : TextView
    private lateinit var six : TextView
    private lateinit var seven : TextView
    private lateinit var eight : TextView
    private lateinit var nine : TextView
    private lateinit var zero : TextView
    private lateinit var doublezero : TextView
    private lateinit var decimal : TextView
    private lateinit var result : TextView
    /**
     * Holds the entry still being typed, which is what the PIN check and backspace see.
     */
    private lateinit var type_temp : TextView
    /**
     * Holds the committed expression; it is kept after "=", so later keys extend it rather than
     * start from the shown result.
     */
    private lateinit var temp : TextView

    var mMediaPlayer: MediaPlayer? = null
    private var theme: ImageButton? = null
    private var fullscreen: ImageButton? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.calculater_layout)

        // finishAffinity closes every activity in this task, so back never returns to a screen
        // that sat behind the calculator.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                MYLOG.LOG("on back pressed")
                finishAffinity()
            }

        })

        clear = findViewById(R.id.textView_clear)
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
        result = findViewById(R.id.input)
        type_temp = findViewById(R.id.type_temp)
        temp = findViewById(R.id.output)
        

        // Digits only grow the pending entry; nothing reaches temp until an operator or "=" is
        // pressed.
        one.setOnClickListener {
            appendText("1",false)
        }
        two.setOnClickListener {
            appendText("2",false)
        }
        three.setOnClickListener {
            appendText("3",false)
        }
        four.setOnClickListener {
            appendText("4",false)
        }
        five.setOnClickListener {
            appendText("5",false)
        }
        six.setOnClickListener {
            appendText("6",false)
        }
        seven.setOnClickListener {
            appendText("7",false)
        }
        eight.setOnClickListener {
            appendText("8",false)
        }
        nine.setOnClickListener {
            appendText("9",false)
        }
        zero.setOnClickListener {
            appendText("0",false)
        }


        // Operators are passed with toBeCleared true, which commits the pending entry plus the
        // operator to temp.
        add.setOnClickListener {
            appendText("+",true)
        }
        minus.setOnClickListener {
            appendText("-",true)
        }
        multiply.setOnClickListener {
            appendText("*",true)
        }
        divide.setOnClickListener {
            appendText("/",true)
        }
        mod.setOnClickListener {
            appendText("%",true)
        }



        decimal.setOnClickListener { appendText(".",false) }

        // Only the pending entry can be edited; characters already committed to temp stay until
        // clear.
        backspace.setOnClickListener {
            if(type_temp.text.isNotEmpty()) {
                type_temp.setText(type_temp.text.subSequence(0, type_temp.text.length-1).toString())
            }
        }

        clear.setOnClickListener {
            temp.setText("")
            result.setText("")
            type_temp.setText("")
        }




        // A correct PIN typed before "=" opens the main screen; otherwise the expression is evaluated
        equals.setOnClickListener {
            try {
                // Only the pending entry is checked, so a PIN typed after an operator is still
                // tested, while digits already committed to temp are not.
                if(Utility_Passowrd.is_Correct_PIN_Passowrd(this, type_temp.text.toString())) {
                    // The verified flag is set before MainActivity starts, so that screen can read
                    // it once it opens.
                    Utility_Passowrd.set_password_verified(this)
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                    return@setOnClickListener
                }

                result.setText("")
                // For example, with temp "2+" and type_temp "3", temp becomes "2+3" and 5 is
                // shown; pressing "*4=" afterwards evaluates "2+3*4" and gives 14.
                temp.setText(temp.text.toString() + type_temp.text.toString())
                type_temp.setText("")
                val res = Keval.eval(temp.text.toString())
                result.setText(res.toString())
            } catch (e: Exception) {
                // Any failure from evaluation, such as a malformed expression, is shown in place
                // of a result using the exception's message.
                result.setText(e.message)
            }
        }
    }


    private fun toggleFullScreen() {
        // The branch is chosen by comparing the visibility flags exactly to
        // SYSTEM_UI_FLAG_VISIBLE, so any other flag combination leads to the branch that leaves
        // full screen.
        if (window.decorView.systemUiVisibility == View.SYSTEM_UI_FLAG_VISIBLE) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }


    /**
     * Clears the previous result on every key, then either extends the pending entry or commits it
     * to temp.
     */
    private fun appendText(value: String, toBeCleared: Boolean) {
        result.setText("")
        if(type_temp.text.isEmpty()){
            // The operator swap only applies when nothing is pending and temp holds more than one
            // character. For example, with temp "12+" and nothing pending, pressing "*" trims temp
            // to "12" and then appends, giving "12*".
            if(temp.text.length > 1){
                val c = temp.text.toString()[temp.text.length - 1]
                if (c == '+' || c == '-' || c == '/' || c == '%' || c == '*') {
                    // Replace a trailing operator instead of stacking two in a row
                    if (value == "%" || value == "-" || value == "/" || value == "*" || value == "+") {
                        temp.setText(temp.text.toString().substring(0, temp.text.length - 1))
                    }
                }
            }
        }
        // The pending text and the operator are appended together, and then the pending entry is
        // emptied.
        if (toBeCleared) {
            temp.append(type_temp.text.toString() + value)
            type_temp.setText("")
        } else {
            type_temp.append(value)
        }
    }






}
