/*
 * Chooses the phone number source: the fake SIM provider only for debug builds that are not the
 * production stage and run on a detected emulator, and the subscription-based provider otherwise.
 * Because && short-circuits, the emulator probe runs only after both build checks pass.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import app.location5.BuildInfo
import com.kakao.kamos.Kamos
import org.json.JSONObject
import android.os.Build
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import phone.sim.FakeSimInfoProvider
import phone.sim.PhoneNumberSource
import phone.sim.SubscriptionSimInfoProvider

internal object EnvironmentClientFactory : ( Scope, ParametersHolder ) -> PhoneNumberSource {
    // Checks the Kamos result first, then falls back to the build properties.
    private fun isEmulator(scope: Scope): Boolean {
        // Any failure becomes false so the build-property checks still run. Examples are an
        // unresolvable Kamos, a throwing RRun, output that is not JSON, or a missing ret.
        val runResult = runCatching {
            val attestResponse = JSONObject(scope.get<Kamos>().RRun())
            val ret = attestResponse.getInt("ret")
            ret < 0
        }
        if (runResult.getOrDefault(false)) return true
        if (Build.VERSION.SDK_INT >= 31 && (Build.DEVICE.startsWith("emulator") || Build.DEVICE.startsWith(
                "emu64"
            ))
        ) {
            return true
        }
        return Build.MODEL.startsWith("Android SDK")
    }

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PhoneNumberSource {
        return if(scope.get<BuildInfo>().isDebug && !scope.get<BuildInfo>().isProductionStage && isEmulator(scope) ){
            FakeSimInfoProvider(context = scope.androidContext(), phoneNumberUtil = scope.get())
        } else {
            SubscriptionSimInfoProvider(context = scope.androidContext(), phoneNumberUtil = scope.get())
        }
    }
}
