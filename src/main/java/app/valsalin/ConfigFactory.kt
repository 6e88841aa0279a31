/*
 * Supplies a new PendingDeepLinkHolder on each invocation, reading nothing from the scope or the
 * parameters.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import app.deeplink3.PendingDeepLinkHolder
import org.koin.core.scope.Scope

internal object ConfigFactory : ( Scope, ParametersHolder ) -> PendingDeepLinkHolder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PendingDeepLinkHolder {
        return PendingDeepLinkHolder()
    }
}
