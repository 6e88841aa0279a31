/*
 * Koin modules of the rent-a-car and car-sharing parts. Each is only a value until it is handed to
 * a Koin start or load call. Several are built by helpers that receive the module scope, while the
 * data module registers the gateway APIs and settings store itself.
 */
package app.sharing.ui

import app.di22.AppModule
import app.di22.AppModuleInit
import app.di22.CoreModule
import app.di22.getSharingDataModule
import app.di22.getSharingRepositoryModule
import app.rentcar.prefs.RentcarPreferences
import org.koin.core.module.Module
import org.koin.dsl.module
import rental.data.api.PhotoUploadApi
import rentcar.remote.HcodeApi
import rentcar.remote.InUseCallApi
import rental.carsearch.db.CarModelSearchHistoryDatabase
import retrofit2.Retrofit

// The plugin container's modules (RentcarPlugin.onCreate): the rent-a-car use cases and
// repositories, the rent-a-car gateway APIs and settings store, and the car-sharing layers.
val rentcarUseCaseModule: Module = module(moduleDeclaration = CoreModule)

val rentcarRepositoryModule: Module = module { AppModuleInit(this) }

val rentcarDataModule: Module = module {
    // Each API is a Retrofit proxy built from the one Retrofit the container provides, and single
    // keeps one proxy per API.
    single<HcodeApi> { get<Retrofit>().create(HcodeApi::class.java) }
    single<InUseCallApi> { get<Retrofit>().create(InUseCallApi::class.java) }
    single<PhotoUploadApi> { get<Retrofit>().create(PhotoUploadApi::class.java) }
    single { RentcarPreferences(get()) }
    // The database getter takes three resolved dependencies, and only its DAO is registered.
    single { CarModelSearchHistoryDatabase.get(get(), get(), get()).carModelSearchHistoryDao() }
}

val sharingUseCaseModule: Module = module { AppModule(this) }

val sharingRepositoryModule: Module = getSharingRepositoryModule()

val sharingDataModule: Module = getSharingDataModule()
