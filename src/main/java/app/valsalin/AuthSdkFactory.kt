/*
 * Builds the TokenProvider by wrapping the scope's NetworkInfo2 and AuthSdk in the SDK-backed auth
 * manager. The parameters are ignored, so each invocation resolves both dependencies from the
 * scope.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import app.auth.provider.ProviderAuthManager as SdkAuthManager
import app.auth2.TokenProvider
import app.media2.NetworkInfo2
import com.kakao.t.authsdk.AuthSdk
import org.koin.core.scope.Scope

internal object AuthSdkFactory : ( Scope, ParametersHolder ) -> TokenProvider {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TokenProvider {
        return SdkAuthManager(
            networkManager = scope.get<NetworkInfo2>(),
            authSdk = scope.get<AuthSdk>(),
        )
    }
}
