/*
 * ListAdapter computes the diffs itself: callers pass new lists through submitList, and DIFF
 * matches rows by id. Each bound row sends its click to whichever listener is set when the click
 * happens.
 */
package com.kakao.t.presentation.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/** A notice row of the business tab; isNew marks a notice not yet seen. */
data class NoticeItem(val id: Long, val title: String, val isNew: Boolean)

/**
 * Latest business notices of the older business tab; a click hands the notice to the listener.
 */
class BizHomeLatestNoticesAdapter : ListAdapter<NoticeItem, BizHomeLatestNoticesAdapter.ViewHolder>(DIFF) {

    /**
     * Defaults to a no-op, so clicks that come before a listener is set are dropped.
     */
    private var onItemClick: (NoticeItem) -> Unit = {}

    fun setOnItemClickListener(listener: (NoticeItem) -> Unit) {
        onItemClick = listener
    }

    /**
     * The row layout's root must itself be a TextView, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_biz_old_notice_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        // The lambda reads onItemClick at click time, so a listener set after binding still
        // applies.
        holder.title.setOnClickListener { onItemClick(item) }
    }

    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<NoticeItem>() {
            // The same id means the same row. A change in any field, isNew included, counts as a
            // content change and rebinds the row.
            override fun areItemsTheSame(oldItem: NoticeItem, newItem: NoticeItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: NoticeItem, newItem: NoticeItem) = oldItem == newItem
        }
    }
}
