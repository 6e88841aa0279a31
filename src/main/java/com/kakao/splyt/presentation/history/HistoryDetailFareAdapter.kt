/*
 * set replaces all payments and redraws the list. Each row is inflated from
 * splyt_item_history_field. The holder finds its field and value views once, and each bind fills
 * them from the payment at that position.
 */
package com.kakao.splyt.presentation.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.splyt.domain.model.Payments
import com.kakao.taxi.R

/**
 * The payments of a booking in the older splyt history detail: one row per payment, its type name
 * and amount.
 */
class HistoryDetailFareAdapter : RecyclerView.Adapter<HistoryDetailFareAdapter.ViewHolder>() {

    private val items = mutableListOf<Payments>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! makes creating the holder fail with a NullPointerException if the row layout has
        // no view with this id.
        val field: TextView = view.findViewById<TextView>(R.id.field)!!
        val value: TextView = view.findViewById<TextView>(R.id.value)!!
    }

    fun set(payments: List<Payments>) {
        items.clear()
        items.addAll(payments)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.splyt_item_history_field, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.field.text = item.type_name
        // The amount is shown as its plain toString, with no grouping or currency.
        holder.value.text = item.amount.toString()
    }
}
