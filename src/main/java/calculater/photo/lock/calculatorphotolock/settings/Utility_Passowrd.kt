/*
 * Keeps the lock's data in one private SharedPreferences file named PASSOWRD: the PIN, the
 * password type, a security question and answer, a verified flag, and a count of security-question
 * prompts. Each method opens that file from the Context it is given, so the object holds no state
 * of its own. Writers use apply(), so a new value can be read back at once while the disk write
 * finishes in the background. A PIN is checked against the stored string, and a time password
 * against the current time written in 24- and 12-hour forms. Reading the verified flag clears it,
 * so each successful verification can be used once.
 */
package calculater.photo.lock.calculatorphotolock.settings

import android.content.Context
import android.content.Intent
import android.icu.text.DateFormat
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.icu.util.TimeZone
import calculater.photo.lock.calculatorphotolock.settings.security.Change_Security_Question

object Utility_Passowrd
{
     fun put_password( c: Context, passowrd: String ){
        val sharedPreferences = c.getSharedPreferences("PASSOWRD", Context.MODE_PRIVATE)
        val editor=sharedPreferences.edit()
        editor.putString("PASSOWRD",passowrd)
         editor.apply()
    }


     fun get_Passowrd( c: Context ): String {
        val sharedPreferences = c.getSharedPreferences("PASSOWRD", Context.MODE_PRIVATE)
        // getString falls back to "" when no PIN was stored, so the !! does not throw for a
        // missing key.
        return sharedPreferences.getString("PASSOWRD","")!!

    }

    fun is_Correct_PIN_Passowrd( c: Context, password: String ):Boolean
    {
        val sharedPreferences = c.getSharedPreferences("PASSOWRD", Context.MODE_PRIVATE)
        // Exact, case-sensitive String.equals against the stored PIN.
        return sharedPreferences.getString("PASSOWRD","").equals(password)
    }


    fun is_correct_Time_Password( c: Context, time_password: String ):Boolean
    {
        val remote=Calendar.getInstance(TimeZone.getTimeZone("GMT-4:00"))
        val remote_date= remote.getTime()
        // HH gives hours 00–23, so fmt24 always yields four digits.
        val fmt24: DateFormat =SimpleDateFormat("HHmm")
        // hh counts hours 1 to 12, as a 12-hour clock shows them: noon and midnight both give 12.
        val fmt12: DateFormat =SimpleDateFormat("hhmm")

        // Example: at 14:30 the candidates are "1430", "1430", "0230" and "230". At 09:05 they are
        // "0905", "905", "0905" and "905". Either form, with or without leading zeros, is
        // accepted.
        val password_list=ArrayList<String>()
        // add time password by leaving zero to one digits password
        fmt24.format(remote_date).let {
            password_list.add(it)
            password_list.add(it.trimStart('0'))
        }

        fmt12.format(remote_date).let {
            password_list.add(it)
            password_list.add(it.trimStart('0'))
        }

        var is_Correct_Password=false
        // Every candidate is checked and duplicates do no harm; the result is true if any of them
        // equals the input.
        password_list.forEach { password->

            if(password==time_password) is_Correct_Password=true

        }
        return is_Correct_Password
    }



