/*
 * Shows each TempOrderInfoVo's text in its own TextView row. Lists arrive through submitList, and
 * DIFF decides which rows change.
 */
package temporderui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R
import tempordervo.TempOrderInfoVo

/**
 * The sub info lines of the view-based temp order screen.
 */
class OrderInfoAdapter : ListAdapter<TempOrderInfoVo, OrderInfoAdapter.InfoViewHolder>(DIFF) {

    /**
     * The inflated layout's root is cast to TextView, so the layout must be a single TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder =
        InfoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.r6logistics2_temp_order_info, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.text.text = getItem(position).text
    }

    class InfoViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private companion object {
        /**
         * Both checks use data class equality, so a line whose text changes counts as one removed
         * and one inserted row, not an updated one.
         */
        val DIFF = object : DiffUtil.ItemCallback<TempOrderInfoVo>() {
            override fun areItemsTheSame(oldItem: TempOrderInfoVo, newItem: TempOrderInfoVo): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: TempOrderInfoVo, newItem: TempOrderInfoVo): Boolean = oldItem == newItem
        }
    }
}
