/*
 * Shows pick-up rows with a time and a status line that depends on whether the driver has started
 * moving. No listeners are attached; each bind sets both the time and the status text, reading
 * strings from the row's own context.
 */
package app.report.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding4.PickUpInfoBinding
import app.operation.PickUpInfoVo
import app.resources4.StringIds

class PickUpAdapter : ListAdapter<PickUpInfoVo, PickUpAdapter.PickUpViewHolder>(object :
    DiffUtil.ItemCallback<PickUpInfoVo>() {
    override fun areItemsTheSame(oldItem: PickUpInfoVo, newItem: PickUpInfoVo): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: PickUpInfoVo, newItem: PickUpInfoVo): Boolean {
        return oldItem == newItem
    }

}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickUpViewHolder {
        return PickUpViewHolder(
            PickUpInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: PickUpViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindTo(item)
    }

    class PickUpViewHolder(private val binding: PickUpInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(item: PickUpInfoVo) {
            binding.apply {
                val context = root.context
                pickUpTime.text = item.pickUpTime
                // Moving drivers get the moving text, otherwise the pin-starting text is shown;
                // one of the two is always written, so a recycled row never keeps a stale status.
                if (item.isDriverMoved) {
                    status.text = context.getString(StringIds.galnemex_operation_moving)
                } else {
                    status.text = context.getString(StringIds.galnemex_operation_pin_starting)
                }
            }
        }
    }
}
