package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * A spacer card of the order detail map status list (layout r6logistics_space_view): the
 * spacer whose height the view sets.
 */
class TouchHoleSpaceViewBinding(private val rootView: View) : ViewBinding {

    val space: View = checkNotNull(rootView.findViewById<View>(R.id.space))

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TouchHoleSpaceViewBinding {
            val root = inflater.inflate(R.layout.r6logistics_space_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return TouchHoleSpaceViewBinding(root)
        }
    }
}
