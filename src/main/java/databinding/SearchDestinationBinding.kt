package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import viewmodel.PickerViewModel

/**
 * The older ride-abroad map picker (layout splyt_activity_picker): the map with its centre pin, the
 * name of the place under the pin, and the current-location and confirm buttons. Setting the view
 * model wires the buttons to it and, once lifecycleOwner is set, shows the place's name.
 */
class SearchDestinationBinding(private val rootView: View) : ViewBinding {

    val map: View = checkNotNull(rootView.findViewById<View>(R.id.map))
    val mapCenterMarker: ImageView = checkNotNull(rootView.findViewById<ImageView>(R.id.map_center_marker))
    val placeName: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.place_name))
    val btnCurrentLocation: ImageButton = checkNotNull(rootView.findViewById<ImageButton>(R.id.btn_current_location))
    val btnConfirm: Button = checkNotNull(rootView.findViewById<Button>(R.id.btn_confirm))

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            if (field === value) return
            field = value
            viewModel = viewModel
        }

    var viewModel: PickerViewModel? = null
        set(value) {
            field = value
            btnCurrentLocation.setOnClickListener(value?.let { vm -> View.OnClickListener { vm.onCurrentLocationClick() } })
            btnConfirm.setOnClickListener(value?.let { vm -> View.OnClickListener { vm.onConfirmClick() } })
            val owner = lifecycleOwner
            if (value != null && owner != null) {
                value.placeLiveData.observe(owner) { place ->
                    placeName.text = place?.name.orEmpty()
                    btnConfirm.isEnabled = place != null
                }
            }
        }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SearchDestinationBinding {
            val root = inflater.inflate(R.layout.splyt_activity_picker, parent, false)
            if (attachToParent) parent?.addView(root)
            return SearchDestinationBinding(root)
        }
    }
}
