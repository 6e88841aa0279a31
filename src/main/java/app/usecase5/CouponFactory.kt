/*
 * Koin definition that resolves PropertiesService from the scope and wraps it in a new
 * DoNotLookAgainUseCase on every invocation.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.PropertiesService

internal class CouponFactory : Function2<Scope, ParametersHolder, DoNotLookAgainUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DoNotLookAgainUseCase {
        val service = scope.get<PropertiesService>()
        return DoNotLookAgainUseCase(service)
    }
}
