/*
 * Gives Koin a ShouldNeedCardUseCase built on the CardStateHolder looked up in the resolving
 * scope.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.CardStateHolder
import app.usecase7.ShouldNeedCardUseCase

internal object EntryDependencyFactory : Function2<Scope, ParametersHolder, ShouldNeedCardUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShouldNeedCardUseCase {
        // Koin throws at this lookup if no CardStateHolder is defined.
        return ShouldNeedCardUseCase(scope.get<CardStateHolder>())
    }
}
