/*
 * Wraps an AppCompatDialog around the base list layout. The constructor builds the whole view at
 * once: it sets the title, hides the add button, fills a single-choice list and appends the button
 * rows. A row tap selects the row, tells the listener and then closes the dialog. A button tap
 * closes the dialog first and then runs its listener. Builder collects the settings and passes the
 * negative button and then the positive button, skipping any that were not set.
 */
package app.listdialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.kin.LayoutIds
import app.kin.ViewIds
import app.ui.util.showSafely

/**
 * A list dialog with one row chosen ([SingleChoiceAdapter]): picking a row tells the listener and closes the
 * dialog. Disabled rows cannot be picked.
 */
class ListSelectDialog<T>(
    context: Context,
    title: String?,
    items: List<ListItem<T>>,
    selectedPosition: Int,
    selectListener: ((ListSelectDialog<T>, ListItem<T>, Int) -> Unit)?,
    buttons: List<Pair<String, (ListSelectDialog<T>) -> Unit>> = emptyList(),
) {
    /**
     * Owned by this wrapper. show and dismiss act on it, and the positive button's listener
     * receives it as a DialogInterface.
     */
    private val dialog = AppCompatDialog(context)

    init {
        // Inflated with no parent, so the root's own layout params are lost; the next line gives
        // it full width and wrap-content height.
        val root = LayoutInflater.from(context).inflate(LayoutIds.base_list_dialog, null)
        dialog.addContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The safe call skips a layout that has no title view.
        root.findViewById<TextView>(ViewIds.title)?.run {
            text = title
            visibility = if (title == null) View.GONE else View.VISIBLE
        }
        root.findViewById<View>(ViewIds.add_button)?.visibility = View.GONE
        // Throws if the layout has no recycler view.
        root.findViewById<RecyclerView>(app.resources6.ViewIds.recycler_view)!!.run {
            layoutManager = LinearLayoutManager(context)
            adapter = SingleChoiceAdapter(context, items).apply {
                // An out-of-range position, such as the Builder's default of -1, leaves no row
                // selected.
                if (selectedPosition in items.indices) setSelection(selectedPosition)
                setOnItemClickLitener { _, position ->
                    setSelection(position)
                    // The listener runs while the dialog is still showing; dismiss comes after it.
                    selectListener?.invoke(this@ListSelectDialog, items[position], position)
                    dismiss()
                }
            }
        }
        // The buttons under the list (none unless given): each closes the dialog and tells its listener.
        buttons.forEach { (label, listener) ->
            (root as ViewGroup).addView(TextView(context).apply {
                text = label
                // Padding values are in raw pixels, not dp.
                setPadding(48, 32, 48, 32)
                setOnClickListener {
                    dismiss()
                    listener(this@ListSelectDialog)
                }
            })
        }
    }

    fun show(): AppCompatDialog = dialog.also { it.showSafely() }

    fun dismiss() = dialog.dismiss()

    class Builder<T>(private val context: Context) {
        private var title: String? = null
        private var items: List<ListItem<T>> = emptyList()
        // -1 means no preselected row.
        private var selectedPosition = -1
        private var selectListener: ((ListSelectDialog<T>, ListItem<T>, Int) -> Unit)? = null

        fun setTitle(resId: Int) = apply { title = context.getString(resId) }

        fun setData(data: List<ListItem<T>>) = apply { items = data }

        fun setSelectedPosition(position: Int) = apply { selectedPosition = position }

        fun setOnItemSelectListener(listener: (dialog: ListSelectDialog<T>, item: ListItem<T>, index: Int) -> Unit) =
            apply { selectListener = listener }

        /** The pick as its position and row. */
        fun setOnItemSelectListener(listener: (index: Int, item: ListItem<T>) -> Unit) =
            apply { selectListener = { _, item, index -> listener(index, item) } }

        // At most one button of each kind; calling a setter again replaces the earlier button.
        private var negative: Pair<String, (ListSelectDialog<T>) -> Unit>? = null
        private var positive: Pair<String, (ListSelectDialog<T>) -> Unit>? = null

        fun setNegativeButton(resId: Int, listener: () -> Unit) =
            apply { negative = context.getString(resId) to { _: ListSelectDialog<T> -> listener() } }

        // The listener receives the underlying dialog and BUTTON_POSITIVE as the which value.
        fun setPositiveButton(resId: Int, listener: (dialog: DialogInterface, which: Int) -> Unit) =
            apply { positive = context.getString(resId) to { shown: ListSelectDialog<T> -> listener(shown.dialog, DialogInterface.BUTTON_POSITIVE) } }

        // listOfNotNull keeps the order negative then positive and drops any button that was not
        // set.
        fun create() = ListSelectDialog(context, title, items, selectedPosition, selectListener, listOfNotNull(negative, positive))

        // Each call builds and shows a new dialog.
        fun show() = create().also { it.show() }
    }
}
