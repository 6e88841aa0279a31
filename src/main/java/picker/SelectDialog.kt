/*
 * Builds and shows an AlertDialog list from SelectItems. The setters return the builder for
 * chaining and must run before show. A pick dismisses the dialog, then hands the listener the item
 * and its index.
 */
package picker

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * A list dialog to pick one of several items; a row shows the item's title and, below it, its
 * description.
 */
class SelectDialog private constructor() {

    class Builder<T>(private val context: Context) {
        private var title: CharSequence? = null
        private var items: List<SelectItem<T>> = emptyList()
        private var onItemSelect: ((SelectItem<T>, Int) -> Unit)? = null
        private var onCancel: ((DialogInterface) -> Unit)? = null

        fun setTitle(@StringRes titleRes: Int) = apply { title = context.getString(titleRes) }

        fun setData(items: List<SelectItem<T>>) = apply { this.items = items }

        fun setOnItemSelectListener(listener: (SelectItem<T>, Int) -> Unit) = apply { onItemSelect = listener }

        fun setOnCancelListener(listener: (DialogInterface) -> Unit) = apply { onCancel = listener }

        fun show(): AlertDialog {
            // Title and description are joined by a newline, dropping a null title and a null or
            // blank description. For example, title "A" with description " " gives just "A".
            val labels = items.map { item ->
                listOfNotNull(item.title, item.description?.takeIf { it.isNotBlank() }).joinToString("\n")
            }.toTypedArray<CharSequence>()
            return AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(labels) { dialog, which ->
                    dialog.dismiss()
                    // which indexes labels, which were built in the order of items, so
                    // items[which] is the row tapped.
                    onItemSelect?.invoke(items[which], which)
                }
                .setOnCancelListener { dialog -> onCancel?.invoke(dialog) }
                .show()
        }
    }
}
