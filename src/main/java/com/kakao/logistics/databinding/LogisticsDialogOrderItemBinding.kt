/*
 * Resolves every view the order item dialog uses once, when the binding is constructed, so later
 * access does no lookup. A layout lacking any of these ids throws IllegalStateException from
 * checkNotNull at that point.
 */
package com.kakao.logistics.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * The older order item dialog (layout r5logi2_dialog_order_item): the views the dialog looks up.
 */
class LogisticsDialogOrderItemBinding(val root: View) {

    val largeQuickOptionLayout: LinearLayout = checkNotNull(root.findViewById<LinearLayout>(R.id.large_quick_option_layout))
    val largeQuickOption: CheckBox = checkNotNull(root.findViewById<CheckBox>(R.id.large_quick_option))
    val largeQuickOptionText: TextView = checkNotNull(root.findViewById<TextView>(R.id.large_quick_option_text))
    val safeDeliveryButton: TextView = checkNotNull(root.findViewById<TextView>(R.id.safe_delivery_button))
    val largeLoadInfo: TextView = checkNotNull(root.findViewById<TextView>(R.id.large_load_info))
    val safeDeliveryTooltip: LinearLayout = checkNotNull(root.findViewById<LinearLayout>(R.id.safe_delivery_tooltip))
    /**
     * The RecyclerView is only found here; the binding sets no adapter or layout manager on it.
     */
    val itemList: RecyclerView = checkNotNull(root.findViewById<RecyclerView>(R.id.item_list))

    companion object {
        // When attachToParent is true and parent is non-null, LayoutInflater returns parent rather
        // than the inflated view, so root becomes parent itself.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LogisticsDialogOrderItemBinding =
            LogisticsDialogOrderItemBinding(
                inflater.inflate(R.layout.r5logi2_dialog_order_item, parent, attachToParent)
            )
    }
}
