/*
 * Registers the data layer's Koin singletons: API interfaces bound to implementations, an address
 * lookup backed by an EmptyStore, and Retrofit services built from ParkingManager's shared
 * retrofit. Each instance is created lazily on first lookup, so declaration order here does not
 * matter.
 */
package app.di.data2

import org.koin.core.module.Module
import org.koin.dsl.module
import push.carinspection.ContextService
import app.parking3.ParkingManager
import app.garrivex.api.AddressLookup
import app.garrivex.api.GarriVexApi
import app.garrivex.data.GarriVexRepositoryImpl
import app.store.StoreImpl
import app.store.local.EmptyStore
import parking.garrivex.ParkingPassApi
import parking.garrivex.api.PickCouponApi

/**
 * data 에 대한 dependency 는 여기에 사용한다
 */
val dataModule: Module = module {
    single<GarriVexApi> {
        GarriVexRepositoryImpl(
            remote = get(),
        )
    }

    single<AddressLookup> {
        // The explicit type argument resolves the EmptyStore single declared below.
        StoreImpl(get<EmptyStore>())
    }

    single {
        ParkingPassApi(
            api = get(),
            tApi = get(),
        )
    }

    single {
        EmptyStore()
    }

    // Fully qualified to tell it apart from the imported app.garrivex.api GarriVexApi
    // bound above.
    single<parking.garrivex.api.GarriVexApi> {
        // Runs on first request, so ParkingManager.delegate must already be set by then.
        ParkingManager.delegate.retrofit
            .create(parking.garrivex.api.GarriVexApi::class.java)
    }

    single<PickCouponApi> {
        ParkingManager.delegate.retrofit
            .create(PickCouponApi::class.java)
    }

    single {
        ContextService(get())
    }
}
