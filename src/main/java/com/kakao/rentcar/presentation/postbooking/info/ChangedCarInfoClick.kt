package com.kakao.rentcar.presentation.postbooking.info

import android.view.View
import com.airbnb.mvrx.withState
import com.kakao.rentcar.presentation.car.CarDetailActivity

/**
 * Tapping the changed car's segment in the changed-car dialog opens the detail of the offered car.
 * Does nothing while the changed-car info is not loaded.
 */
internal class ChangedCarInfoClick(private val fragment: PostBookingMainFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        withState(fragment.viewModel) { state ->
            val changedCarInfo = state.getChangedCarInfoAsync() ?: return@withState
            fragment.startActivity(CarDetailActivity.getIntent(fragment.requireContext(), changedCarInfo.changedOffer))
        }
    }
}
