/*
 * Supplies a single static title row for the loyalty grade history screen; the row is created
 * through ConstraintViewHolder.create and is never bound.
 */
package app.home3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.ItemLoyaltyGradeHistoryTitleBinding

class SingleItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = 1

    /**
     * There is nothing to bind, because the title row's content comes entirely from its inflated
     * layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ConstraintViewHolder.create(parent)

    class ConstraintViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            /**
             * Inflates with attachToRoot set to false, so RecyclerView attaches the view itself
             * while the parent still supplies the layout params.
             */
            fun create(parent: ViewGroup): ConstraintViewHolder {
                val view = ItemLoyaltyGradeHistoryTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ).root
                return ConstraintViewHolder(view)
            }
        }
    }
}
