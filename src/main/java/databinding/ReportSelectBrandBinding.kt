/*
 * Finds the brand image and name once, when the binding is built from an inflated root; inflate
 * builds the layout and wraps it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * The brand header of the code entry: the brand's image and name (layout r8bike_report_select_brand).
 */
class ReportSelectBrandBinding(private val rootView: View) : ViewBinding {

    /**
     * checkNotNull throws IllegalStateException at construction if the layout lacks either id.
     */
    val image: ImageView = checkNotNull(rootView.findViewById<ImageView>(R.id.image))
    val title: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.title))

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReportSelectBrandBinding {
            // attach is false here, so parent only lends layout params; adding follows below and
            // is skipped for a null parent.
            val root = inflater.inflate(R.layout.r8bike_report_select_brand, parent, false)
            if (attachToParent) parent?.addView(root)
            return ReportSelectBrandBinding(root)
        }
    }
}
