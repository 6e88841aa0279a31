/*
 * Looks up nine views of the call screen eagerly, each through checkNotNull, so a missing id
 * throws IllegalStateException during construction. It routes four clicks to a CallViewModel.
 * Assigning viewModel replaces the toolbar's navigation listener and three button listeners in one
 * step, and assigning null clears all four.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.gms.maps.MapView
import com.kakao.splyt.presentation.call.legacy.CallViewModel
import com.kakao.taxi.R

/**
 * The older ride-abroad call screen (layout splyt_activity_call): the origin and destination
 * rows, the map with its centre pins, the not-available notice and the confirm-pin button. Setting
 * the view model wires the back, information, current-location and confirm-pin clicks to it.
 */
class CallBinding(private val rootView: View) : ViewBinding {

    val toolbar: Toolbar = checkNotNull(rootView.findViewById<Toolbar>(R.id.toolbar))
    val recyclerView: RecyclerView = checkNotNull(rootView.findViewById<RecyclerView>(R.id.recycler_view))
    /**
     * The binding only holds the MapView; forwarding the host's lifecycle calls to it is left to
     * the screen that owns this binding.
     */
    val map: MapView = checkNotNull(rootView.findViewById<MapView>(R.id.map))
    val mapCenterMarker: ImageView = checkNotNull(rootView.findViewById<ImageView>(R.id.map_center_marker))
    val mapCenterMovedMarker: ImageView = checkNotNull(rootView.findViewById<ImageView>(R.id.map_center_moved_marker))
    val serviceNotAvailable: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.service_not_available))
    val btnInformation: ImageButton = checkNotNull(rootView.findViewById<ImageButton>(R.id.btn_information))
    val btnCurrentLocation: ImageButton = checkNotNull(rootView.findViewById<ImageButton>(R.id.btn_current_location))
    val btnConfirmPin: Button = checkNotNull(rootView.findViewById<Button>(R.id.btn_confirm_pin))

    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: CallViewModel? = null
        set(value) {
            field = value
            // setNavigationOnClickListener reacts to the toolbar's navigation icon only, not to
            // taps elsewhere on the toolbar; null removes it.
            toolbar.setNavigationOnClickListener(value?.let { vm -> View.OnClickListener { vm.onNavigationClick() } })
            btnInformation.setOnClickListener(value?.let { vm -> View.OnClickListener { vm.onInformationClick() } })
            // Like the other listeners, this captures the model from this assignment, so clicks
            // follow whichever view model was set last.
            btnCurrentLocation.setOnClickListener(value?.let { vm -> View.OnClickListener { vm.onCurrentLocationClick() } })
            btnConfirmPin.setOnClickListener(value?.let { vm -> View.OnClickListener { vm.onConfirmPinClick() } })
        }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CallBinding {
            // Inflated unattached so the new root is what gets wrapped; with a null parent,
            // attaching is skipped.
            val root = inflater.inflate(R.layout.splyt_activity_call, parent, false)
            if (attachToParent) parent?.addView(root)
            return CallBinding(root)
        }
    }
}
