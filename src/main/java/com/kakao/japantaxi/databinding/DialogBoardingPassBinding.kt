/*
 * Looks up the pass's toolbar and four text views once, when the binding is built. It fills the
 * texts only at the moment a driving view model is set. Nothing observes the view model, so the
 * pass shows the booking as it was then. Setting the view model again is what refreshes it.
 */
package com.kakao.japantaxi.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.kakao.japantaxi.presentation.driving.DrivingViewModel
import com.kakao.taxi.R

/**
 * The binding of japantaxi_dialog_boarding_pass (its mapper builds [BoardingPassDialogBinding]):
 * the pass the rider shows the driver, with the booking's secret match number, the taxi and the
 * ride's pickup and drop-off.
 */
abstract class DialogBoardingPassBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    /**
     * Each lookup throws if the layout lacks the id, so a layout that drops one of these views
     * fails when the binding is built, not later when a text is set.
     */
    val toolbarBoarding: Toolbar = root.requireViewById(R.id.toolbar_boarding)
    val boardingPassNumber: TextView = root.requireViewById(R.id.boarding_pass_number)
    val boardingPassCar: TextView = root.requireViewById(R.id.boarding_pass_car)
    val boardingPassPickup: TextView = root.requireViewById(R.id.boarding_pass_pickup)
    val boardingPassDropOff: TextView = root.requireViewById(R.id.boarding_pass_drop_off)

    var drivingViewModel: DrivingViewModel? = null
        set(value) {
            field = value
            // When the view model or its bound driving value is null, the model is still stored
            // but the texts keep whatever they showed before.
            val driving = value?.boundDriving?.value ?: return
            boardingPassNumber.text = driving.secretMatchNumber
            // Missing parts are dropped before joining: company "A" with no number shows "A", and
            // with both missing the text is empty.
            boardingPassCar.text = listOfNotNull(driving.car?.companyName, driving.car?.uniqueNumber).joinToString(" ")
            boardingPassPickup.text = driving.startEndPlace?.pickup?.name
            boardingPassDropOff.text = driving.startEndPlace?.dropOff?.name
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): DialogBoardingPassBinding =
            DataBindingUtil.inflate(inflater, R.layout.japantaxi_dialog_boarding_pass, root, attachToRoot)
    }
}
