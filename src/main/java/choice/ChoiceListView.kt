package choice

import android.content.Context
import android.widget.LinearLayout
import android.widget.RadioButton
import alert.ChoiceItem

/**
 * A list of items to choose one of: each row shows its title and description, and the chosen row
 * is checked. [setOnItemClickLitener] hears which row was tapped; the caller decides whether it
 * becomes the selection.
 */
class ChoiceListView<T>(context: Context, private val items: List<ChoiceItem<T>>) : LinearLayout(context) {

    private var onItemClick: ((Int) -> Unit)? = null

    var selection: Int = -1
        private set

    /** The chosen item, null while nothing is chosen. */
    val selectedItem: ChoiceItem<T>? get() = items.getOrNull(selection)

    private val rows: List<RadioButton>

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        rows = items.mapIndexed { index, item ->
            RadioButton(context).apply {
                text = listOfNotNull(item.title, item.description).joinToString("\n")
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener {
                    onItemClick?.invoke(index) ?: setSelection(index)
                    setSelection(selection)
                }
            }.also(::addView)
        }
    }

    fun setOnItemClickLitener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    fun setSelection(position: Int) {
        selection = position.takeIf { it in items.indices } ?: -1
        rows.forEachIndexed { index, row -> row.isChecked = index == selection }
    }
}
