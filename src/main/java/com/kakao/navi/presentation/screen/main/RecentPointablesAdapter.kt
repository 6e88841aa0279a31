/*
 * Shows a list of Pointables as plain TextView rows built in code, each row showing the place's
 * displayName. A tap on a row goes to the listener set with setOnClick, and setItems replaces the
 * whole list at once.
 */
package com.kakao.navi.presentation.screen.main

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.locationsearch.model.Pointable

/** The recent destinations of the navigation home, one row a place; a tap picks it. */
class RecentPointablesAdapter : RecyclerView.Adapter<RecentPointablesAdapter.ViewHolder>() {
    private var items: List<Pointable> = emptyList()
    /**
     * No-op until setOnClick is called; taps read this field when they happen, so a later listener
     * also applies to rows already bound.
     */
    private var onClick: (Pointable) -> Unit = {}

    fun setOnClick(listener: (Pointable) -> Unit) {
        onClick = listener
    }

    fun setItems(pointables: List<Pointable>) {
        items = pointables
        // The whole list is replaced, so every row is redrawn.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A 48dp minimum converted to pixels: at density 2.0 that is 96 px.
        minHeight = (48 * resources.displayMetrics.density).toInt()
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pointable = items[position]
        holder.name.text = pointable.displayName
        // The listener is set on each bind because holders are recycled for other positions.
        holder.name.setOnClickListener { onClick(pointable) }
    }

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
