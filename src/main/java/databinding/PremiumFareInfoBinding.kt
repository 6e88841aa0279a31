package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Holds layout wheel_dialog_info_premium: the premium fare information dialog body, read only as a whole (its root).
 */
class PremiumFareInfoBinding private constructor(
    private val rootView: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): PremiumFareInfoBinding {
            val root = inflater.inflate(R.layout.wheel_dialog_info_premium, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(rootView: View) = PremiumFareInfoBinding(rootView)
    }
}
