/*
 * Shows a list of driver rows in a RecyclerView, each with car number, first name, model and a
 * profile picture, styled differently when the driver is arriving soon. The adapter inflates one
 * binding per row, attaches the message area's click listener once when the holder is created, and
 * leaves filling each row to the holder's bindTo on every bind. List updates go through
 * ListAdapter diffing, which compares whole items by equality.
 */
package app.report.model

import android.graphics.Typeface.BOLD
import android.graphics.Typeface.NORMAL
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding4.OperationDriverInfoBinding
import app.operation.DriverInfoVo
import app.resources8.ColorResources

class DriverAdapter(
    val onMessageClick: () -> Unit
) :
    ListAdapter<DriverInfoVo, DriverAdapter.DriverViewHolder>(object :
        DiffUtil.ItemCallback<DriverInfoVo>() {
        /**
         * Whole-item equality also serves as identity, so any changed field makes DiffUtil treat
         * the row as removed and reinserted rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: DriverInfoVo, newItem: DriverInfoVo): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: DriverInfoVo, newItem: DriverInfoVo): Boolean {
            return oldItem == newItem
        }

    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriverViewHolder {
        val binding = OperationDriverInfoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val viewHolder = DriverViewHolder(binding)
        binding.messageContainer.apply {
            // The listener is set once per holder, not on each bind, and it passes no item or
            // position, so the callback learns only that some row's message area was tapped.
            setOnClickListener {
                // A holder that is being removed or not yet laid out reports NO_POSITION, so taps
                // at those moments are ignored.
                if (viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onMessageClick.invoke()
                }
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: DriverViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindTo(item)
    }


    class DriverViewHolder(private val binding: OperationDriverInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Every styled property is set in both branches below because a recycled holder keeps
         * whatever color, size and typeface the previous item left on it.
         */
        fun bindTo(item: DriverInfoVo) {
            binding.apply {
                carInfo.text = item.driver.carNumber
                // Names longer than 14 characters are cut to 13 and marked with ".."
                firstName.text = if (item.driver.firstName.length > 14) {
                    item.driver.firstName.substring(0, 13) + ".."
                } else {
                    item.driver.firstName
                }
                model.text = item.driver.model

                // Load the driver's profile picture scaled to fit
                val pictureSource = item.driver.profilePicture
                val imageLoader = coil.Coil.imageLoader(profilePicture.context)
                val requestBuilder = coil.request.ImageRequest.Builder(profilePicture.context)
                    .data(pictureSource)
                    .target(profilePicture)
                requestBuilder.scale(coil.size.Scale.FIT)
                // The request runs asynchronously through Coil's shared loader, which places the
                // image into profilePicture once loading finishes.
                imageLoader.enqueue(requestBuilder.build())

                if (item.isArrivingSoon) {
                    firstName.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            ColorResources.neutral3
                        )
                    )
                    model.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            ColorResources.neutral3
                        )
                    )
                    carInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
                    carInfo.setTypeface(null, BOLD)
                } else {
                    firstName.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            ColorResources.neutral1
                        )
                    )
                    model.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            ColorResources.neutral1
                        )
                    )
                    carInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                    carInfo.setTypeface(null, NORMAL)
                }
                // Any value other than true, including null, hides the unread-message badge.
                newMessage.isVisible = item.hasUnreadMessage == true
            }
        }
    }
}
