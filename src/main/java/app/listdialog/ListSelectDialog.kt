package app.listdialog

import android.content.Context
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
) {
    private val dialog = AppCompatDialog(context)

    init {
        val root = LayoutInflater.from(context).inflate(LayoutIds.base_list_dialog, null)
        dialog.addContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.findViewById<TextView>(ViewIds.title)?.run {
            text = title
            visibility = if (title == null) View.GONE else View.VISIBLE
        }
        root.findViewById<View>(ViewIds.add_button)?.visibility = View.GONE
        root.findViewById<RecyclerView>(app.resources6.ViewIds.recycler_view)!!.run {
            layoutManager = LinearLayoutManager(context)
            adapter = SingleChoiceAdapter(context, items).apply {
                if (selectedPosition in items.indices) setSelection(selectedPosition)
                setOnItemClickLitener { _, position ->
                    setSelection(position)
                    selectListener?.invoke(this@ListSelectDialog, items[position], position)
                    dismiss()
                }
            }
        }
    }

    fun show(): AppCompatDialog = dialog.also { it.showSafely() }

    fun dismiss() = dialog.dismiss()

    class Builder<T>(private val context: Context) {
        private var title: String? = null
        private var items: List<ListItem<T>> = emptyList()
        private var selectedPosition = -1
        private var selectListener: ((ListSelectDialog<T>, ListItem<T>, Int) -> Unit)? = null

        fun setTitle(resId: Int) = apply { title = context.getString(resId) }

        fun setData(data: List<ListItem<T>>) = apply { items = data }

        fun setSelectedPosition(position: Int) = apply { selectedPosition = position }

        fun setOnItemSelectListener(listener: (dialog: ListSelectDialog<T>, item: ListItem<T>, index: Int) -> Unit) =
            apply { selectListener = listener }

        fun create() = ListSelectDialog(context, title, items, selectedPosition, selectListener)
    }
}
