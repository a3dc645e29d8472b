/*
 * Shows the entries of one folder as rows: a file row gets a selection mark and its modification
 * date, and a folder row gets an arrow, its child count and the date. Selection is stored in two
 * places: a flag on each File_Item and an entry in the shared
 * Activity_List_Folder_Photos.selected_list, matched by absolute path. bind rebuilds the flag from
 * that list, so rows stay correct after recycling or after a folder is reloaded. Tapping a folder
 * asks the activity to load it. Tapping a file toggles both stores and then asks the activity to
 * refresh its count button.
 */
package calculater.photo.lock.calculatorphotolock.locker.photos.folder

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calculater.photo.lock.calculatorphotolock.R
import calculater.photo.lock.calculatorphotolock.locker.files.File_Item

import com.bumptech.glide.Glide

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class RecyclerView_List_Folder_Adapter(
    val all: ArrayList<File_Item>,
    mcontext: Activity_List_Folder_Photos
) :
    RecyclerView.Adapter<RecyclerView_List_Folder_Adapter.RecyclerViewHolder>() {
    /**
     * The same activity instance is kept twice: as a Context for Glide, and as its own type for
     * load_new_folder, set_selected_count_button and string lookups.
     */
    private val mcontext: Context
    private val mActivity: Activity_List_Folder_Photos
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_row_file, parent, false)
        return RecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val f: File_Item = all[position]
        holder.bind(f)
    }

    override fun getItemCount(): Int {
        return all.size
    }

    inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val file_name: TextView
        private val image_thumb: ImageView
        private val selected: ImageView
        private val unselected: ImageView
        private val is_selectable: RelativeLayout
        private val main_layout: RelativeLayout
        private val aero: ImageView
        private val file_detail: TextView
        /**
         * The icon is set in two passes: first a generic file or folder drawable, then an override
         * when the name's extension maps to a MIME type, so a photo ends up showing its own
         * content.
         */
        fun bind(file: File_Item) {
            if (file.getFile().isFile()) {
                is_selectable.setVisibility(View.VISIBLE)
                aero.setVisibility(View.GONE)
                val lastModDate = Date(file.getFile().lastModified())
                val date_format = SimpleDateFormat("MMM dd, yyyy")
                val time: String = date_format.format(lastModDate)
                file_detail.setText(time)
                Glide.with(mcontext)
                    .asDrawable()
                    .load(R.drawable.ico_file)
                    .into(image_thumb)
            } else {
                is_selectable.setVisibility(View.GONE)
                aero.setVisibility(View.VISIBLE)
                val lastModDate = Date(file.getFile().lastModified())
                val date_format = SimpleDateFormat("MMM dd, yyyy")
                val time: String = date_format.format(lastModDate)
                // The detail text is the child count, the localized file word and the formatted
                // date, joined by single spaces.
                file_detail.setText(file.getNo_of_files_in_folder()
                            .toString() + " " + mActivity.getString(R.string.file) + " " + time)
                // A folder that is_empty_folder reports as empty gets the plain folder icon, and
                // any other folder gets folder_with_folder.
                if (file.is_empty_folder()) {
                    Glide.with(mcontext)
                        .asDrawable()
                        .load(R.drawable.folder_icon)
                        .into(image_thumb)
                } else {
                    Glide.with(mcontext)
                        .asDrawable()
                        .load(R.drawable.folder_with_folder)
                        .into(image_thumb)
                }
            }
            // The lookup uses only the name's extension, so it runs for folders as well as files;
            // a name whose extension is unknown keeps the icon chosen above.
            val mimeType: String? = file.getFile().mimeType()
            if (mimeType != null) {
                // contains matches the type prefix, so "image/jpeg" or "video/mp4" make Glide load
                // the file itself and draw its picture or a video frame.
                if (mimeType.contains("image")) {
                    Glide.with(mcontext)
                        .asDrawable()
                        .load(file.getFile())
                        .into(image_thumb)
                } else if (mimeType.contains("video")) {
                    Glide.with(mcontext)
                        .asDrawable()
                        .load(file.getFile())
                        .into(image_thumb)
                } else if (mimeType.contains("audio")) {
                    Glide.with(mcontext)
                        .asDrawable()
                        .load(R.drawable.ic_audio)
                        .into(image_thumb)
                } else if (mimeType.contains("pdf")) {
                    Glide.with(mcontext)
                        .asDrawable()
                        .load(R.drawable.pdf)
                        .into(image_thumb)
                }
            }
            file_name.setText(file.getFile().getName())
            // The item's flag is re-read from the shared list on every bind because holders are
            // reused and the list outlives this adapter.
            file.set_selected(is_selected_file(file))
            if (file.is_selected()) {
                selected.setVisibility(View.VISIBLE)
                unselected.setVisibility(View.GONE)
                // A zero duration applies the scale at once, so a reused row shows a selected
                // thumbnail at 80% size without visible motion, and an unselected one at full
                // size.
                val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)
                scaleX.duration = 0
                scaleY.duration = 0
                val set: AnimatorSet = AnimatorSet()
                set.play(scaleX).with(scaleY)
                set.start()
            } else {
                selected.setVisibility(View.GONE)
                unselected.setVisibility(View.VISIBLE)
                val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(image_thumb, "scaleX", 1.0f)
                val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(image_thumb, "scaleY", 1.0f)
                scaleX.duration = 0
                scaleY.duration = 0
                val set: AnimatorSet = AnimatorSet()
                set.play(scaleX).with(scaleY)
                set.start()
            }
            main_layout.setOnClickListener(View.OnClickListener { v: View? ->
                // Folders are opened; files toggle their selection state
                if (!file.getFile().isFile()) {
                    mActivity.load_new_folder(file.getFile())
                    return@OnClickListener
                }
                // Each branch updates the shared list first, then the item flag and the marks,
                // then runs a 300 ms scale animation between 1.0 and 0.8.
                if (file.is_selected()) {
                    remove_selected(file)
                    file.set_selected(false)
                    selected.setVisibility(View.GONE)
                    unselected.setVisibility(View.VISIBLE)
                    val scaleX: ObjectAnimator =
                        ObjectAnimator.ofFloat(image_thumb, "scaleX", 1.0f)
                    val scaleY: ObjectAnimator =
                        ObjectAnimator.ofFloat(image_thumb, "scaleY", 1.0f)
                    scaleX.duration = 300
                    scaleY.duration = 300
                    val set: AnimatorSet = AnimatorSet()
                    set.play(scaleX).with(scaleY)
                    set.start()
                } else {
                    add_selected(file)
                    selected.setVisibility(View.VISIBLE)
                    unselected.setVisibility(View.GONE)
                    file.set_selected(true)
                    val scaleX: ObjectAnimator =
                        ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                    val scaleY: ObjectAnimator =
                        ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)
                    scaleX.duration = 300
                    scaleY.duration = 300
                    val set: AnimatorSet = AnimatorSet()
                    set.play(scaleX).with(scaleY)
                    set.start()
                }
                // This runs after either branch, so the activity reads the new size of
                // selected_list.
                mActivity.set_selected_count_button()
            })
        }

        init {
            file_name = itemView.findViewById(R.id.file_name)
            image_thumb = itemView.findViewById(R.id.thumb_image)
            selected = itemView.findViewById(R.id.selected_image)
            unselected = itemView.findViewById(R.id.unselected_image)
            is_selectable = itemView.findViewById(R.id.is_selectable)
            main_layout = itemView.findViewById(R.id.main_layout)
            aero = itemView.findViewById(R.id.aero)
            file_detail = itemView.findViewById(R.id.file_detail)
        }
    }

    /**
     * MimeTypeMap returns null when the extension is not in its table, and bind then leaves the
     * icon unchanged.
     */
    fun File.mimeType(): String? {
        val extension = this.extension
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    /**
     * Only files not yet selected are added, so folders never enter the selection; add_selected
     * also skips paths already in the shared list.
     */
    fun set_All_Selected() {
        for (i in all.indices) {
            if (all[i].getFile().isFile() && !all[i].is_selected()) {
                all[i].set_selected(true)
                add_selected(all[i])
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Only paths present in this list are removed from the shared list; entries selected in other
     * folders stay selected.
     */
    fun set_All_Unselected() {
        for (i in all.indices) {
            all[i].set_selected(false)
            remove_selected(all[i])
        }
        notifyDataSetChanged()
    }

    /**
     * The result is built from item flags, so it holds only this folder's selected items, while
     * selected_count counts the whole shared list, which can include items from other folders.
     */
    fun getSelected(): ArrayList<File_Item> {
        val new_list: ArrayList<File_Item> = ArrayList()
        for (i in all.indices) {
            if (all[i].is_selected()) {
                new_list.add(all[i])
            }
        }
        return new_list
    }

    val selected_count: Int
        get() = Activity_List_Folder_Photos.selected_list.size


    /**
     * This is a linear scan by absolute path that returns true on the first match. The variable
     * selected is never changed, so a scan with no match returns false.
     */
    fun is_selected_file(f: File_Item): Boolean {
        var selected: Boolean = false
        for (i: File_Item in Activity_List_Folder_Photos.selected_list) {
            if (i.getFile().getAbsolutePath().equals(f.getFile().getAbsolutePath())) {
                return true
            }
        }
        return selected
    }

    /**
     * Only the first match is removed before the loop stops; because add_selected refuses
     * duplicates, each path has at most one entry.
     */
    fun remove_selected(f: File_Item) {
        for (i in Activity_List_Folder_Photos.selected_list.indices) {
            if (Activity_List_Folder_Photos.selected_list.get(i).getFile()
                    .getAbsolutePath().equals(f.getFile().getAbsolutePath())
            ) {
                Activity_List_Folder_Photos.selected_list.removeAt(i)
                break
            }
        }
    }

    /**
     * Duplicates are judged by path, not by object, so two File_Item instances for the same file
     * are stored once.
     */
    fun add_selected(f: File_Item) {
        var exist: Boolean = false
        for (i in Activity_List_Folder_Photos.selected_list.indices) {
            if (Activity_List_Folder_Photos.selected_list.get(i).getFile()
                    .getAbsolutePath().equals(f.getFile().getAbsolutePath())
            ) {
                exist = true
                break
            }
        }
        if (!exist) {
            Activity_List_Folder_Photos.selected_list.add(f)
        }
    }

    /**
     * Both fields point to the activity passed to the constructor.
     */
    init {
        this.mcontext = mcontext
        mActivity = mcontext
    }
}
