package lotdetail

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.graphics.Typeface

/**
 * Draws a table of the lot screen (hours, prices, season tickets) into [container]: rows of a name
 * and a value, section titles and a closing description. The container is emptied first, so a
 * table drawn again does not stack on the old one.
 */
class PriceTableRenderer(private val container: ViewGroup) {

    private val context = container.context

    init {
        container.removeAllViews()
    }

    /** A row: [name] on the left, [value] on the right (in [valueColor] when given). */
    fun addTable(name: String, value: String, valueColor: Int? = null) {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        row.addView(TextView(context).apply {
            text = name
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        })
        row.addView(TextView(context).apply {
            text = value
            gravity = Gravity.END
            valueColor?.let { setTextColor(it) }
        })
        container.addView(row)
    }

    /** A section title, above the rows added after it. */
    fun addSection(title: String) {
        container.addView(TextView(context).apply {
            text = title
            setTypeface(typeface, Typeface.BOLD)
        })
    }

    /** The description under the table. */
    fun addDesc(desc: String) {
        container.addView(TextView(context).apply {
            text = desc
        })
    }
}
