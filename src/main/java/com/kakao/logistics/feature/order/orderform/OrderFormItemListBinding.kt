/*
 * Inflates the item list layout, whose root must be a RecyclerView or the cast throws. It gives
 * the list a vertical LinearLayoutManager before wrapping it.
 */
package com.kakao.logistics.feature.order.orderform

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * The order form's item list (layout r5logi_order_form_item_list): the views the order form
 * pieces look up.
 */
class OrderFormItemListBinding(val root: RecyclerView) {

    /**
     * findViewById also checks the root itself, so this is the root view when the root carries the
     * item_list id.
     */
    val itemList: RecyclerView = checkNotNull(root.findViewById(R.id.item_list))

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null): OrderFormItemListBinding {
            val view = inflater.inflate(R.layout.r5logi_order_form_item_list, parent, false) as RecyclerView
            view.layoutManager = LinearLayoutManager(inflater.context)
            return OrderFormItemListBinding(view)
        }
    }
}
