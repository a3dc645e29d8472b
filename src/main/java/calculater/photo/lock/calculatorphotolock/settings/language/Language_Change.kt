/*
 * Lists languages from resources, moves the device language and the saved language to the top, and
 * marks the saved one as selected. The adapter owns selection and calls blink_done_layout when a
 * row is tapped. Tapping the done layout reads the adapter's selection, saves its id through
 * Utility_Language and logs it. It then opens the app intro if no password is stored, or
 * MainActivity if one is.
 */
package calculater.photo.lock.calculatorphotolock.settings.language

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator

import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.GridLayoutManager

import calculater.photo.lock.calculatorphotolock.Activity_App_Intro
import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MainActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.databinding.ActivityLanguageChangeBinding
import calculater.photo.lock.calculatorphotolock.netapi.NetService
import calculater.photo.lock.calculatorphotolock.settings.Utility_Passowrd

import java.util.Locale

class Language_Change : Ask_Pin_AppCompatActivity(), Done_Button_Blink_Interface {
    /**
     * Replaced in onCreate; the adapter gets this same list instance, so selection flags it sets
     * are seen here too.
     */
    var language_item_list = ArrayList<Language_Item>()
    lateinit var adapter: RecycleView_Language_Adapter
    lateinit var binding: ActivityLanguageChangeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageChangeBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        val context: Context = this@Language_Change
        val mylist: ArrayList<Language_Item> = get_Languages(context)
        language_item_list = mylist
        // Saved language id, or "en-US" when none has been stored.
        val language_in_id = Utility_Language.get_Selected_Language(context)
        val device_default_language = Locale.getDefault().language
        // Move the device language (and then the saved one) to the top of the list
        if (device_default_language.lowercase(Locale.ROOT) == language_in_id) {
            for (x in mylist.indices) {
                // Removing at x and inserting at 0 shifts only earlier items, so later indices
                // stay put and the scan continues without skipping.
                if (mylist[x].languages_in_id == device_default_language.lowercase(Locale.ROOT)) {
                    val item: Language_Item = mylist[x]
                    mylist.removeAt(x)
                    mylist.add(0, item)
                }
            }
        } else {
            for (x in mylist.indices) {
                if (mylist[x].languages_in_id == device_default_language.lowercase(Locale.ROOT)) {
                    val item: Language_Item = mylist[x]
                    mylist.removeAt(x)
                    mylist.add(0, item)
                }
            }
            for (x in mylist.indices) {
                if (mylist[x].languages_in_id == language_in_id?.lowercase(Locale.ROOT)) {
                    val item: Language_Item = mylist[x]
                    mylist.removeAt(x)
                    mylist.add(0, item)
                }
            }
        }
        // Only the first row whose id equals the saved id is flagged; if none matches, no row is
        // flagged and the adapter's getter falls back to the first row.
        for (s in mylist.indices) {
            if (mylist[s].languages_in_id == language_in_id) {
                mylist[s].is_selected = true
                break
            }
        }
        // This activity serves as the blink callback; the select callback does nothing.
        adapter = RecycleView_Language_Adapter(
            mylist, context, this
        ) { }
        val layoutManager = GridLayoutManager(context, 1)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.doneLayout.setOnClickListener { view: View? ->
            val selected: Language_Item = adapter.get_Selected_Language()
            Utility_Language.put_Selected_Language(context, selected.languages_in_id)
            NetService.add_open_view_logs(
                this@Language_Change,
                "Language Changed " + selected.language_in_english
            )
            // With no stored password, the intro opens and only this screen finishes; otherwise
            // MainActivity opens and finishAffinity also closes the activities below this one in
            // the task.
            if (Utility_Passowrd.get_Passowrd(context).isEmpty()) {
                start_activity(Intent(context, Activity_App_Intro::class.java))
                finish()
            } else {
                start_activity(Intent(context, MainActivity::class.java))
                finishAffinity()
            }
        }
        // Back uses the same password check: the intro when none is stored, otherwise the
        // inherited exit().
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                if (Utility_Passowrd.get_Passowrd(this@Language_Change).isEmpty()) {
                    val intent = Intent(this@Language_Change, Activity_App_Intro::class.java)
                    start_activity(intent)
                    finish()
                } else {
                    exit()
                }
            }
        })
    }

    override fun blink_done_layout() {
        // Fades from opaque to transparent over 400 ms, then one REVERSE repeat fades back, about
        // 800 ms in total.
        val anm: Animation = AlphaAnimation(1.0f, 0.0f)
        anm.duration = 400
        anm.interpolator = LinearInterpolator()
        anm.repeatCount = 1
        anm.repeatMode = Animation.REVERSE
        binding.doneLayout.startAnimation(anm)
    }

    companion object {
        /**
         * Builds items from three parallel string arrays by index; the English array sets the
         * count, so the other two must be at least as long.
         */
        fun get_Languages(c: Context): ArrayList<Language_Item> {
            val mlist = ArrayList<Language_Item>()
            val language_in_local = c.resources.getStringArray(R.array.language_in_local)
            val languages_in_english = c.resources.getStringArray(R.array.languages_in_english)
            val languages_in_id = c.resources.getStringArray(R.array.languages_in_id)
            for (x in languages_in_english.indices) {
                val item = Language_Item()
                item.language_in_local = language_in_local[x]
                item.language_in_english = languages_in_english[x]
                item.languages_in_id = languages_in_id[x]
                mlist.add(item)
            }
            return mlist
        }
    }
}
