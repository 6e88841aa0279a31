package adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter over items of type T, handed to a dialog's list section.
 */
abstract class ItemAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>()
