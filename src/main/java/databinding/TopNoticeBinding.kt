/*
 * Finds the notice title once when built. The one-argument inflate uses no parent and no
 * attaching, and bind wraps a root inflated elsewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * The fixed top notice bar of a home tab (layout top_notice): the notice title the slider turns.
 */
class TopNoticeBinding(private val rootView: View) : ViewBinding {

    /**
     * checkNotNull throws IllegalStateException at construction, so bind also fails at once on a
     * root without this id.
     */
    val noticeTitle: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.notice_title))

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): TopNoticeBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TopNoticeBinding {
            val root = inflater.inflate(R.layout.top_notice, parent, false)
            if (attachToParent) parent?.addView(root)
            return TopNoticeBinding(root)
        }

        fun bind(rootView: View): TopNoticeBinding = TopNoticeBinding(rootView)
    }
}
