/*
 * Initialises the shared AuthSdk object and returns it as the dependency. Stage.valueOf throws
 * IllegalArgumentException if the name of the ServerUrls target has no matching Stage constant.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import app.config.ServerUrls
import app.network.header.AdIdHeaderInterceptor
import app.network.header.DeviceInfoHeaderInterceptor
import app.network.header.VersionHeaderInterceptor
import app.network.interceptor.HeaderProvider
import com.kakao.t.authsdk.AuthSdk
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object AuthSdkProvider : ( Scope, ParametersHolder ) -> AuthSdk {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AuthSdk {
        // The shared AuthSdk object opens its token store and auth client for the app's stage
        // before anything reads it.
        AuthSdk.init(
            scope.androidContext(),
            AuthSdk.Stage.valueOf(scope.get<ServerUrls>().target.name),
            AuthSdk.APP_NAME_KAKAOT,
        )
        // Each header provider is looked up with its interceptor class as a type qualifier and
        // adapted with adaptNameProvider, keeping the order device info, version, ad id.
        AuthSdk.setExtraHeaders(
            listOf(
                scope.get<HeaderProvider>(TypeQualifier(DeviceInfoHeaderInterceptor::class)),
                scope.get<HeaderProvider>(TypeQualifier(VersionHeaderInterceptor::class)),
                scope.get<HeaderProvider>(TypeQualifier(AdIdHeaderInterceptor::class))
            ).map { it.adaptNameProvider() }
        )
        // The object itself is returned, so another invocation reruns init and header setup on
        // that same object.
        return AuthSdk
    }
}
