/*
 * A RecyclerView adapter that lists the files and folders in `all`, showing each row's name,
 * thumbnail, modification date and selection tick. Selection is held in two places: each
 * File_Item's `is_selected` flag, and the shared `Activity_List_Gallery_Files.selected_list`,
 * whose entries are matched by absolute path. `bind` rewrites the flag from the shared list on
 * every bind. Tapping a file toggles both records and then calls the activity's
 * `set_selected_count_button`. Tapping a folder hands it to `load_new_folder`. The bulk select and
 * unselect methods change both records and then redraw every row with `notifyDataSetChanged`.
 */
package calculater.photo.lock.calculatorphotolock.locker.files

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

import com.bumptech.glide.Glide

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The activity passed in is kept twice: as a Context for Glide requests, and as its own type for
 * `getString` and the selection and navigation callbacks.
 */
class RecyclerView_List_Gallery_Files_Adapter(val all: ArrayList<File_Item>, mcontext: Activity_List_Gallery_Files) :
    RecyclerView.Adapter<RecyclerView_List_Gallery_Files_Adapter.RecyclerViewHolder>() {
    private val mcontext: Context
    private val mActivity: Activity_List_Gallery_Files

    init {
        this.mcontext = mcontext
        mActivity = mcontext
    }

    inner class RecyclerViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val file_name: TextView
        private val image_thumb: ImageView
        private val unselected: ImageView
        private val selected: ImageView
        private val main_layout: RelativeLayout
        private val is_selectable: RelativeLayout
        private val aero: ImageView
        private val file_detail: TextView

        init {
            file_name = item.findViewById(R.id.file_name)
            image_thumb = item.findViewById(R.id.thumb_image)
            unselected = item.findViewById(R.id.unselected_image)
            selected = item.findViewById(R.id.selected_image)
            is_selectable = item.findViewById(R.id.is_selectable)
            main_layout = item.findViewById(R.id.main_layout)
            aero = item.findViewById(R.id.aero)
            file_detail = item.findViewById(R.id.file_detail)
        }

        /**
         * Rows are recycled, so each branch sets visibility, text and thumbnail scale explicitly
         * rather than relying on the view's previous state.
         */
        fun bind(file: File_Item) {
            // Only plain files get the selection controls; anything else (folders) shows the arrow
            // and navigates when tapped.
            if (file.file.isFile) {
                is_selectable.visibility = View.VISIBLE
                aero.visibility = View.GONE
                val date: Date = Date(file.file.lastModified())
                val sdf: SimpleDateFormat = SimpleDateFormat("MMM dd, yyyy")
                val strDate: String = sdf.format(date)
                file_detail.text = strDate
                Glide.with(mcontext).asDrawable().load(R.drawable.ico_file).into(image_thumb)
            } else {
                is_selectable.visibility = View.GONE
                aero.visibility = View.VISIBLE
                val date: Date = Date(file.file.lastModified())
                val sdf: SimpleDateFormat = SimpleDateFormat("MMM dd, yyyy")
                val strDate: String = sdf.format(date)
                // Folder detail joins the item count, the localized word from `R.string.file` and
                // the formatted date, e.g. a count of 3 yields "3", a space, that word, a space,
                // then the date.
                file_detail.text = file.no_of_files_in_folder.toString() + " " + mActivity.getString(
                    R.string.file
                ) + " " + strDate

                // `is_empty_folder` picks between the two folder icons; `no_of_files_in_folder` is
                // only displayed, not used for this choice.
                if (file.is_empty_folder) {
                    Glide.with(mcontext).asDrawable().load(R.drawable.folder_icon)
                        .into(image_thumb)
                } else {
                    Glide.with(mcontext).asDrawable().load(R.drawable.folder_with_folder)
                        .into(image_thumb)

                }
            }


            // This runs after the file or folder icon was requested. For image and video types the
            // file itself becomes the thumbnail, and audio and PDF get dedicated icons. For any
            // other type, or when no type is found, the icon chosen above stays.
            val type: String? = mimeType(file.file)
            if (type != null) {
                if (type.contains("image")) {
                    Glide.with(mcontext).asDrawable().load(file.file)
                        .into(image_thumb)
                } else if (type.contains("video")) {
                    Glide.with(mcontext).asDrawable().load(file.file)
                        .into(image_thumb)
                } else if (type.contains("audio")) {
                    Glide.with(mcontext).asDrawable().load(R.drawable.ic_audio).into(image_thumb)
                } else if (type.contains("pdf")) {
                    Glide.with(mcontext).asDrawable().load(R.drawable.pdf).into(image_thumb)
                }
            }

            file_name.text = file.file.name


            // The shared list is the authority. The item's flag is overwritten here, so a flag set
            // directly on an item without updating the list is lost on the next bind.
            if (is_selected_file(file)) {
                file.is_selected = true
            } else {
                file.is_selected = false
            }


            // A selected thumbnail is shrunk to 0.8 scale. Zero duration applies the scale at
            // once, so a recycled view does not visibly animate into its bound state.
            if (file.is_selected) {
                selected.visibility = View.VISIBLE
                unselected.visibility = View.GONE
                val scaleX: ObjectAnimator =
                    ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                val scaleY: ObjectAnimator =
                    ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)
                scaleX.duration = 0
                scaleY.duration = 0
                val scaleDown: AnimatorSet = AnimatorSet()
                scaleDown.play(scaleX).with(scaleY)
                scaleDown.start()
            } else {
                selected.visibility = View.GONE
                unselected.visibility = View.VISIBLE
                val scaleX: ObjectAnimator =
                    ObjectAnimator.ofFloat(image_thumb, "scaleX", 1f)
                val scaleY: ObjectAnimator =
                    ObjectAnimator.ofFloat(image_thumb, "scaleY", 1f)
                scaleX.duration = 0
                scaleY.duration = 0
                val scaleDown: AnimatorSet = AnimatorSet()
                scaleDown.play(scaleX).with(scaleY)
                scaleDown.start()
            }


            // The listener is replaced on every bind so it closes over the current item and this
            // holder's views.
            main_layout.setOnClickListener { v ->
                if (file.file.isFile) {

                    // The shared list is updated before the activity is told to refresh its count,
                    // so the refresh sees the new size. The 300 ms animation here is the only
                    // animated scale change.
                    if (file.is_selected) {
                        remove_selected(file)
                        file.is_selected = false
                        selected.visibility = View.GONE
                        unselected.visibility = View.VISIBLE
                        val scaleX: ObjectAnimator =
                            ObjectAnimator.ofFloat(image_thumb, "scaleX", 1f)
                        val scaleY: ObjectAnimator =
                            ObjectAnimator.ofFloat(image_thumb, "scaleY", 1f)
                        scaleX.duration = 300
                        scaleY.duration = 300
                        val scaleDown: AnimatorSet = AnimatorSet()
                        scaleDown.play(scaleX).with(scaleY)
                        scaleDown.start()


                    } else {
                        add_selected(file)
                        selected.visibility = View.VISIBLE
                        unselected.visibility = View.GONE
                        file.is_selected = true
                        val scaleX: ObjectAnimator =
                            ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                        val scaleY: ObjectAnimator =
                            ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)
                        scaleX.duration = 300
                        scaleY.duration = 300
                        val scaleDown: AnimatorSet = AnimatorSet()
                        scaleDown.play(scaleX).with(scaleY)
                        scaleDown.start()
                    }

                    mActivity.set_selected_count_button()


                } else {
                    // Folder taps only delegate navigation; selection state is not touched.
                    mActivity.load_new_folder(file.file)
                }
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_row_file, parent, false)
        return RecyclerViewHolder(view)
    }

    /**
     * The lookup uses the text after the last dot of the name and returns null when the extension
     * is not known to MimeTypeMap.
     */
    fun mimeType(file: File): String? {
        val extension: String = file.extension
        val mime: MimeTypeMap = MimeTypeMap.getSingleton()
        return mime.getMimeTypeFromExtension(extension)
    }

    /**
     * Only files are selected, matching the tap rule that folders cannot be selected. Items whose
     * flag is already set are skipped. `add_selected` also refuses duplicate paths, so repeated
     * calls do not grow the list.
     */
    fun set_All_Selected() {
        var index = 0
        while (index < all.size) {
            if (all[index].file.isFile) {
                if (!all[index].is_selected) {
                    all[index].is_selected = true
                    add_selected(all[index])
                }
            }
            index += 1
        }
        notifyDataSetChanged()
    }

    /**
     * Every item is cleared, folders included; `remove_selected` simply finds nothing for items
     * absent from the list. Entries in the shared list whose paths are not in `all` stay selected.
     */
    fun set_All_Unselected() {

        var index = 0
        while (index < all.size) {
            all[index].is_selected = false
            remove_selected(all[index])
            index += 1
        }
        notifyDataSetChanged()

    }

    /**
     * Reads only the flags of the items in `all`. `getSelected_count` reads the shared list, so
     * the two can disagree when the shared list also holds paths not shown here.
     */
    fun getSelected(): ArrayList<File_Item> {
        val selected: ArrayList<File_Item> = ArrayList()

        var index = 0
        while (index < all.size) {
            if (all[index].is_selected) {
                selected.add(all[index])
            }
            index += 1
        }

        return selected
    }

    fun getSelected_count(): Int {
        return Activity_List_Gallery_Files.selected_list.size
    }

    /**
     * Linear scan comparing absolute paths, so a different File_Item object for the same path
     * counts as selected.
     */
    fun is_selected_file(f: File_Item): Boolean {
        var index = 0
        while (index < Activity_List_Gallery_Files.selected_list.size) {
            if (Activity_List_Gallery_Files.selected_list[index].file.absolutePath == f.file.absolutePath) {
                return true
            }
            index++
        }

        return false
    }

    /**
     * Stops after the first match. `add_selected` never stores a path twice, so one removal is
     * enough.
     */
    fun remove_selected(f: File_Item) {
        var index = 0
        while (index < Activity_List_Gallery_Files.selected_list.size) {
            if (Activity_List_Gallery_Files.selected_list[index].file.absolutePath == f.file.absolutePath) {
                Activity_List_Gallery_Files.selected_list.removeAt(index)
                return
            }
            index++
        }

    }

    /**
     * Appends only if no entry has the same absolute path. The stored object is this File_Item,
     * which later binds compare by path only.
     */
    fun add_selected(f: File_Item) {
        var is_already_there: Boolean = false
        var index = 0
        while (index < Activity_List_Gallery_Files.selected_list.size) {
            if (Activity_List_Gallery_Files.selected_list[index].file.absolutePath == f.file.absolutePath) {
                is_already_there = true
                break
            }
            index++
        }

        if (!is_already_there) {
            Activity_List_Gallery_Files.selected_list.add(f)
        }

    }

    /**
     * All per-row work lives in `RecyclerViewHolder.bind`; this only picks the item by position.
     */
    public override fun onBindViewHolder(
        holder: RecyclerViewHolder,
        position: Int
    ) {
        holder.bind(all[position])


    }

    override fun getItemCount(): Int {
        return all.size
    }
}
