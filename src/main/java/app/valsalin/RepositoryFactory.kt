package app.valsalin

import app.auth.AuthErrorHandler
import app.auth2.AuthSession
import org.koin.core.scope.Scope

private object RepositoryFactory : ( Scope, GG.a_2 ) -> AuthErrorHandler {
    override fun invoke(scope: Scope, parametersHolder: GG.a_2): AuthErrorHandler {
        val authSession = scope.get<AuthSession>()
        // Wraps the AuthSession resolved from this scope in a new handler.
        return AuthErrorHandler(authSession = authSession )
    }
}
