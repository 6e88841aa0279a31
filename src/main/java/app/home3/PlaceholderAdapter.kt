/*
 * Supplies exactly one row holding the loyalty grade footer layout, with nothing to bind.
 */
package app.home3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.LoyaltyGradeFooterBinding

class PlaceholderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlaceholderViewHolder.create(parent)
    }

    /**
     * The footer shows no item data, so binding has nothing to do.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * The count is fixed at 1 whatever else is shown.
     */
    override fun getItemCount(): Int = 1

    class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun create(parent: ViewGroup): PlaceholderViewHolder {
                return PlaceholderViewHolder(LoyaltyGradeFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
            }
        }
    }
}
