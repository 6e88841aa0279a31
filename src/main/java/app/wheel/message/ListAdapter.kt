/*
 * Base adapter whose subclasses must accept a replacement item list, which may be null.
 */
package app.wheel.message

import androidx.recyclerview.widget.RecyclerView

abstract class ListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    abstract fun updateItems(items: List<T>?)
}
