/*
 * Koin creation function that supplies a LocationPicker by reading the injected ApiProvider's
 * locationApi property on each resolution instead of constructing one.
 */
package app.di5

import app.api5.ApiProvider
import app.api6.LocationPicker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LocationApiProvider(private val apiProvider: ApiProvider) : (Scope, ParametersHolder) -> LocationPicker {

    override fun invoke(scope: Scope, params: ParametersHolder): LocationPicker {
        return apiProvider.locationApi
    }
}
