package com.kakao.consignment.presentation.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.t.presentation.home.info.loyalty.LoyaltyGradeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Supplies LoyaltyGradeViewModel from the activity's store and Koin scope; a given extrasProducer
 * replaces the activity's default creation extras.
 */
class LoyaltyGradeViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> LoyaltyGradeViewModel {
    /**
     * Backed by the activity's ViewModelStore, so repeated calls share one instance while that
     * store lives.
     */
    override fun invoke() = resolveViewModel(
        LoyaltyGradeViewModel::class,
        viewModelStore = activity.viewModelStore,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parameters,
    )
}
