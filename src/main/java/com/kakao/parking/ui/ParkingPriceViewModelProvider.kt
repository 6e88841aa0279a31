package com.kakao.parking.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.kakao.parking.presentation.price.ParkingPriceViewModel
import o.a.b.b.e.a.getViewModel

/**
 * Always requests ParkingPriceViewModel for this activity. The qualifier and the three nullable
 * providers go to getViewModel unchanged, null included.
 */
class ParkingPriceViewModelProvider(
	private val activity: ComponentActivity,
	private val qualifier: o.a.c.j.a?,
	private val ownerProvider: (() -> ViewModelStoreOwner)?,
	private val parametersProvider: (() -> o.a.c.i.a)?,
	private val scopeOwnerProvider: (() -> o.a.c.l.a)?
				  ) : (() -> ViewModel) {
	override fun invoke(): ViewModel {
		return getViewModel(
			activity, qualifier,
			ownerProvider,
			parametersProvider,
			ParkingPriceViewModel::class,
			scopeOwnerProvider
		)
	}
}
