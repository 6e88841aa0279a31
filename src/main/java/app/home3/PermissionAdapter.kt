/*
 * Shows permission entries as foldable rows, each built from a pair of a permission name and a
 * required flag. The name is looked up in infoMap to get a title and a usage text. Binding always
 * resets a row to folded, fills in its screen-reader labels and sets a click listener. Each tap on
 * a row calls toggleDescription, which shows or hides the usage text with an animated bounds
 * change and swaps the spoken label to match.
 */
package app.home3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import app.databinding3.PermissionRequestItemBinding
import app.resources8.StringIds
import app.rx.diffObservable
import app.ui.util.setupAccessibility

class PermissionAdapter :
    RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder>() {
    /**
     * Each pair is a permission name and whether it is required; getItemCount and onBindViewHolder
     * read positions straight from this list.
     */
    var permissions: List<Pair<String, Boolean>> by diffObservable(emptyList())

    class PermissionViewHolder(val binding: PermissionRequestItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Maps a permission name to a pair of string ids: the title and the usage description. The two
     * storage permissions share a title, and the read-storage usage text is shared with the
     * media-image entry.
     */
    val infoMap: Map<String, Pair<Int, Int>> = mapOf(
        "android.permission.ACCESS_FINE_LOCATION" to Pair(StringIds.home_permission_request_location,
            StringIds.home_permission_request_location_usage),
        "android.permission.WRITE_EXTERNAL_STORAGE" to Pair(StringIds.home_permission_request_storage,
            StringIds.home_permission_request_storage_usage),
        "android.permission.READ_PHONE_STATE" to Pair(StringIds.home_permission_request_phone,
            StringIds.home_permission_request_phone_usage),
        "kakao.permission.telephone" to Pair(StringIds.home_permission_request_phone_number,
            StringIds.home_permission_request_phone_number_usage),
        "android.permission.RECORD_AUDIO" to Pair(StringIds.home_permission_request_microphone,
            StringIds.home_permission_request_microphone_usage),
        "android.permission.CAMERA" to Pair(StringIds.home_permission_request_camera,
            StringIds.home_permission_request_camera_usage),
        "android.permission.POST_NOTIFICATIONS" to Pair(StringIds.home_permission_request_notification,
            StringIds.home_permission_request_notification_usage),
        "android.permission.READ_EXTERNAL_STORAGE" to Pair(StringIds.home_permission_request_storage,
            StringIds.home_permission_request_read_storage_usage),
        "android.permission.READ_MEDIA_IMAGES" to Pair(StringIds.home_permission_request_media_image,
            StringIds.home_permission_request_read_storage_usage)
    )

    private fun toggleDescription(
        holder: PermissionViewHolder,
        unfoldDescription: String,
        foldDescription: String,
        view: View,
    ) {
        // Starts the transition on the window's root view rather than the row, so the whole
        // layout, including rows below, animates its bounds when the description's height appears
        // or disappears.
        TransitionManager.beginDelayedTransition(
            holder.itemView.rootView as ViewGroup,
            ChangeBounds()
        )
        holder.binding.description.visibility =
            if (holder.binding.description.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        // The title's checked state mirrors visibility, so checked means expanded.
        holder.binding.title.isChecked =
            holder.binding.description.visibility == View.VISIBLE

        // The row is announced as a button whose label includes the description only while it is
        // expanded, matching what is visible.
        if (holder.binding.title.isChecked) {
            holder.itemView.setupAccessibility {
                it.contentDescription = unfoldDescription
                it.className = Button::class.java.name
            }
        } else {
            holder.itemView.setupAccessibility {
                it.contentDescription = foldDescription
                it.className = Button::class.java.name
            }
        }

        // Sends a focus event so a screen reader picks up the label that was just replaced.
        holder.itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
    }

    override fun getItemCount(): Int {
        return permissions.size
    }

    override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
        val (permissionId, isRequired) = permissions[position]
        // Names missing from infoMap are skipped without binding.
        val (titleId, descriptionId) = infoMap[permissionId] ?: return
        with(holder.itemView.context) {
            // For an optional camera entry, the title becomes "(" + the optional string + ") " +
            // the camera title; required entries get the title alone.
            holder.binding.title.text = buildString {
                if (!isRequired) {
                    append("(")
                    append(getString(StringIds.home_permission_request_optional))
                    append(") ")
                }
                append(getString(titleId))
            }
            holder.binding.description.text = getText(descriptionId)

            // Both labels are built from the texts set just above, so they must come after those
            // assignments.
            val foldDescription =
                "${holder.binding.title.text}, 펼치기"
            val unfoldDescription =
                "${holder.binding.title.text}, ${holder.binding.description.text}, 접기"

            holder.binding.title.setupAccessibility { it.isCheckable = false }
            holder.binding.description.setupAccessibility { it.isCheckable = false }

            // Holders are reused, so each bind forces the folded state instead of keeping another
            // row's expanded state.
            holder.binding.description.visibility = View.GONE
            holder.binding.title.isChecked = false
            holder.itemView.setupAccessibility {
                it.contentDescription = foldDescription
                it.className = Button::class.java.name
            }
            // The listener captures this bind's labels and replaces the one from any earlier bind.
            holder.itemView.setOnClickListener {
                toggleDescription(holder, unfoldDescription, foldDescription, it)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PermissionViewHolder {
        // The view is not attached here because RecyclerView adds item views to the parent itself.
        PermissionRequestItemBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false).also {
            return PermissionViewHolder(it)
        }
    }
}
