package app.di5

import com.kakao.wheel.vertical.plugin.WheelPlugin
import retrofit2.Retrofit

internal object GatewayRetrofitDefinition : Function2<JG.a_2, GG.a_2, Retrofit> {
    /**
     * Reads WheelPlugin.pluginContext on each call, not when the module is built, so it must be
     * set before first resolution.
     */
    override fun invoke(
        `$this$single`: JG.a_2,
        it: GG.a_2,
    ): Retrofit =
        WheelPlugin.pluginContext.gatewayRetrofit
}
