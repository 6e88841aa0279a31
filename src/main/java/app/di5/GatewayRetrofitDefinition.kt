/*
 * Hands Koin the gateway Retrofit held by WheelPlugin's pluginContext instead of building one, so
 * each resolution returns whatever that property yields.
 */
package app.di5

import com.kakao.wheel.vertical.plugin.WheelPlugin
import retrofit2.Retrofit

internal object GatewayRetrofitDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Retrofit> {
    override fun invoke(
        `$this$single`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): Retrofit =
        WheelPlugin.pluginContext.gatewayRetrofit
}
