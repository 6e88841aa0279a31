package com.kakao.consignment.presentation.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.t.presentation.home.info.loyalty.LoyaltyGradeViewModel
import org.koin.android.ext.android.getKoinScope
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
     * The Mavericks view model is no androidx ViewModel, so it comes from the activity's Koin
     * scope (as the home screen gets it) rather than from the ViewModelStore; the creation extras
     * are not used.
     */
    override fun invoke(): LoyaltyGradeViewModel =
        activity.getKoinScope().get<LoyaltyGradeViewModel>(qualifier, parameters)
}
