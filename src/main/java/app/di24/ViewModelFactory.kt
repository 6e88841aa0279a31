/*
 * Builds a RideItemPaymentInfoViewModel for a Koin definition, resolving RideItemUseCase from the
 * scope it is invoked with.
 */
package app.di24

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.taxi.call.RideItemPaymentInfoViewModel
import taxi.usecase.RideItemUseCase

internal object ViewModelFactory : Function2<Scope, ParametersHolder, RideItemPaymentInfoViewModel> {
    /**
     * Passed parameters are never read; only the scope supplies the dependency.
     */
    public override fun invoke(scope: Scope, parameters: ParametersHolder): RideItemPaymentInfoViewModel =
        RideItemPaymentInfoViewModel(
            scope.get<RideItemUseCase>(),
        )
}
