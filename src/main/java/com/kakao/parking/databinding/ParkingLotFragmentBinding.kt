package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.kakao.parking.presentation.home.ParkingLotViewModel
import com.kakao.taxi.R
import viewmodel.ParkingHomeSharedViewModel

/**
 * Binds parking_home_parking_lot_fragment, the older parking home's lot pane: the status bar
 * space, the toolbar and the pager of the lots over the map. Once [viewModel] is set, the toolbar's
 * back reports to it; with [lifecycleOwner] set too, the pane reports its views as laid out
 * (the pane pads the map by their heights then).
 */
class ParkingLotFragmentBinding private constructor(
    private val rootView: View,
    val statusbar: View,
    val toolbar: Toolbar,
    val parkinglotPager: ViewPager2,
) : ViewBinding {

    var viewModel: ParkingLotViewModel? = null
        set(value) {
            field = value
            bindViewModel()
        }

    var sharedViewModel: ParkingHomeSharedViewModel? = null

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            bindViewModel()
        }

    override fun getRoot(): View = rootView

    private fun bindViewModel() {
        val viewModel = viewModel ?: return
        toolbar.setNavigationOnClickListener { viewModel.onClickBack() }
        lifecycleOwner ?: return
        rootView.doOnLayout { viewModel.setCompleteAnimation(true) }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ParkingLotFragmentBinding {
            val root = inflater.inflate(R.layout.parking_home_parking_lot_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return ParkingLotFragmentBinding(
                root,
                root.findViewById<View>(R.id.statusbar)!!,
                root.findViewById<Toolbar>(R.id.toolbar)!!,
                root.findViewById<ViewPager2>(R.id.parkinglot_pager)!!,
            )
        }
    }
}
