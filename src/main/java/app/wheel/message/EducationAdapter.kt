/*
 * Shows a list of text strings, one row each, with an illustration loaded through Coil when the
 * row's text equals one of four localized education strings. Submitted lists are diffed by plain
 * string equality. At bind time, onBindViewHolder sets the text and then looks up the image by
 * comparing that text against strings resolved from the adapter's context.
 */
package app.wheel.message

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources8.StringIds
import app.wheel.WheelDrawableIds
import app.wheel.databinding.PremiumEducationItemBinding
import coil.load

internal class EducationAdapter(
    val context: Context,
) : ListAdapter<String, EducationAdapter.EducationViewHolder>(
    object : DiffUtil.ItemCallback<String>() {
        /**
         * Items carry no separate id, so the string is its own identity. Two equal texts in one
         * list count as the same item, and a changed text counts as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    },
) {

    class EducationViewHolder(val binding: PremiumEducationItemBinding) : RecyclerView.ViewHolder(binding.root)

    // Picks the illustration that belongs to one of the known education texts.
    private fun imageResFor(text: String): Int? {
        /**
         * The four strings are resolved from the context on every call and compared against the
         * row's text. Any text outside those four returns null, and the row gets no image load.
         */
        return when (text) {
            context.getString(StringIds.wheel_premium_education_1) -> WheelDrawableIds.img_80_privacy
            context.getString(StringIds.wheel_premium_education_2) -> WheelDrawableIds.img_80_emergency
            context.getString(StringIds.wheel_premium_education_3) -> WheelDrawableIds.img_80_vip
            context.getString(StringIds.wheel_premium_education_4) -> WheelDrawableIds.img_80_operate
            else -> null
        }
    }

    override fun onBindViewHolder(holder: EducationViewHolder, position: Int) {
        val text = getItem(position)
        val binding = holder.binding
        binding.educationContent.text = text
        val res = imageResFor(text)
        if (res != null) {
            binding.educationImage.load(res)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EducationViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = PremiumEducationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EducationViewHolder(binding)
    }
}
