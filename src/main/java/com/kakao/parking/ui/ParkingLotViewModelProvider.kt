package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.kakao.parking.presentation.ParkingLotViewModel
import o.a.b.b.e.a.getViewModel

/**
 * Always requests ParkingLotViewModel for this activity. The qualifier and the three nullable
 * providers go to getViewModel unchanged, null included.
 */
class ParkingLotViewModelProvider (
	private val activity: ComponentActivity,
	private val qualifier: Qualifier?,
	private val ownerProvider: (() -> ViewModelStoreOwner)?,
	private val parametersProvider: (() -> ParametersHolder)?,
	private val scopeOwnerProvider: (() -> KoinScopeComponent)?
		) : (() -> ViewModel) {
	override fun invoke(): ViewModel {
		return getViewModel(
			activity, qualifier,
			ownerProvider,
			parametersProvider,
			ParkingLotViewModel::class,
			scopeOwnerProvider
		)
	}
}
