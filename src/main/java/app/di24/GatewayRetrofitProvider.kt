package app.di24

import com.kakao.taxi.TaxiPlugin
import retrofit2.Retrofit

/**
 * Builds nothing; returns the gateway Retrofit read from TaxiPlugin's plugin context.
 */
internal object GatewayRetrofitProvider :
    Function2<JG.a_2, GG.a_2, Retrofit> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): Retrofit = TaxiPlugin.pluginContext.gatewayRetrofit
}
