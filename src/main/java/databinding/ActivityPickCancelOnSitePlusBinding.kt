/*
 * Builds the on-site cancel screen's binding from a freshly inflated tree; inflate is the only
 * factory. It looks up six views, namely the toolbar, the car-number row and its text, two check
 * boxes and the cancel button, each with !!. A missing id therefore throws NullPointerException
 * without naming it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds activity_pick_cancel_on_site_plus: the toolbar, the car-number row with its confirm box,
 * the agree box and the cancel button.
 */
class ActivityPickCancelOnSitePlusBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val clCarNumber: View,
    val tvCarNumber: TextView,
    val cbCarConfirm: CheckBox,
    val cbAgree: CheckBox,
    val btnCancel: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityPickCancelOnSitePlusBinding {
            // The root is inflated without a parent, so the caller must attach it or set it as the
            // content view.
            val root = inflater.inflate(R.layout.activity_pick_cancel_on_site_plus, null, false)
            // Arguments are positional; the two CheckBox arguments share a type, so swapping their
            // lookups would compile and bind the wrong box to cbCarConfirm.
            return ActivityPickCancelOnSitePlusBinding(
                root,
                root.findViewById<Toolbar>(R.id.pickCancelPlusToolbar)!!,
                root.findViewById<View>(R.id.pickCancelPlusCarNumberRow)!!,
                root.findViewById<TextView>(R.id.pickCancelPlusCarNumber)!!,
                root.findViewById<CheckBox>(R.id.pickCancelPlusCarConfirm)!!,
                root.findViewById<CheckBox>(R.id.pickCancelPlusAgree)!!,
                root.findViewById<Button>(R.id.pickCancelPlusCancel)!!,
            )
        }
    }
}
