/*
 * Finds the temp order screen's views when the binding is constructed and exposes them as
 * read-only fields; getRoot returns the root passed in. The companion's inflate builds the layout
 * and wraps it, so every field is valid as soon as inflate returns. A root inflated elsewhere can
 * be wrapped directly with the constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.kakao.taxi.R

/**
 * The view-based temp order screen (layout r6logistics2_temp_order).
 */
class TempOrderBinding(private val rootView: View) : ViewBinding {

    /**
     * Each lookup searches the whole subtree, root included. If the layout lacks an id,
     * checkNotNull throws IllegalStateException with its generic message, which does not name the
     * id.
     */
    val toolbar: Toolbar = checkNotNull(rootView.findViewById<Toolbar>(R.id.toolbar))
    val menuCancelCall: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.menu_cancel_call))
    val toolbarBorder: View = checkNotNull(rootView.findViewById<View>(R.id.toolbar_border))
    val scrollView: NestedScrollView = checkNotNull(rootView.findViewById<NestedScrollView>(R.id.scroll_view))
    val fillOutImage: LottieAnimationView = checkNotNull(rootView.findViewById<LottieAnimationView>(R.id.fill_out_image))
    val title: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.title))
    val description: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.description))
    val progress2: ImageView = checkNotNull(rootView.findViewById<ImageView>(R.id.progress2))
    val indicator2: View = checkNotNull(rootView.findViewById<View>(R.id.indicator2))
    val progress3: ImageView = checkNotNull(rootView.findViewById<ImageView>(R.id.progress3))
    val statusText2: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.status_text2))
    val statusText3: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.status_text3))
    val orderSteps: RecyclerView = checkNotNull(rootView.findViewById<RecyclerView>(R.id.order_steps))
    val orderInfos: RecyclerView = checkNotNull(rootView.findViewById<RecyclerView>(R.id.order_infos))
    val addMultiCall: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.add_multi_call))
    val next: Button = checkNotNull(rootView.findViewById<Button>(R.id.next))

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TempOrderBinding {
            // parent only lends layout params; the root is added below when attachToParent is true
            // and parent is not null.
            val root = inflater.inflate(R.layout.r6logistics2_temp_order, parent, false)
            if (attachToParent) parent?.addView(root)
            return TempOrderBinding(root)
        }
    }
}