    fun put_Security_question(c: Context, security_question: String)
    {
        val sharedPreferences = c.getSharedPreferences("PASSOWRD", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("PASSOWRD_SECURITY_QUESTION", security_question)
        editor.apply()
    }


    fun get_Security_question( c: Context ):String
    {
        val sharedPreferences = c.getSharedPreferences("PASSOWRD", Context.MODE_PRIVATE)
        return sharedPreferences.getString("PASSOWRD_SECURITY_QUESTION","" )!!

    }

    fun put_Security_Answer( c: Context, answer: String )
    {
        val sharedPreferences = c.getSharedPreferences("PASSOWRD", Context.MODE_PRIVATE)
        val editor=sharedPreferences.edit()
        editor.putString("PASSOWRD_SECURITY_ANSWER",answer)
        editor.apply()
    }

    fun get_Security_Answer( c: Context ): String
    {
        val sharedPreferences = c.getSharedPreferences("PASSOWRD", Context.MODE_PRIVATE)
        return sharedPreferences.getString("PASSOWRD_SECURITY_ANSWER","")!!

    }

    fun is_Security_Question_Set_ByUser( c: Context ):Boolean
    {
        val sharedPreferences = c.getSharedPreferences("PASSOWRD", Context.MODE_PRIVATE)
        val answer=sharedPreferences.getString("PASSOWRD_SECURITY_ANSWER","")
        // Counts as set only when the answer is non-empty; a stored question without an answer
        // does not count.
        return answer!!.length>0
    }


    fun is_CRT_Security_Answer(c:Context,SECURITY_ANSWER:String):Boolean
    {
        val sharedPreferences = c.getSharedPreferences("PASSOWRD", Context.MODE_PRIVATE)
        // Both sides are lowercased, so "Paris" matches "paris"; spaces are not trimmed, so they
        // must match.
        return sharedPreferences.getString("PASSOWRD_SECURITY_ANSWER","")?.lowercase()==SECURITY_ANSWER.lowercase()
    }


    fun set_password_verified( context: Context)
    {
        val sharedPreferences=context.getSharedPreferences("PASSOWRD",Context.MODE_PRIVATE)
        val editor=sharedPreferences.edit()
        editor.putBoolean("PASSOWRD_VERIFIED",true)
        editor.apply()
    }

    fun reset_password_verified(context: Context)
    {
        val sharedPreferences=context.getSharedPreferences("PASSOWRD",Context.MODE_PRIVATE)
        val editor=sharedPreferences.edit()
        editor.putBoolean("PASSOWRD_VERIFIED",false)
        editor.apply()
    }

    // reads the verified flag once and clears it
    fun is_password_verified( context: Context ): Boolean
    {
        val sharedPreferences=context.getSharedPreferences("PASSOWRD",Context.MODE_PRIVATE)
        val password_status= sharedPreferences.getBoolean("PASSOWRD_VERIFIED",false)
        // Cleared before returning, so a second call gives false until set_password_verified runs
        // again.
        reset_password_verified(context)
        return password_status
    }

    fun ask_security_question_if_not_set( c: Context )
    {
        if (Utility_Passowrd.is_Security_Question_Set_ByUser(c))
        {
            return
        }
        else
        {
            val sharedPreferences = c.getSharedPreferences("PASSOWRD", Context.MODE_PRIVATE)
            val ask_count = sharedPreferences.getInt("SecurityQuestion_ASK_COUNT", 0)
            // Prompts at most twice. Stored counts 0 and 1 start the screen and bump the count,
            // and once it reaches 2 nothing happens. No code here resets the count.
            if (ask_count < 2) {

                val editor = sharedPreferences.edit()
                // The count is saved before the screen is launched, so a prompt counts even if the
                // user leaves it without answering.
                editor.putInt("SecurityQuestion_ASK_COUNT", ask_count + 1)
                editor.apply()
                c.startActivity(Intent(c, Change_Security_Question::class.java))

            }
        }

    }

    enum class PASSWORD_TYPE
    {
        // Stored by ordinal, where PIN_PASSWORD is 0 and TIME_PASSWORD is 1; reordering these
        // constants would change the meaning of values already saved.
        PIN_PASSWORD,TIME_PASSWORD
    }

    fun put_Password_Type( c: Context, passowrd_type: PASSWORD_TYPE ){
        val sharedPreferences = c.getSharedPreferences("PASSOWRD", Context.MODE_PRIVATE)
        val editor=sharedPreferences.edit()
        editor.putInt("PASSOWRD_TYPE",passowrd_type.ordinal)
         editor.apply()
    }


    fun get_Password_Type( c: Context ): Int
    {
        val sharedPreferences = c.getSharedPreferences("PASSOWRD", Context.MODE_PRIVATE)
        // Returns the raw ordinal. The default 0 means PIN_PASSWORD until a type is saved, so
        // callers compare the result with PASSWORD_TYPE ordinals.
        return sharedPreferences.getInt("PASSOWRD_TYPE",0)
    }

}
