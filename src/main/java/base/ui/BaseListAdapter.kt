package base.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the list adapters that the taxi dialogs put in their list section
 * (`StandardDialogScope.list { adapter(...) }`).
 */
abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
