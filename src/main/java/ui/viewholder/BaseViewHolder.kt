/*
 * Declares the common base that every holder here extends, each binding one item type.
 */
package ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.operation.BookingItem

abstract class BaseViewHolder<T : BookingItem>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T)

}
