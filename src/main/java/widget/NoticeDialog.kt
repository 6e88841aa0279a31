/*
 * Builds its views in code: a weighted ScrollView holding the notice list, above a full-width
 * confirm button that dismisses the dialog. setItems fills the list and returns the dialog, so a
 * call can be chained before show.
 */
package widget

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.kakao.splyt.domain.model.ServiceIntro
import app.resources8.StringIds

/**
 * The ride-abroad service notices: each notice's title over its text, in a scrolling list, and a
 * confirm button that closes the dialog.
 */
class NoticeDialog(context: Context) : Dialog(context) {

    /**
     * 16 dp converted to pixels and truncated by toInt. It is used for the list's padding and the
     * gaps between notices.
     */
    private val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()

    private val list = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // There is no bottom padding here, because each notice's text adds its own bottom gap.
        setPadding(padding, padding, padding, 0)
    }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A height of 0 with weight 1 lets the scroll area take the space left over, so the
            // button stays on screen however long the list is.
            addView(ScrollView(context).apply { addView(list) },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(Button(context).apply {
                setText(StringIds.base_confirm)
                setOnClickListener { dismiss() }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        })
    }

    /** Shows [items] in place of the notices shown before. */
    fun setItems(items: List<ServiceIntro>): NoticeDialog = apply {
        // Cleared first, so a repeated call replaces the notices instead of adding to them.
        list.removeAllViews()
        items.forEach { notice ->
            list.addView(TextView(context).apply {
                text = notice.title
                // Keeps the current typeface and only makes it bold.
                setTypeface(typeface, Typeface.BOLD)
            })
            list.addView(TextView(context).apply {
                text = notice.contents
                // Half the padding above the text and the full padding below it separates one
                // notice from the next title.
                setPadding(0, padding / 2, 0, padding)
            })
        }
    }
}
