/*
 * Koin definition that builds no Retrofit of its own and instead returns the gatewayRetrofit held
 * by TaxiPlugin.pluginContext, read afresh on each invoke.
 */
package app.di24

import com.kakao.taxi.TaxiPlugin
import retrofit2.Retrofit

internal object GatewayRetrofitProvider :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Retrofit> {
    /**
     * Both arguments are unused, and the lookup happens only when invoke runs, so the plugin
     * context must be set up by then.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): Retrofit = TaxiPlugin.pluginContext.gatewayRetrofit
}
