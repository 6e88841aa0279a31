/*
 * Creates an AuthErrorHandler around the scope's AuthSession, which is passed in as its
 * authManager. AuthSession must be resolvable or construction fails.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import app.auth.AuthErrorHandler
import app.auth2.AuthSession
import org.koin.core.scope.Scope

internal object RepositoryFactory : ( Scope, ParametersHolder ) -> AuthErrorHandler {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AuthErrorHandler {
        val authSession = scope.get<AuthSession>()
        return AuthErrorHandler(authManager = authSession )
    }
}
