package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import parkingpass.ParkingPassViewModel

/**
 * Binds parking_pass_fragment: the toolbar, the pass guide (information) and the user's vehicles
 * (result). Once both [viewModel] and [lifecycleOwner] are set, the toolbar and the apply button
 * report to the view model, and the vehicles show below the guide (whose apply button then picks
 * one of them) when the user has any.
 */
class ParkingPassFragmentBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val parkingPassApplicationInformation: ParkingPassApplicationInformationBinding,
    val parkingPassApplicationResult: ParkingPassApplicationResultBinding,
) : ViewBinding {

    var viewModel: ParkingPassViewModel? = null
        set(value) {
            field = value
            bindViewModel()
        }

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            bindViewModel()
        }

    override fun getRoot(): View = rootView

    private fun bindViewModel() {
        val viewModel = viewModel ?: return
        toolbar.setNavigationOnClickListener { viewModel.onClickBack() }
        parkingPassApplicationInformation.apply.setOnClickListener { viewModel.onClickApply() }
        val owner = lifecycleOwner ?: return
        viewModel.parkingPassVehicles.observe(owner) { vehicles ->
            val hasVehicles = !vehicles.isNullOrEmpty()
            parkingPassApplicationResult.root.visibility = if (hasVehicles) View.VISIBLE else View.GONE
        }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingPassFragmentBinding {
            val root = inflater.inflate(R.layout.parking_pass_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return ParkingPassFragmentBinding(
                root,
                root.findViewById<Toolbar>(R.id.passGuideToolbar)!!,
                ParkingPassApplicationInformationBinding.bind(root.findViewById(R.id.passGuideInformation)!!),
                ParkingPassApplicationResultBinding.bind(root.findViewById(R.id.passGuideResult)!!),
            )
        }
    }
}
