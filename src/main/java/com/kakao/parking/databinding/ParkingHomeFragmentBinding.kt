/*
 * Holds the parking home's views and binds them to a ParkingHomeViewModel. The setters of both
 * viewModel and lifecycleOwner call bindViewModel, so the two can be assigned in either order.
 * Click listeners are attached as soon as a view model exists. The observer that hides the
 * current-location button and the bottom sheet waits until both values are present.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import com.kakao.vectormap.MapView
import viewmodel.ParkingHomeSharedViewModel
import viewmodel.ParkingHomeViewModel

/**
 * Binds parking_home_fragment: the map, the toolbar (back and search), the filter row, the
 * current-location button and the bottom sheet with the list header and the lots. Once
 * [viewModel] is set, the toolbar and the current-location button report to it; with
 * [lifecycleOwner] set too, the current-location button shows only on the home (not while a
 * location is being picked).
 */
class ParkingHomeFragmentBinding private constructor(
    private val rootView: View,
    val coordinator: CoordinatorLayout,
    val mapView: MapView,
    val statusBarSpace: Space,
    val toolbar: Toolbar,
    val filterButton: View,
    val filterRecyclerView: RecyclerView,
    val currentLocation: ImageView,
    val bottomSheet: ConstraintLayout,
    val tipHeader: View,
    val recommendHeader: ParkingHomeRecommendHeaderBinding,
    val recommendList: RecyclerView,
    val navigationBarSpace: Space,
) : ViewBinding {

    var viewModel: ParkingHomeViewModel? = null
        set(value) {
            field = value
            bindViewModel()
        }

    var sharedViewModel: ParkingHomeSharedViewModel? = null

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            // Either order registers one observer: whichever of viewModel and lifecycleOwner is
            // set second is the call that reaches observe.
            bindViewModel()
        }

    override fun getRoot(): View = rootView

    private fun bindViewModel() {
        // Nothing is wired until a view model is set. The local val keeps the listeners bound to
        // this instance even if the property is reassigned later.
        val viewModel = viewModel ?: return
        // Each set call replaces the view's earlier listener, so repeated calls leave one click
        // listener per view.
        toolbar.setNavigationOnClickListener { viewModel.onClickBack() }
        toolbar.setOnClickListener { viewModel.onClickSearchKeyword() }
        currentLocation.setOnClickListener { viewModel.onClickCurrentLocation() }
        val owner = lifecycleOwner ?: return
        // picking == true treats null as false. A null value therefore shows both the button and
        // the sheet, and only an explicit true hides them.
        viewModel.visibleLocation.observe(owner) { picking ->
            currentLocation.visibility = if (picking == true) View.GONE else View.VISIBLE
            bottomSheet.visibility = if (picking == true) View.GONE else View.VISIBLE
        }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingHomeFragmentBinding {
            val root = inflater.inflate(R.layout.parking_home_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            // recommendHeader is bound to the included view found by id, so its three text views
            // are looked up inside that view only.
            return ParkingHomeFragmentBinding(
                root,
                root.findViewById<CoordinatorLayout>(R.id.coordinator)!!,
                root.findViewById<MapView>(R.id.mapView)!!,
                root.findViewById<Space>(R.id.statusBarSpace)!!,
                root.findViewById<Toolbar>(R.id.toolbar)!!,
                root.findViewById<View>(R.id.filterButton)!!,
                root.findViewById<RecyclerView>(R.id.filterRecyclerView)!!,
                root.findViewById<ImageView>(R.id.currentLocation)!!,
                root.findViewById<ConstraintLayout>(R.id.bottomSheet)!!,
                root.findViewById<View>(R.id.tipHeader)!!,
                ParkingHomeRecommendHeaderBinding.bind(root.findViewById(R.id.recommendHeader)!!),
                root.findViewById<RecyclerView>(R.id.recommendList)!!,
                root.findViewById<Space>(R.id.navigationBarSpace)!!,
            )
        }
    }
}
