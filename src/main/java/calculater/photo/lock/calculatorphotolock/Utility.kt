/*
 * Groups helpers for formatting play times and file sizes, reading text streams and files, copying
 * files, media scanning, MIME-based type checks and random ID generation. Most other members wrap
 * SharedPreferences, and most settings live in a preference file whose name matches its key, so a
 * getter and its setter must use the same pair of strings to share a value. The hide and intruder
 * counter getters read and advance the counter in one call. get_UNIQUEID creates and stores an ID
 * on first use, so later calls return the same value. The MediaPlayer helpers create and release a
 * player on each call and fall back to a default on any exception.
 */
package calculater.photo.lock.calculatorphotolock

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.channels.FileChannel
import java.util.Locale
import java.util.concurrent.ThreadLocalRandom
import java.util.concurrent.TimeUnit
import kotlin.streams.asSequence

object Utility {
    /**
     * Pool of 62 characters (26 lowercase, 26 uppercase, 10 digits) that randomStringByJavaRandom
     * picks from by index.
     */
    val charPool: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')

    /**
     * Splits milliseconds into whole hours, minutes left after those hours, and seconds left after
     * whole minutes; e.g. 3,725,000 ms gives 1 h, 62-60=2 min and 3725-3720=5 s, so "01:02:05". A
     * null input fails at !!, is caught, and yields "...". %02d is only a minimum width, so 100
     * hours prints as "100".
     */
    fun get_playtime_informat(play_time:Long?):String{
        try {
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(play_time!!),
            TimeUnit.MILLISECONDS.toMinutes(play_time) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(play_time)
            ), TimeUnit.MILLISECONDS.toSeconds(play_time) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(play_time)))
        }catch (Ex:Exception){
        }
        return "..."
    }

    @Throws(IOException::class)
    fun convertStreamToString(inputStream: InputStream?): String {
        // Decodes the bytes with the platform default charset.
        val reader = BufferedReader(InputStreamReader(inputStream))
        val sb = StringBuilder()
        var line: String? = reader.readLine()
        // Lines are joined with a single "\n" between them, so a trailing newline is dropped,
        // "\r\n" endings come back as "\n", and an empty stream gives an empty string.
        var isfirst = true
        while (line != null) {
            if (isfirst) {
                sb.append(line)
                isfirst = false
            } else {
                sb.append("\n").append(line)
            }
            line = reader.readLine()
        }
        // Closing the reader also closes the stream passed in.
        reader.close()
        return sb.toString()
    }

    @Throws(IOException::class)
     fun getStringFromFile(filePath: String?): String {
        val fl = File(filePath)
         // A missing file returns an empty string rather than throwing, so callers cannot tell it
         // apart from an empty file.
         if(!fl.exists()){
             return ""
         }
        val fin = FileInputStream(fl)
        val ret = convertStreamToString(fin)
        //Make sure you close all streams.
        fin.close()
        return ret
    }

    fun getLocalizedResources(context: Context, desiredLocale: Locale?): Resources {
        var conf = context.resources.configuration
        // The configuration is copied before setLocale so that the context's live configuration is
        // left unchanged and only the new context uses desiredLocale.
        conf = Configuration(conf)
        conf.setLocale(desiredLocale)
        val localizedContext = context.createConfigurationContext(conf)
        return localizedContext.resources
    }

    // Returns the current counter and stores it incremented by one.
    fun get_hide_count(c: Context?): Long {
        if(c==null){return 0}
        // With a default of 1, the first call returns 1 and stores 2.
        val count = c.getSharedPreferences("HIDE_COUNT", Context.MODE_PRIVATE).getLong("HIDE_COUNT", 1)
        val editor =  c.getSharedPreferences("HIDE_COUNT", Context.MODE_PRIVATE).edit()
        editor.putLong("HIDE_COUNT", count+1)
        editor.apply()
        return count
    }

    /**
     * Reads the same counter as get_hide_count without advancing it. Its default is 0, and once
     * counting starts the stored value is one past the last value handed out; e.g. after three
     * get_hide_count calls it reports 4.
     */
    fun get_hide_count_forlog(c: Context?): Long {
        if(c==null){return 0}
        return c.getSharedPreferences("HIDE_COUNT", Context.MODE_PRIVATE).getLong("HIDE_COUNT", 0)
    }

    fun get_unhide_count(c: Context?): Long {
        if(c==null){return 0}
        return c.getSharedPreferences("UNHIDE_COUNT", Context.MODE_PRIVATE).getLong("UNHIDE_COUNT", 0)
    }
    /**
     * Adds success_count to the stored total instead of overwriting it; e.g. a stored 5 plus a
     * batch of 3 gives 8. Any exception is swallowed.
     */
    fun put_unhide_count(c: Context?, success_count: Int) {
        if(c==null){return}
       try{
        val count = c.getSharedPreferences("UNHIDE_COUNT", Context.MODE_PRIVATE).getLong("UNHIDE_COUNT", 0)
        val editor =  c.getSharedPreferences("UNHIDE_COUNT", Context.MODE_PRIVATE).edit()
        editor.putLong("UNHIDE_COUNT", count+success_count)
        editor.apply()
       }catch (e:Exception){}
    }

    fun get_auto_reset_password_prompt_count(c: Context?): Int {
        if(c==null){return 0}
        // Returns 3 until put_auto_reset_password_prompt_count stores a value, and that setter
        // overwrites the value rather than decrementing it.
        return c.getSharedPreferences("AUTO_RESET_PWD_PROMPT", Context.MODE_PRIVATE).getInt("AUTO_RESET_PWD_PROMPT", 3)
    }

    fun put_auto_reset_password_prompt_count(c: Context?,times: Int) {
        if(c==null){return}
        try{
            val editor =  c.getSharedPreferences("AUTO_RESET_PWD_PROMPT", Context.MODE_PRIVATE).edit()
            editor.putInt("AUTO_RESET_PWD_PROMPT", times)
            editor.apply()
        }catch (e:Exception){}
    }

    // Returns the current counter and stores it incremented by one.
    fun get_intruder_count(c: Context?): Long {
        if(c==null){return 0}
        // Same read-then-increment pattern as get_hide_count, but on its own preference file, so
        // the first call returns 1.
        val count = c.getSharedPreferences("INTRUDER_COUNT", Context.MODE_PRIVATE).getLong("INTRUDER_COUNT", 1)
        val editor =  c.getSharedPreferences("INTRUDER_COUNT", Context.MODE_PRIVATE).edit()
        editor.putLong("INTRUDER_COUNT", count+1)
        editor.apply()
        return count
    }

    /**
     * The target is opened first, so it is created or truncated even if the source then fails to
     * open. The finally block closes whichever channels were opened, and exceptions go to the
     * caller.
     */
    @Throws(Exception::class)
    fun copyFile(file: File, target: File) {
        var fileChannel: FileChannel? = null
        var outputChannel: FileChannel? = null
        try {
            outputChannel = FileOutputStream(target).channel
            fileChannel = FileInputStream(file).channel
            // One transfer call may move fewer bytes than asked (about 2 GB at most), so it
            // repeats from where the last one stopped until the whole source is copied.
            var position = 0L
            while (position < fileChannel.size()) position += fileChannel.transferTo(position, fileChannel.size() - position, outputChannel)
            fileChannel.close()
        } finally {
            fileChannel?.close()
            outputChannel?.close()
        }
    }

    /**
     * Asks the media scanner to index one path with no MIME type hint. The call returns at once,
     * and the callback only logs when scanning finishes.
     */
    fun scanFile(path: String, context: Context) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null
        ) { path, uri -> Log.i("TAG", "Finished scanning $path") }
    }

    /**
     * Picks the largest unit whose truncated value is non-zero; e.g. 5,000,000 bytes gives
     * 5,000,000/1024=4882, then /1024=4, so "4 MB"; 3,000 bytes gives "2 KB"; 500 bytes gives "500
     * Bytes". A missing file has length 0 and shows "0 Bytes".
     */
    fun get_File_Size(file:File):String{
        var strsize = ""
        try {
            val sizeInMB = (file.length() / 1024) / 1024
            if (sizeInMB == 0L) {
                val sizeInKB = file.length() / 1024
                strsize = sizeInKB.toString()+" KB"
                if(sizeInKB == 0L) {
                  strsize = file.length().toString()+" Bytes"
                }
            } else {
                strsize = sizeInMB.toString()+" MB"
            }
        }catch (e:Exception){}
        return strsize
    }

    fun put_Intruder_Capture(c: Context,is_enabled:Boolean){
        val prefs = c.getSharedPreferences("INTRUDER_CAPTURE", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean("INTRUDER_CAPTURE", is_enabled)
        editor.apply()
    }

    /**
     * Intruder capture reads as off until put_Intruder_Capture stores a value.
     */
    fun get_Intruder_Capture(c: Context):Boolean{
        val prefs = c.getSharedPreferences("INTRUDER_CAPTURE", Context.MODE_PRIVATE)
        return prefs.getBoolean("INTRUDER_CAPTURE",false)
    }

    fun put_Timing_Login(c: Context,is_timming:Boolean){
        val prefs = c.getSharedPreferences("TIMING_LOGIN", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // The preference file is TIMING_LOGIN but the key is TIMING_LOGIN_EQUAL, and
        // get_Timing_Login must read the same pair. It defaults to true when unset.
        editor.putBoolean("TIMING_LOGIN_EQUAL", is_timming)
        editor.apply()
    }

    fun get_Timing_Login(c: Context):Boolean{
        val prefs = c.getSharedPreferences("TIMING_LOGIN", Context.MODE_PRIVATE)
        return prefs.getBoolean("TIMING_LOGIN_EQUAL",true)
    }

    fun put_Fake_Password_Settings(c: Context,is_enabled:Boolean){
        val prefs = c.getSharedPreferences("FAKE_PASSWORD_SETTINGS", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean("FAKE_PASSWORD_SETTINGS", is_enabled)
        editor.apply()
    }

    fun get_Fake_Password_Settings(c: Context):Boolean{
        val prefs = c.getSharedPreferences("FAKE_PASSWORD_SETTINGS", Context.MODE_PRIVATE)
        return prefs.getBoolean("FAKE_PASSWORD_SETTINGS",false)
    }


    fun put_isfake_Vault(c: Context,is_fake:Boolean){
        val prefs = c.getSharedPreferences("IS_FAKE_VAULT", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean("IS_FAKE_VAULT", is_fake)
        editor.apply()
    }

    fun get_isfake_Vault(c: Context):Boolean{
        val prefs = c.getSharedPreferences("IS_FAKE_VAULT", Context.MODE_PRIVATE)
        return prefs.getBoolean("IS_FAKE_VAULT",false)
    }

    fun put_Fake_Password(c: Context,passowrd:String){
        val prefs = c.getSharedPreferences("FAKE_PASSOWRD", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("FAKE_PASSOWRD", passowrd)
        editor.apply()
    }

    fun get_Fake_Passowrd(c: Context):String{
        val prefs = c.getSharedPreferences("FAKE_PASSOWRD", Context.MODE_PRIVATE)
        // Falls back to "1234" until put_Fake_Password stores a password. The misspelt file and
        // key names must match exactly in both methods.
        return prefs.getString("FAKE_PASSOWRD","1234")!!
    }

    fun put_UNIQUEID(c: Context,uid:String){
        val prefs = c.getSharedPreferences("UNIQUEID", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("UNIQUEID", uid)
        editor.apply()
    }
    fun get_UNIQUEID(c: Context):String{
        val prefs = c.getSharedPreferences("UNIQUEID", Context.MODE_PRIVATE)
        var UNIQUEID = prefs.getString("UNIQUEID","")
        // When no ID is stored yet, a fresh 15-character random string is generated and saved, so
        // every later call returns that same ID.
        if(UNIQUEID!!.length==0){
            UNIQUEID= randomStringByJavaRandom()
            put_UNIQUEID(c,UNIQUEID)
        }
        return UNIQUEID
    }

    /**
     * Looks up the MIME type from the text after the last dot in the name, not from the file
     * contents. An unknown or absent extension gives null.
     */
    fun File.mimeType(): String? {
        val extension = this.extension
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    fun isimageFile(f: File): Boolean {
        // Uses a substring match, so "image/png" counts as an image, and a null MIME type counts
        // as false.
        return f.mimeType()?.contains("image") == true
    }
    fun isvideoFile(f: File): Boolean {
        return f.mimeType()?.contains("video") == true
    }

    fun randomStringByJavaRandom(): String {
        val random = ThreadLocalRandom.current()
        // Draws 15 indices uniformly in 0 until 62 and maps each one through charPool; e.g. index
        // 0 gives 'a', 26 gives 'A' and 52 gives '0'.
        return random.ints(15, 0, charPool.size)
            .asSequence()
            .map(charPool::get)
            .joinToString("")
    }

    fun get_video_play_time_in_Millisec(context:Context,f:File):Long{
        try {
            val uri = Uri.fromFile(f)
            // MediaPlayer.create returns null when it cannot open the file; mp.duration then
            // throws and the method returns 0. A player that was created is reset and released
            // before the duration is returned.
            val mp = MediaPlayer.create(context, uri)
            val duration: Long = mp.duration.toLong()
            mp.reset()
            mp.release()
            return duration
        }catch (Ex:Exception){
        }
        return 0
    }

    fun get_video_play_time(context:Context,f:File):String{
        try {
            val uri = Uri.fromFile(f)
            val mp = MediaPlayer.create(context, uri)
            val duration: Long = mp.duration.toLong()
            val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(duration))
            mp.reset()
            mp.release()
            // Shows only minutes and leftover seconds, without hours, so 3,725,000 ms becomes
            // "62:05". A failure returns an empty string rather than the "..." used by
            // get_playtime_informat.
            return String.format("%02d:%02d", minutes, seconds)
        }catch (Ex:Exception){
        }
        return ""
    }
}
