/*
 * Koin factory for GetGuideUrlUseCase, which receives the scope's AppConfig as its
 * propertiesRepository.
 */
package app.di22

import app.sharing.repository.AppConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecase.GetGuideUrlUseCase

internal object ServiceFactoryX: Function2<Scope, ParametersHolder, GetGuideUrlUseCase> {
    /**
     * Each invocation constructs a fresh use case, and parameters are unused.
     */
    override operator fun invoke(_scope: Scope, it: ParametersHolder): GetGuideUrlUseCase = GetGuideUrlUseCase(
        propertiesRepository = _scope.get<AppConfig>()
    )
}
