/*
 * Creates a PassBannerListUseCase for Koin, resolving its single dependency from the scope and
 * ignoring call-site parameters.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryC0 : (Scope, ParametersHolder) -> PassBannerListUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PassBannerListUseCase {
        return PassBannerListUseCase(scope.get())
    }
}
