/*
 * Supplies one fixed empty-state row for the loyalty grade history list; the row is inflated from
 * its binding and never bound.
 */
package app.home3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.ItemLoyaltyGradeHistoryEmptyBinding

class PlaceholderAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * There is always exactly one item, whatever data exists elsewhere.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = ItemLoyaltyGradeHistoryEmptyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ).root
        return PlaceholderViewHolder(layout)
    }

    /**
     * Expects the binding's root to be a FrameLayout.
     */
    class PlaceholderViewHolder(layout: FrameLayout) : RecyclerView.ViewHolder(layout)
}
