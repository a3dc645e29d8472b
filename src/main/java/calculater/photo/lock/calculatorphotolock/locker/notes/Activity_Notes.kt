/*
 * Shows the stored notes as a one-column list, newest first, and launches the editor either for a
 * new note from the button or for a tapped note. The list is reloaded from storage in onResume, so
 * changes the editor saved appear when the user returns. Before opening an existing note, it
 * stores the tapped item in the companion editing_note and also passes the note's id, which the
 * editor uses to restore the note if it is recreated.
 */
package calculater.photo.lock.calculatorphotolock.locker.notes

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.GridLayoutManager
import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.databinding.ActivityNotesBinding
import calculater.photo.lock.calculatorphotolock.netapi.NetService

class Activity_Notes  : Ask_Pin_AppCompatActivity() {
    lateinit var  binding: ActivityNotesBinding
    lateinit var adapter: RecycleView_Note_Adapter
    private var note_list: ArrayList<Note_Item> = ArrayList()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotesBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.topAppBar.title = getString(R.string.notes)
        binding.topAppBar.setNavigationOnClickListener {
            this.exit()
        }
        binding.fab.setOnClickListener {
            val i = Intent(
                this, Activity_Add_New_Notes::class.java

            )
            i.putExtra("IS_NEWNOTE", true)
            start_activity(i)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                super.handleOnBackCancelled()
                this@Activity_Notes.exit()
            }
        })
        NetService.add_open_view_logs(this, "Hidden Notes viewer")


    }

    /**
     * Rebuilds both the list and a new adapter on each call, so the adapter always holds the
     * current list object.
     */
    fun load_Notes() {
        this.note_list = Utility_Notes.get_saved_Jsone(this)

        // newest notes first
        if (this.note_list.size >= 2) {
            // Stored order is oldest first because new and edited notes are appended. For example,
            // stored [A, B, C] is shown as C, B, A. With zero or one item, reversing would change
            // nothing.
            note_list = ArrayList(note_list.reversed())
        }

        if (note_list.size <= 0) {
            binding.includeLayout.noFileFoundLayout.visibility = View.VISIBLE
            binding.includeLayout.noFileFoundLayout.setOnClickListener {
                // This intent carries no IS_NEWNOTE extra, and the editor's default of true makes
                // it a new note.
                start_activity(Intent(this, Activity_Add_New_Notes::class.java))
            }
        } else {
            binding.includeLayout.noFileFoundLayout.visibility = View.GONE
        }


        adapter = RecycleView_Note_Adapter(note_list) {
            // The adapter passes a position in the reversed list, and getNote_list returns that
            // same list, so the index picks the tapped note.
            editing_note = getNote_list()[it]
            val i = Intent(
                this, Activity_Add_New_Notes::class.java

            )
            i.putExtra("IS_NEWNOTE", false)
            i.putExtra("NOTE_ID", editing_note.note_id)
            start_activity(i)
        }
        // A span count of 1 makes the grid a single vertical column.
        val gridLayoutManager = GridLayoutManager(this, 1)
        binding.includeLayout.recyclerview.layoutManager = gridLayoutManager
        binding.includeLayout.recyclerview.adapter = adapter


    }

    companion object {
        /**
         * Hands the tapped note to the editor. It must be assigned before the editor is opened
         * with IS_NEWNOTE false. It does not outlive the app's process, so the intent also
         * carries the note's id.
         */
        lateinit var editing_note: Note_Item
    }

    fun getNote_list(): ArrayList<Note_Item> {
        return note_list
    }

    fun setNote_list(note_list: ArrayList<Note_Item>) {
        this.note_list = note_list
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate refreshes the list after the editor finishes and
        // this screen resumes.
        load_Notes()

    }
}
