/*
 * Shows the chosen item with its payment method in parentheses, a won-formatted price, and a
 * safe-delivery badge only when isSafe is true.
 */
package com.kakao.logistics.feature.orderdetail.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import databinding.SelectedItemBinding
import app.ui.util.toKoreanWonString
import model.SelectedItem

class SelectedItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : MapStatusView<SelectedItem>(context, attrs, defStyleAttr, defStyleRes) {

    override val binding = SelectedItemBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bind(item: SelectedItem) {
        // Called first, so lastItem is already updated while the fields are filled.
        super.bind(item)
        binding.selectedItem.text = item.selectedItemName
        // A method of Card shows as (Card).
        binding.paymentMethod.text = "(${item.paymentMethod})"
        binding.price.text = item.price.toKoreanWonString(binding.root.context)
        binding.safeDelivery.visibility = if (item.isSafe) VISIBLE else GONE
    }
}
