/*
 * Looks up the bike home's notice button and destination guide text in an inflated view.
 * Construction fails if either one is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * The bike home's notice button and search-destination guide (layout r7bike_home).
 */
class HomeBinding(private val rootView: View) : ViewBinding {

    /**
     * findViewById also matches rootView itself. If the id is absent, checkNotNull throws
     * IllegalStateException during construction, so a HomeBinding never holds a missing view.
     */
    val buttonNotice: ImageButton = checkNotNull(rootView.findViewById<ImageButton>(R.id.button_notice))
    val guideSearchDestination: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.guide_search_destination))

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): HomeBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HomeBinding {
            // The parent only shapes the layout parameters. With attachToParent true and a null
            // parent, the safe call skips addView and the root stays detached.
            val root = inflater.inflate(R.layout.r7bike_home, parent, false)
            if (attachToParent) parent?.addView(root)
            return HomeBinding(root)
        }
    }
}
