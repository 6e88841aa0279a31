package app.store

import app.garrivex.api.AddressLookup
import app.location7.VerticalAddressInfo
import app.runtime.AppRuntime
import app.store.local.EmptyStore

/**
 * Address lookup: the local store first, else the app's reverse geocoding, whose answer is kept
 * in the local store.
 */
class StoreImpl(private val local: EmptyStore) : AddressLookup {
    override suspend fun getAddress(katecX: Int, katecY: Int): VerticalAddressInfo? =
        local.get(katecX, katecY)
            ?: AppRuntime.delegate.location.reverseGeocode(katecX, katecY)
                ?.also { local.put(katecX, katecY, it) }
}
