/*
 * Creates a GetInsuranceUrlUseCase from the AppConfig registered in the Koin scope, the same
 * source the guide URL factory uses.
 */
package app.di22

import app.sharing.repository.AppConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecase.GetInsuranceUrlUseCase

internal object ServiceFactoryY: Function2<Scope, ParametersHolder, GetInsuranceUrlUseCase> {
    /**
     * The injection parameters are not consumed.
     */
    override operator fun invoke(_scope: Scope, it: ParametersHolder): GetInsuranceUrlUseCase = GetInsuranceUrlUseCase(
        propertiesRepository = _scope.get<AppConfig>()
    )
}
