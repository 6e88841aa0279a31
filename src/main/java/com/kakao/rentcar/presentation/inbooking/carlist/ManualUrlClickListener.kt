/*
 * Click handler that ignores the clicked view and triggers the view model's manual URL fetch.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

import android.view.View

internal class ManualUrlClickListener(
    private val fragment: CarListFragment,
) : Function1<View, Unit> {
    public override fun invoke(it: View): Unit = fragment.viewModel.fetchManualUrl()
}
