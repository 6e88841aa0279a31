/*
 * Supplies a ParkingLotViewModel on demand as a () -> ViewModel lambda. Each optional provider is
 * read only at invoke time, so the store, scope and parameters used are whichever are current when
 * the view model is first needed, not when this object was built.
 */
package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.kakao.parking.presentation.ParkingLotViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class ParkingLotViewModelProvider (
	private val activity: ComponentActivity,
	private val qualifier: Qualifier?,
	private val ownerProvider: (() -> ViewModelStoreOwner)?,
	private val parametersProvider: (() -> ParametersHolder)?,
	private val scopeOwnerProvider: (() -> KoinScopeComponent)?
		) : (() -> ViewModel) {
	    /**
	     * Extras always come from the activity, even when another store owner is given. A later
	     * call against the same store returns the cached instance, so parametersProvider only
	     * takes effect at first creation.
	     */
	    override fun invoke(): ViewModel =
        // The view model lives in the given owner's store (the activity's by default), made by the
        // given Koin scope (the activity's by default).
        resolveViewModel(
            ParkingLotViewModel::class,
            ownerProvider?.invoke()?.viewModelStore ?: activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = scopeOwnerProvider?.invoke()?.scope ?: activity.getKoinScope(),
            parameters = parametersProvider,
        )
}
