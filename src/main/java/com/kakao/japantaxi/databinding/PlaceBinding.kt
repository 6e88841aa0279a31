package com.kakao.japantaxi.databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.kakao.japantaxi.presentation.place.PlaceViewModel
import com.kakao.taxi.R

/**
 * The binding of japantaxi_activity_place: the search bar, the rows that set the rider's position
 * or open the map, and the list of places found or picked before.
 */
class PlaceBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val searchToolbar: ConstraintLayout = root.requireViewById(R.id.search_toolbar)
    val search: EditText = root.requireViewById(R.id.search)
    val clear: View = root.requireViewById(R.id.clear)
    val currentLocation: View = root.requireViewById(R.id.current_location)
    val currentLocationText: TextView = root.requireViewById(R.id.current_location_text)
    val fromMap: View = root.requireViewById(R.id.from_map)
    val fromMapText: TextView = root.requireViewById(R.id.from_map_text)
    val manageHistory: View = root.requireViewById(R.id.manage_history)
    val empty: TextView = root.requireViewById(R.id.empty)
    val list: RecyclerView = root.requireViewById(R.id.list)

    /** The current-location row sets the rider's position as this end of the ride. */
    var vm: PlaceViewModel? = null
        set(value) {
            field = value
            currentLocation.setOnClickListener { value?.useCurrentLocation() }
        }
}
