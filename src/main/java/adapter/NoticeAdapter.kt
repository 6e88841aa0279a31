/*
 * Each string is one row; equal strings count as the same row in the diff, so a resubmitted list
 * with the same sentences rebinds nothing.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * Lists the notice sentences of the G_TRIP product detail, one line of text each.
 */
class NoticeAdapter : ListAdapter<String, NoticeAdapter.NoticeViewHolder>(object : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}) {

    class NoticeViewHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {
        fun bindTo(item: String) {
            textView.text = item
        }
    }

    // The cast needs the root of layout_map_fare_notice_item to be a TextView; another root type
    // throws ClassCastException here.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder =
        NoticeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_map_fare_notice_item, parent, false) as TextView
        )

    // bindTo only sets the text, so nothing else from the previous sentence needs clearing.
    override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }
}
