/*
 * Inflates the guide page layout and looks up its toolbar and web view once, then hands all three
 * views to the private constructor.
 */
package bike.app.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.kakao.taxi.R

/**
 * Views of bike_old_fragment_web_view_guide (the guide page of the older bike screens).
 */
class BikeFragmentWebViewGuideBinding private constructor(
    val root: View,
    val toolbar: Toolbar,
    val webView: WebView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): BikeFragmentWebViewGuideBinding {
            // No parent is given, so the root's layout attributes from the file are not turned
            // into layout parameters; a missing id makes checkNotNull throw IllegalStateException.
            val root = inflater.inflate(R.layout.bike_old_fragment_web_view_guide, null, false)
            return BikeFragmentWebViewGuideBinding(
                root,
                checkNotNull(root.findViewById<Toolbar>(R.id.toolbar)),
                checkNotNull(root.findViewById<WebView>(R.id.web_view))
            )
        }
    }
}
