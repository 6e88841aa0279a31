package app.valsalin

import app.auth.sdk.SdkAuthManager
import app.auth2.TokenProvider
import app.media2.NetworkInfo2
import com.kakao.t.authsdk.AuthSdk
import org.koin.core.scope.Scope

private object AuthSdkFactory : ( Scope, GG.a_2 ) -> TokenProvider {
    override fun invoke(scope: Scope, parametersHolder: GG.a_2): TokenProvider {
        // Exposed as TokenProvider, backed by NetworkInfo2 and AuthSdk from this scope.
        return SdkAuthManager(
            networkInfo = scope.get<NetworkInfo2>(),
            authSdk = scope.get<AuthSdk>(),
        )
    }
}
