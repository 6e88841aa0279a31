package app.di22

import app.rental.repository2.LocationRepository
import app.rentcar.usecase.LocationInfoFetcher

/**
 * Builds a new LocationInfoFetcher on each call, using the unqualified LocationRepository binding.
 */
internal object SingleDepFactoryU : (JG.a_2, GG.a_2) -> LocationInfoFetcher {
    override fun invoke(scope: JG.a_2, params: GG.a_2): LocationInfoFetcher = LocationInfoFetcher(scope.get<LocationRepository>(qualifier = null, parameters = null))
}
