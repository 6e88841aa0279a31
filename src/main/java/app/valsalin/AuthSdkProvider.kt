package app.valsalin

import org.koin.core.parameter.ParametersHolder

import app.network.header.AdIdHeaderInterceptor
import app.network.header.DeviceInfoHeaderInterceptor
import app.network.header.VersionHeaderInterceptor
import app.network.interceptor.HeaderProvider
import com.kakao.t.authsdk.AuthSdk
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object AuthSdkProvider : ( Scope, ParametersHolder ) -> AuthSdk {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AuthSdk {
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
