/*
 * Constructs a CheckDebtsUseCase from the DebtCollector resolved in the given scope, ignoring any
 * parameters supplied at injection.
 */
package app.di22

import app.api6.DebtCollector
import app.rentcar.usecase.CheckDebtsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleDepFactoryT : (Scope, ParametersHolder) -> CheckDebtsUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): CheckDebtsUseCase = CheckDebtsUseCase(scope.get<DebtCollector>(qualifier = null, parameters = null))
}
