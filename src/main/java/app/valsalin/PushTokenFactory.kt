package app.valsalin

import app.media2.FirebaseIdentifiers
import app.push2.PushTokenService
import org.koin.core.scope.Scope

private object PushTokenFactory : ( Scope, GG.a_2 ) -> PushTokenService {
    class PushTokenProvider : PushTokenService {
        @Throws(InterruptedException::class)
        override fun pushToken(): String? {
            return FirebaseIdentifiers.tokenSync
        }
    }
    override fun invoke(scope: Scope, parametersHolder: GG.a_2): PushTokenService {
        return PushTokenProvider()
    }
}
