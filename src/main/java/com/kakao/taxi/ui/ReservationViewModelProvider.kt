package com.kakao.taxi.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.t.presentation.home.info.loyalty.LoyaltyGradeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ReservationViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: ParametersDefinition?,
) : () -> LoyaltyGradeViewModel {
    /**
     * The type is always LoyaltyGradeViewModel. It is a Mavericks view model, no androidx
     * ViewModel, so it comes from the activity's Koin scope (as the home screen gets it) rather
     * than from the activity's view model store; the creation extras are not used.
     */
    override fun invoke(): LoyaltyGradeViewModel =
        activity.getKoinScope().get<LoyaltyGradeViewModel>(qualifier, parametersProvider)
}
