/*
 * Shows a folder's File_Item entries as rows in which files can be selected and folders can be
 * opened. Selection lives in the shared Activity_List_Folder_Audio.selected_list, matched by
 * absolute path, and each bind copies it back onto the item's own flag. Tapping a file toggles it
 * in that list, animates its thumbnail and asks the activity to refresh its count button, while
 * tapping a folder passes it to the activity's load_new_folder. Bulk select and unselect walk
 * every item, then rebind all rows with notifyDataSetChanged.
 */
package calculater.photo.lock.calculatorphotolock.locker.audio.folder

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
import java.util.ArrayList
import java.util.Date

/**
 * The same activity instance serves both as the Glide and resource context and as the target of
 * callbacks.
 */
class RecyclerView_List_Folder_Adapter(
    val all: ArrayList<File_Item>,
    mcontext: Activity_List_Folder_Audio
) : RecyclerView.Adapter<RecyclerView_List_Folder_Adapter.RecyclerViewHolder>() {

    /**
     * Both fields hold the same object: Glide gets the plain Context, and the callbacks need the
     * activity type.
     */
    private val mcontext: Context = mcontext
    private val mActivity: Activity_List_Folder_Audio = mcontext

    /**
     * Inner, so bind and the click handler can reach the adapter's context, activity and selection
     * helpers.
     */
    inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val file_name: TextView
        private val image_thumb: ImageView
        private val selected: ImageView
        private val unselected: ImageView
        private val aero: ImageView
        private val is_selectable: RelativeLayout
        private val main_layout: RelativeLayout
        private val file_detail: TextView


        init {
            file_name = itemView.findViewById<TextView>(R.id.file_name)
            image_thumb = itemView.findViewById<ImageView>(R.id.thumb_image)
            selected = itemView.findViewById<ImageView>(R.id.selected_image)
            unselected = itemView.findViewById<ImageView>(R.id.unselected_image)
            is_selectable = itemView.findViewById<RelativeLayout>(R.id.is_selectable)
            main_layout = itemView.findViewById<RelativeLayout>(R.id.main_layout)
            aero = itemView.findViewById<ImageView>(R.id.aero)
            file_detail = itemView.findViewById<TextView>(R.id.file_detail)
        }

        /**
         * Every view is set on each call, because recycled holders still carry the previous row's
         * visibility, scale and listener.
         */
        fun bind(file: File_Item) {

            // Files show the selection box and a bare date, while folders show the arrow plus a
            // file count and date.
            if (file.file.isFile) {
                is_selectable.visibility = View.VISIBLE
                aero.visibility = View.GONE

                // File.lastModified returns 0 for a missing file, which would show the epoch date;
                // the pattern is formatted in the default locale.
                var date = Date(file.file.lastModified())
                var pattern = "MMM dd, yyyy"
                var simpleDateFormat = SimpleDateFormat(pattern)

                var date_modified = simpleDateFormat.format(date)

                file_detail.text = date_modified

                Glide.with(mcontext).asDrawable().load(R.drawable.ico_file)
                    .into(image_thumb)


            } else {
                is_selectable.visibility = View.GONE
                aero.visibility = View.VISIBLE


                var date = Date(file.file.lastModified())
                var pattern = "MMM dd, yyyy"
                var simpleDateFormat = SimpleDateFormat(pattern)

                var date_modified = simpleDateFormat.format(date)

                // For example, a folder with 3 files shows "3", the R.string.file text and the
                // formatted date, joined by single spaces.
                file_detail.text = file.no_of_files_in_folder.toString() + " " + mActivity.getString(
                    R.string.file
                ) + " " + date_modified


                if (file.is_empty_folder()) {
                    Glide.with(mcontext).asDrawable().load(R.drawable.folder_icon).into(image_thumb)
                } else {
                    Glide.with(mcontext).asDrawable().load(R.drawable.folder_with_folder)
                        .into(image_thumb)
                }
            }

            // This runs after the branch above, so a recognised type replaces the generic icon;
            // images and videos load the file itself as the thumbnail. Folders go through this
            // check too, so a folder name with a known extension would also swap its icon.
            val mime_type = file.file.mimeType()
            if (mime_type != null) {
                if (mime_type.contains("image")) {
                    Glide.with(mcontext).asDrawable().load(file.file).into(image_thumb)
                } else if (mime_type.contains("video")) {
                    Glide.with(mcontext).asDrawable().load(file.file).into(image_thumb)
                } else if (mime_type.contains("audio")) {
                    Glide.with(mcontext).asDrawable().load(R.drawable.ic_audio).into(image_thumb)
                } else if (mime_type.contains("pdf")) {
                    Glide.with(mcontext).asDrawable().load(R.drawable.pdf).into(image_thumb)
                }
            }


            file_name.text = file.file.name

            // Syncs the item's flag from the shared list by path, so a row shows as selected
            // whenever its path is already there, even if the File_Item object is new.
            file.set_selected(is_selected_file(file))

            if (file.is_selected()) {
                selected.visibility = View.VISIBLE
                unselected.visibility = View.GONE

                // A zero duration applies the scale at once: selected thumbnails sit at 80 percent
                // and unselected ones at full size, which resets recycled views.
                val scaleX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                val scaleY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)
                scaleX.setDuration(0)
                scaleY.setDuration(0)

                val animatorSet = AnimatorSet()
                animatorSet.play(scaleX).with(scaleY)

                animatorSet.start()

            } else {
                selected.visibility = View.GONE
                unselected.visibility = View.VISIBLE

                val scaleX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 1.0f)
                val scaleY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 1.0f)
                scaleX.setDuration(0)
                scaleY.setDuration(0)

                val animatorSet = AnimatorSet()
                animatorSet.play(scaleX).with(scaleY)

                animatorSet.start()
            }


            // The listener is replaced on every bind, so it always closes over the file currently
            // shown in this holder.
            main_layout.setOnClickListener {

                if (file.file.isFile) {
                    // The shared list and the item flag are changed together so that
                    // is_selected_file and getSelected agree.
                    if (file.is_selected()) {
                        remove_selected(file)
                        file.set_selected(false)

                        selected.visibility = View.GONE
                        unselected.visibility = View.VISIBLE

                        val scaleX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 1.0f)
                        val scaleY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 1.0f)

                        scaleX.setDuration(300)
                        scaleY.setDuration(300)

                        val animatorSet = AnimatorSet()
                        animatorSet.play(scaleX).with(scaleY)

                        animatorSet.start()


                    } else {
                        add_selected(file)

                        selected.visibility = View.VISIBLE
                        unselected.visibility = View.GONE
                        file.set_selected(true)

                        val scaleX = ObjectAnimator.ofFloat(image_thumb, "scaleX", 0.8f)
                        val scaleY = ObjectAnimator.ofFloat(image_thumb, "scaleY", 0.8f)

                        scaleX.setDuration(300)
                        scaleY.setDuration(300)

                        val animatorSet = AnimatorSet()
                        animatorSet.play(scaleX).with(scaleY)

                        animatorSet.start()
                    }

                    // Called after each toggle so the activity can refresh the count it shows from
                    // the shared list.
                    mActivity.set_selected_count_button()
                } else {
                    // Folders are never selected; a tap opens them through the activity instead.
                    this@RecyclerView_List_Folder_Adapter.mActivity.load_new_folder(file.file)
                }


            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_row_file, parent, false)
        return RecyclerViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(all.get(position))
    }


    override fun getItemCount(): Int {
        return all.size
    }


    /**
     * Looks the type up only from the file extension, with no content check; it gives null when
     * the extension is unknown.
     */
    fun File.mimeType(): String? {
        val myMime: MimeTypeMap = MimeTypeMap.getSingleton()
        return myMime.getMimeTypeFromExtension(extension)
    }


    /**
     * Only files that are not yet selected are added, so folders are never selected and no path is
     * added twice.
     */
    fun set_All_Selected() {
        for (i in 0 until all.size) {
            if (all.get(i).file.isFile) {
                if (all.get(i).is_selected() == false) {
                    all.get(i).set_selected(true)
                    add_selected(all.get(i))
                }
            }

        }
        // Rebinds every row so the checkmarks and thumbnail scales follow the new flags.
        this.notifyDataSetChanged()
    }


    /**
     * Runs for folders too, which is harmless because remove_selected does nothing when the path
     * is absent.
     */
    fun set_All_Unselected() {
        for (i in 0 until all.size) {
            all.get(i).set_selected(false)
            remove_selected(all.get(i))
        }
        this.notifyDataSetChanged()
    }

    /**
     * Reads the item flags in this list, so it returns only entries shown here, while
     * selected_count counts the whole shared list.
     */
    fun getSelected(): ArrayList<File_Item> {
        var select = ArrayList<File_Item>()
        for (i in 0 until all.size) {
            if (all.get(i).is_selected()) {
                select.add(all.get(i))
            }
        }
        return select
    }

    val selected_count: Int get() {
        return Activity_List_Folder_Audio.selected_list.size
    }


    /**
     * A linear scan by absolute path, so equality goes by path rather than object identity.
     */
    fun is_selected_file(f: File_Item): Boolean {
        for (file_item in Activity_List_Folder_Audio.selected_list) {
            if (file_item.file.absolutePath.equals(f.file.absolutePath)) {
                return true
            }
        }
        return false
    }

    /**
     * Removes only the first match; the break also stops the loop before an index after the
     * removed element is read.
     */
    fun remove_selected(f: File_Item) {
        for (i in 0 until Activity_List_Folder_Audio.selected_list.size) {
            if (Activity_List_Folder_Audio.selected_list.get(i).file.absolutePath.equals(f.file.absolutePath)) {
                Activity_List_Folder_Audio.selected_list.removeAt(i)
                break
            }
        }
    }

    /**
     * Adds the item only when no entry with the same absolute path exists, which keeps the shared
     * list free of duplicates.
     */
    fun add_selected(f: File_Item) {
        var exists = false
        for (i in 0 until Activity_List_Folder_Audio.selected_list.size) {
            if (Activity_List_Folder_Audio.selected_list.get(i).file.absolutePath.equals(f.file.absolutePath)) {
                exists = true
                break
            }
        }

        if (!exists) {
            Activity_List_Folder_Audio.selected_list.add(f)
        }
    }


}
