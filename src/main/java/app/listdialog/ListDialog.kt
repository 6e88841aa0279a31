/*
 * Builds and shows a modal list dialog. The constructor inflates a layout with a title, a
 * RecyclerView and an optional add button. It hands the data to the supplied SelectableListAdapter
 * and wires its selection callback, so a tapped row first dismisses the dialog and then reports
 * the item to the select listener. Builder gathers the optional settings and passes them to the
 * constructor in create(), and show() displays the wrapped AppCompatDialog. All wiring happens at
 * construction, so Builder settings changed after create() do not reach a dialog already built.
 */
package app.listdialog

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import app.kin.LayoutIds
import app.kin.ViewIds
import app.rx.FunctionConsumerJ
import app.rx.throttleSec
import app.ui.util.showSafely

/**
 * @desc: 列表对话框
 */
class ListDialog<T>(
    context: Context, title: String?, data: List<T>?,
    selectListener: OnItemSelectListener<T>?,
    addText: String?,
    addButtonClickListener: DialogInterface.OnClickListener?,
    listAdapter: SelectableListAdapter<T>?,
    cancelListener: (DialogInterface) -> Unit
) {
    private val dialog: AppCompatDialog

    /**
     * 构建列表对话框
     *
     * @param title 对话框标题
     * @param data 要展示的数据
     * @param selectListener 数据选择监听器
     * @param addText 添加按钮文字
     * @param addButtonClickListener 添加按钮点击事件监听器
     * @param listAdapter 列表适配器
     * @param cancelListener 对话框取消事件监听器
     */
    init {
        dialog = AppCompatDialog(context)
        val root = LayoutInflater.from(context).inflate(
            LayoutIds.base_list_dialog,
            null
        )
        dialog.addContentView(root, ViewGroup.LayoutParams(-1, -2))
        val titleView = root.findViewById<TextView>(ViewIds.title)!!
        val addButton = root.findViewById<LinearLayout>(ViewIds.add_button)!!
        val addButtonTextView =
            root.findViewById<TextView>(ViewIds.add_button_text)!!
        val recyclerView = root.findViewById<RecyclerView>(app.resources6.ViewIds.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Data is applied only when an adapter is also given; with data but no adapter the list
        // stays empty and the data is dropped.
        if (data != null && listAdapter != null) {
            listAdapter.setItems(data)
        }
        if (listAdapter != null) {
            listAdapter.setItemSelectedListener(object :
                SelectableListAdapter.ItemSelectedListener<T> {
                override fun onItemSelected(item: T, position: Int) {
                    // Dismissal runs before the select listener, so the dialog is already closed
                    // when the listener runs.
                    dismiss()
                    selectListener?.onItemSelected(this@ListDialog, item, position)
                }
            })
        }
        recyclerView.adapter = listAdapter
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        // A null title leaves the layout's own title text; an empty one hides the view with
        // INVISIBLE, so it still takes up its space.
        if (title != null) {
            if (TextUtils.isEmpty(title)) {
                titleView.visibility = View.INVISIBLE
            } else {
                titleView.text = title
            }
        }
        // TextUtils.isEmpty is true for both null and "", so the button is removed unless add text
        // was given.
        if (TextUtils.isEmpty(addText)) {
            addButton.visibility = View.GONE
        } else {
            addButtonTextView.text = addText
            addButton
                .clicks()
                .throttleSec(500L)
                .subscribe(FunctionConsumerJ {
                    // With no listener the button just closes the dialog; with one, closing is
                    // left to the listener, which receives the dialog and BUTTON_POSITIVE.
                    if (addButtonClickListener == null) {
                        dialog.dismiss()
                    } else {
                        addButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                    }
                })
        }
        // A back press cancels the dialog and calls cancelListener, but touching outside does not
        // close it.
        dialog.setOnCancelListener(cancelListener)
        dialog.setContentView(root)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun show(): AppCompatDialog {
        dialog.showSafely()
        return dialog
    }

    /**
     * Declared as a fun interface so a lambda can implement it; helper is the ListDialog whose row
     * was tapped.
     */
    fun interface OnItemSelectListener<T> {
        fun onItemSelected(helper: ListDialog<T>, item: T, position: Int)
    }

    class Builder<T>(private val context: Context) {
        private var title: String? = null
        private var data: List<T>? = null
        private var selectListener: OnItemSelectListener<T>? = null
        private var addText: String? = null
        private var addButtonClickListener: DialogInterface.OnClickListener? = null
        private var listAdapter: SelectableListAdapter<T>? = null
        /**
         * Defaults to a no-op so the dialog always gets a non-null cancel listener; every other
         * setting starts null and is optional.
         */
        private var cancelListener: (DialogInterface) -> Unit = {}

        fun setTitle(title: String): Builder<T> {
            this.title = title
            return this
        }

        /**
         * The string is resolved right away with the builder's context, so it is fixed at this
         * call.
         */
        fun setTitle(resId: Int): Builder<T> {
            title = context.resources.getString(resId)
            return this
        }

        fun setData(data: List<T>): Builder<T> {
            this.data = data
            return this
        }

        fun setOnItemSelectListener(itemSelectListener: OnItemSelectListener<T>): Builder<T> {
            selectListener = itemSelectListener
            return this
        }

        fun setOnItemSelectListener(listener: (helper: ListDialog<T>, item: T, index: Int) -> Unit): Builder<T> {
            this.selectListener =
                OnItemSelectListener<T> { helper, item, index -> listener(helper, item, index) }
            return this
        }

        fun setAddButton(addText: String, listener: DialogInterface.OnClickListener): Builder<T> {
            this.addText = addText
            this.addButtonClickListener = listener
            return this
        }

        fun setAddButton(resId: Int, listener: DialogInterface.OnClickListener): Builder<T> {
            addText = context.resources.getString(resId)
            this.addButtonClickListener = listener
            return this
        }

        fun setListAdapter(adapter: SelectableListAdapter<T>): Builder<T> {
            listAdapter = adapter
            return this
        }

        fun setOnCancelListener(cancelListener: (DialogInterface) -> Unit = {}): Builder<T> {
            this.cancelListener = cancelListener
            return this
        }

        fun create(): ListDialog<T> {
            return ListDialog<T>(
                context, title, data, selectListener, addText, addButtonClickListener,
                listAdapter, cancelListener
            )
        }

        /**
         * Each call builds a fresh dialog through create(); the result is never null despite the
         * nullable return type.
         */
        fun show(): ListDialog<T>? {
            val listDailog = create()
            listDailog.show()
            return listDailog
        }
    }

}
