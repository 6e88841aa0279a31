package app.valsalin

import app.network.header.AdIdHeaderInterceptor
import app.network.header.DeviceInfoHeaderInterceptor
import app.network.header.VersionHeaderInterceptor
import app.network.interceptor.HeaderProvider
import com.kakao.t.authsdk.AuthSdk
import koin.TypeQualifier
import org.koin.core.scope.Scope

private object AuthSdkProvider : ( Scope, GG.a_2 ) -> AuthSdk {
    override fun invoke(scope: Scope, parametersHolder: GG.a_2): AuthSdk {
        // Headers are set on the shared AuthSdk object each time this runs, in order device info,
        // version, then ad ID.
        AuthSdk.setExtraHeaders(
            listOf(
                scope.get<HeaderProvider>(TypeQualifier(DeviceInfoHeaderInterceptor::class)),
                scope.get<HeaderProvider>(TypeQualifier(VersionHeaderInterceptor::class)),
                scope.get<HeaderProvider>(TypeQualifier(AdIdHeaderInterceptor::class))
            ).map { it.adaptNameProvider() }
        )
        // Returns the singleton object itself, not a new instance.
        return AuthSdk
    }
}
