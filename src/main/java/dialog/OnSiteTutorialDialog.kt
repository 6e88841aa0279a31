package dialog

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.appcompat.app.AppCompatDialog
import android.widget.ScrollView
import android.widget.TextView
import com.kakao.taxi.R

/**
 * The on-site pick tutorial: the five guide steps, each a title with its text. Tapping outside
 * closes it.
 */
class OnSiteTutorialDialog(context: Context) : AppCompatDialog(context) {

    init {
        setCanceledOnTouchOutside(true)
        val steps = listOf(
            R.string.parking_onsite_guide_title_1 to R.string.parking_onsite_guide_1,
            R.string.parking_onsite_guide_title_2 to R.string.parking_onsite_guide_2,
            R.string.parking_onsite_guide_title_3 to R.string.parking_onsite_guide_3,
            R.string.parking_onsite_guide_title_4 to R.string.parking_onsite_guide_4,
            R.string.parking_onsite_guide_title_5 to R.string.parking_onsite_guide_5,
        )
        val text = SpannableStringBuilder()
        steps.forEachIndexed { index, (title, body) ->
            if (index > 0) text.append("\n\n")
            text.append(context.getString(title)).append('\n').append(context.getString(body))
        }
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        setContentView(ScrollView(context).apply {
            addView(TextView(context).apply {
                setPadding(padding, padding, padding, padding)
                this.text = text
            })
        })
    }

    /** One page of the guide: its title, its text and an optional image (URL). */
    data class Page(val title: String, val description: String, val image: String?)

    /** The guide made of [pages] (from [startIndex] on) instead of the built-in steps. */
    constructor(context: Context, pages: List<Page>, startIndex: Int) : this(context) {
        val text = SpannableStringBuilder()
        pages.drop(startIndex).forEachIndexed { index, page ->
            if (index > 0) text.append("\n\n")
            text.append(page.title).append('\n').append(page.description)
        }
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        setContentView(ScrollView(context).apply {
            addView(TextView(context).apply {
                setPadding(padding, padding, padding, padding)
                this.text = text
            })
        })
    }
}
