/*
 * The dialog inflates one root view, sets it as its content and wires the pager and close button
 * once in init. The pager's adapter reads the items field directly, so setItems must notify it
 * after replacing the list. Both listeners start as no-ops, so the dialog works without them. Each
 * setter returns the dialog for chaining.
 */
package com.kakao.japantaxi.presentation.driving

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.kakao.taxi.R

/**
 * The guide to boarding without a radio number yet: pages of a picture and a line each, swiped
 * through; each swipe and the close are told to the listeners.
 */
class RadioGuideDialog(context: Context) : Dialog(context) {

    private val root: View = LayoutInflater.from(context).inflate(R.layout.japantaxi_dialog_paging, null)
    private var items: List<Pair<Int, Int>> = emptyList()
    private var swipeListener: () -> Unit = {}
    private var closeListener: () -> Unit = {}

    init {
        setContentView(root)
        root.requireViewById<ViewPager2>(R.id.pager).apply {
            adapter = PageAdapter()
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Page 0 is skipped, so only landing on a later page counts. For example,
                    // moving 0→1→0→2 reports two swipes.
                    if (position > 0) swipeListener()
                }
            })
        }
        root.requireViewById<View>(R.id.btn_close).setOnClickListener {
            // The listener runs before dismiss, while the dialog is still showing.
            closeListener()
            dismiss()
        }
    }

    /** The pages: a picture and the line under it. */
    fun setItems(items: List<Pair<Int, Int>>): RadioGuideDialog = apply {
        this.items = items
        // The adapter keeps no copy of the list, so it needs this call to redraw with the new
        // pages.
        root.requireViewById<ViewPager2>(R.id.pager).adapter?.notifyDataSetChanged()
    }

    fun onSwipe(listener: () -> Unit): RadioGuideDialog = apply { swipeListener = listener }

    fun onClose(listener: () -> Unit): RadioGuideDialog = apply { closeListener = listener }

    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.japantaxi_item_paging, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // first is a drawable resource id and second a string resource id.
            val (image, text) = items[position]
            holder.itemView.requireViewById<ImageView>(R.id.paging_image).setImageResource(image)
            holder.itemView.requireViewById<TextView>(R.id.paging_text).setText(text)
        }

        override fun getItemCount(): Int = items.size
    }
}
