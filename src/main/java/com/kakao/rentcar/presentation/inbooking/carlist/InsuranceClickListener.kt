/*
 * Click handler that logs an insurance tap, then shows the insurance dialog for the currently
 * loaded inventory.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

import android.view.View
import com.kakao.rentcar.presentation.insurance.InsuranceDialog
import app.sharing.tiara.TiaraTracker
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.withState
import com.kakao.rentcar.presentation.insurance.InsuranceArgs

/**
 * 보험 관련
 */
internal class InsuranceClickListener(
    private val fragment: CarListFragment,
) : Function1<View, Unit> {
    public override fun invoke(it: View): Unit {
  TiaraTracker.CarListTracker.clickInsurance()
    val inventory = withState(fragment.viewModel) { it.inventoryCarModelCollection }
    // With no inventory in state, the tap is still tracked but no dialog appears.
    inventory ?: return
    val insuranceDialog = InsuranceDialog().apply {
        arguments = InsuranceArgs(
            inventory.region,
            inventory.segmentName,
            inventory.insurances,
            TiaraTracker.EntryPoint.CARLIST,
        ).asMavericksArgs()
    }
    // Using the child fragment manager ties the dialog's lifetime to this fragment rather than the
    // activity.
    insuranceDialog.show(fragment.childFragmentManager, "InsuranceDialog")
    }
}
