/*
 * Constructs a BoardingToastShownUseCase around the CardStateHolder that the Koin scope resolves.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.repository.CardStateHolder
import app.usecase7.BoardingToastShownUseCase

internal object EntryCacheFactory : Function2<Scope, ParametersHolder, BoardingToastShownUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BoardingToastShownUseCase {
        // ShouldNeedCardUseCase in EntryDependencyFactory takes the same type, and whether both
        // receive one instance depends on the CardStateHolder definition.
        return BoardingToastShownUseCase(scope.get<CardStateHolder>())
    }
}
