/*
 * Holds the pickup-adjustment views and routes two button clicks to an AdjustPickupViewModel. The
 * four views are looked up in property initializers with checkNotNull, so constructing a binding
 * over a tree that lacks any of them throws IllegalStateException. Assigning viewModel replaces
 * both click listeners at once, and assigning null removes them.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import viewmodel.AdjustPickupViewModel

/**
 * The older ride-abroad pickup adjustment (layout splyt_activity_adjust_pickup): the map with its
 * centre pin label, and the current-location and confirm buttons. Setting the view model wires the
 * buttons to it.
 */
class ActivityAdjustPickupBinding(private val rootView: View) : ViewBinding {

    val map: View = checkNotNull(rootView.findViewById<View>(R.id.map))
    val mapCenterMarker: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.map_center_marker))
    val btnCurrentLocation: ImageButton = checkNotNull(rootView.findViewById<ImageButton>(R.id.btn_current_location))
    val btnConfirm: Button = checkNotNull(rootView.findViewById<Button>(R.id.btn_confirm))

    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: AdjustPickupViewModel? = null
        set(value) {
            field = value
            // Each listener captures the view model given in this assignment, so clicks keep going
            // to it until viewModel is assigned again; passing null to setOnClickListener removes
            // the listener.
            btnCurrentLocation.setOnClickListener(value?.let { vm -> View.OnClickListener { vm.onCurrentLocationClick() } })
            btnConfirm.setOnClickListener(value?.let { vm -> View.OnClickListener { vm.onConfirmClick() } })
        }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityAdjustPickupBinding {
            val root = inflater.inflate(R.layout.splyt_activity_adjust_pickup, parent, false)
            // The root is inflated unattached and added by hand, so the binding always wraps the
            // new root; with a null parent the safe call skips attaching even when attachToParent
            // is true.
            if (attachToParent) parent?.addView(root)
            return ActivityAdjustPickupBinding(root)
        }
    }
}
