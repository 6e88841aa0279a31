/*
 * Lists booking detail pairs, each row showing a name beside its value. Holders are plain
 * inflations with no listeners, and the equality-based DiffUtil callback means any change to a
 * pair replaces its row.
 */
package app.report.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding4.OperationBookingInfoDataBinding
import app.operation.BookingInfoVo

class InfoAdapter :
    ListAdapter<BookingInfoVo.Data, InfoAdapter.InfoViewHolder>(object :
        DiffUtil.ItemCallback<BookingInfoVo.Data>() {
        override fun areItemsTheSame(
            oldItem: BookingInfoVo.Data,
            newItem: BookingInfoVo.Data
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: BookingInfoVo.Data,
            newItem: BookingInfoVo.Data
        ): Boolean {
            return oldItem == newItem
        }
    }) {

    // The binding is inflated with the parent only for layout parameters; RecyclerView attaches
    // the row itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        return InfoViewHolder(
            OperationBookingInfoDataBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindTo(item)
    }

    class InfoViewHolder(private val binding: OperationBookingInfoDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Both fields are assigned on every bind, so a recycled row never keeps the previous
         * pair's text.
         */
        fun bindTo(data: BookingInfoVo.Data) {
            binding.apply {
                name.text = data.name
                value.text = data.value
            }
        }
    }
}
