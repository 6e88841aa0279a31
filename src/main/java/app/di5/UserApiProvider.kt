/*
 * Koin creation function that supplies a DebtCollector by reading the injected ApiProvider's
 * userApi property on each resolution instead of constructing one.
 */
package app.di5

import app.api5.ApiProvider
import app.api6.DebtCollector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserApiProvider(private val apiProvider: ApiProvider) : (Scope, ParametersHolder) -> DebtCollector {

    override fun invoke(scope: Scope, params: ParametersHolder): DebtCollector {
        return apiProvider.userApi
    }
}
