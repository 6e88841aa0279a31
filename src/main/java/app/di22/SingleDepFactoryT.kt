package app.di22

import app.api6.DebtCollector
import app.rentcar.usecase.CheckDebtsUseCase

/**
 * Builds a new CheckDebtsUseCase on each call, using the unqualified DebtCollector binding.
 */
internal object SingleDepFactoryT : (JG.a_2, GG.a_2) -> CheckDebtsUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): CheckDebtsUseCase = CheckDebtsUseCase(scope.get<DebtCollector>(qualifier = null, parameters = null))
}
