package widget

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A vertical list of menu rows (one text row per item) that reports the tapped row's position.
 */
class MenuListView(context: Context, items: List<MenuItem<*>>) : LinearLayout(context) {

    /** One row: the shown [title] and the [value] it stands for. */
    data class MenuItem<T>(val title: String, val value: T)

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    private var listener: OnItemClickListener? = null

    init {
        orientation = VERTICAL
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        items.forEachIndexed { position, item ->
            addView(TextView(context).apply {
                text = item.title
                setPadding(padding, padding, padding, padding)
                setOnClickListener { listener?.onItemClick(it, position) }
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun setOnItemClickLitener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
