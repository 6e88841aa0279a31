package com.kakao.library.paymentdialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * The coupon sheet's list. A tap flips the row's selection and reports the coupon, its new
 * selection and the row's position; the sheet then hands back the updated rows ([updateItem]).
 */
class CouponAdapter(
    private val inflater: LayoutInflater,
    private val onCouponClick: (coupon: CommonCoupon, selected: Boolean, checkedPosition: Int) -> Unit,
) : RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {

    var items: List<CouponItem> = emptyList()
        private set

    /** The position of the selected row, or -1 when none is selected. */
    val checkedItemPosition: Int
        get() = items.indexOfFirst { it.selected }

    /**
     * Shows [newItems]. [animate]: only the rows that changed are redrawn; otherwise the whole
     * list is.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItem(newItems: List<CouponItem>, animate: Boolean = true) {
        val old = items
        items = newItems
        if (animate && old.size == newItems.size) {
            newItems.forEachIndexed { index, item ->
                if (old[index] != item) notifyItemChanged(index)
            }
        } else {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder =
        CouponViewHolder(inflater.inflate(R.layout.item_coupon_choose, parent, false))

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = ViewCompat.requireViewById(itemView, R.id.tv_coupon_name)
        private val check: CheckBox = ViewCompat.requireViewById(itemView, R.id.cb_coupon_selected)

        fun bind(item: CouponItem) {
            name.text = item.coupon.name ?: item.coupon.id
            check.isChecked = item.selected
            itemView.isSelected = item.selected
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val current = items[position]
                onCouponClick(current.coupon, !current.selected, position)
            }
        }
    }
}
