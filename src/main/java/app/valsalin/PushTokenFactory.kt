/*
 * Supplies a new PushTokenProvider on each invocation. Its pushToken calls
 * FirebaseIdentifiers.getTokenSync on every call with no caching, passes null through, and
 * declares InterruptedException for Java callers.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import app.media2.FirebaseIdentifiers
import app.push2.PushTokenService
import org.koin.core.scope.Scope

internal object PushTokenFactory : ( Scope, ParametersHolder ) -> PushTokenService {
    class PushTokenProvider : PushTokenService {
        @Throws(InterruptedException::class)
        override fun pushToken(): String? {
            return FirebaseIdentifiers.getTokenSync()
        }
    }
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PushTokenService {
        return PushTokenProvider()
    }
}
