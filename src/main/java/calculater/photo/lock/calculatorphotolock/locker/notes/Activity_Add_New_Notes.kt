/*
 * An editor screen for one note, either new or existing, that writes to the stored notes list
 * through Utility_Notes when the user leaves. The IS_NEWNOTE extra picks the mode. In edit mode
 * the note comes from the companion editing_note, which the list screen assigns before launching;
 * if the editor is recreated, the note is reloaded by NOTE_ID. Back, the toolbar navigation icon
 * and the delete menu item all end in exit(), but only the back paths save. Saving an edit
 * replaces the stored note by removing the old entry and appending a new one with the same id.
 */
package calculater.photo.lock.calculatorphotolock.locker.notes

import android.os.Bundle
import android.view.Menu
import androidx.activity.OnBackPressedCallback
import calculater.photo.lock.calculatorphotolock.Ask_Pin_AppCompatActivity
import calculater.photo.lock.calculatorphotolock.MYLOG
import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.databinding.ActivityAddNewNotesBinding
import calculater.photo.lock.calculatorphotolock.locker.notes.Activity_Notes.Companion.editing_note

class Activity_Add_New_Notes  : Ask_Pin_AppCompatActivity() {
    lateinit var binding: ActivityAddNewNotesBinding

    /**
     * Defaults to true, so an intent with no extras, such as the one from the empty-list
     * placeholder, opens the editor in new-note mode.
     */
    var IS_NEWNOTE: Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddNewNotesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topAppBar.title = getString(R.string.notes)

        binding.topAppBar.inflateMenu(R.menu.action_menu_delete_notes)
        binding.topAppBar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.delete_note -> {

                    // A new note has not been stored yet, so deleting just leaves without writing.
                    // This path skips onback, so the typed text is discarded.
                    if (IS_NEWNOTE) {
                        exit()
                    }
                    else {
                        //remove this from jsone file
                        Utility_Notes.remove_from_Jsone_file(this, editing_note)
                        exit()
                    }
                }
            }
            return@setOnMenuItemClickListener true
        }
        MYLOG.LOG("main app")


        binding.topAppBar.setNavigationOnClickListener {
            onback()
        }

        if (intent.extras != null) {
            val extras = intent.extras!!
            // getBoolean returns false when the key is absent, so extras without IS_NEWNOTE open
            // edit mode.
            IS_NEWNOTE = extras.getBoolean("IS_NEWNOTE")
            // A recreated editor may run in a new process, where the list never set editing_note.
            if (savedInstanceState != null && !IS_NEWNOTE)
                // first throws NoSuchElementException if no stored note carries that id.
                editing_note = Utility_Notes.get_saved_Jsone(this).first { it.note_id == extras.getString("NOTE_ID") }
        }
        // editing_note is set by the list screen, or above when the editor is recreated.
        if (!IS_NEWNOTE) {
            binding.includeLayout.title.setText(editing_note.title)
            binding.includeLayout.note.setText(editing_note.note)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onback()
            }
        })

    }

    fun onback() {
        MYLOG.LOG("back pressed")
        if (IS_NEWNOTE) {
            MYLOG.LOG("new note")
            //save the new note only if it has a title
            val note = Note_Item("","","")
            note.title = binding.includeLayout.title.text.toString()
            note.note = binding.includeLayout.note.text.toString()
            // A new note with an empty title is dropped even if its body has text. The id counter
            // is advanced only when a note is actually saved.
            if (note.title!!.isNotEmpty()) {
                note.regen_next_note_id(this)
                Utility_Notes.add_to_Jsone_file(this, note)
                val notes = Utility_Notes.get_notes(this)
                MYLOG.LOG(notes!!)
            }
            else {
                MYLOG.LOG("not saved")
            }

        }
        else {
            MYLOG.LOG("else not true")
            //need to remove old note and save this new name
            val note = Note_Item("","","")
            note.title = binding.includeLayout.title.text.toString()
            note.note = binding.includeLayout.note.text.toString()

            // Unlike the new-note rule above, edit mode keeps a note whose title is empty as long
            // as its body is not.
            if (note.title!!.isEmpty() && note.note!!.isEmpty()) {
                //remove this note bcz it should be empty
                Utility_Notes.remove_from_Jsone_file(this, editing_note)
            }
            else {

                // Keeping the old id lets a later remove_from_Jsone_file find this entry. Removing
                // and then adding moves the edited note to the end of the stored list, so the list
                // screen, which reverses the order, shows it first.
                note.note_id = editing_note.note_id
                Utility_Notes.remove_from_Jsone_file(this, editing_note)
                Utility_Notes.add_to_Jsone_file(this, note)
                val notes = Utility_Notes.get_notes(this)
                MYLOG.LOG(notes!!)
            }

        }
        // Reached from every branch, so back always closes the editor once the save decision is
        // made.
        this.exit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.action_menu_delete_notes, menu)
        return true
    }
}
