/*
 * Declares two Koin modules that wire the data layer. commonDataModule creates three service
 * interfaces from the shared Retrofit instance in AppRuntime.delegate and binds an adapter over
 * each one under a repository type. electroDataModule adds more Retrofit APIs, one Room-style
 * database with its two DAOs, the recent-search and repository types built on them, and
 * preferences. Every binding is a single, so each type is built once, when it is first resolved,
 * and then reused.
 */
package app.di.data

import org.koin.core.module.Module
import org.koin.dsl.module
import app.api.InUseCallService
import app.api.UnpaidCallService
import app.api.UserAgreementService
import app.data.agreement.TelsaViaAdapter
import app.data.agreement.UnpaidAdapter
import app.data.agreement.UserAgreementsAdapter
import app.data.search.RecentSearchDestinationRepository
import app.data.search.RecentSearchElectroStationRepository
import app.service.InUseCallService as InUseCallsRepository
import app.service.UnpaidService as UnpaidRepository
import app.service.UserAgreementService as UserAgreementsRepository
import app.electro.repository.ElectroRepositoryImpl
import app.electro3.ElectroRepository
import app.poisearch.PoiRemoteSource
import app.recentsearch.data.RecentSearchRepository
import app.runtime.AppRuntime
import app.search.repository.SearchRepositoryImpl
import com.brisavik.navi.vertical.common.data.electro.db.ElectroDatabase
import electro.api.ElectroApi
import electro.api.LocationApi
import electro.api2.ElectroService
import electro.api2.PoiSearchService
import electro.api2.ToolTipSettings
import electro.prefs.ElectroPreferences
import electro.prefs.ElectroPreferencesAdapter
import org.koin.android.ext.koin.androidContext

val commonDataModule: Module = module {
    single<InUseCallService> { AppRuntime.delegate.retrofit.create(InUseCallService::class.java) }
    single<InUseCallsRepository> { TelsaViaAdapter(get()) }

    single<UnpaidCallService> { AppRuntime.delegate.retrofit.create(UnpaidCallService::class.java) }
    single<UnpaidRepository> { UnpaidAdapter(get()) }

    single<UserAgreementService> { AppRuntime.delegate.retrofit.create(UserAgreementService::class.java) }
    single<UserAgreementsRepository> { UserAgreementsAdapter(get()) }
}

/**
 * Exposes the database's DAO under the recent-station repository type, so consumers depend on that
 * type and not on ElectroDatabase.
 */
private fun electroDao(db: ElectroDatabase): RecentSearchElectroStationRepository = db.electroDao()

private fun naviDao(db: ElectroDatabase): RecentSearchDestinationRepository = db.naviDao()

val electroDataModule: Module = module {
    single<ElectroApi> { AppRuntime.delegate.retrofit.create(ElectroApi::class.java) }
    single<LocationApi> { AppRuntime.delegate.retrofit.create(LocationApi::class.java) }
    single<PoiSearchService> {
        SearchRepositoryImpl(
            remote = get(),
            local = get()
        )
    }
    single<PoiRemoteSource> { PoiRemoteSource(get<LocationApi>()) }

    single<ElectroService> {
        ElectroRepositoryImpl(
            remote = get(),
            local = get(),
            pref = get()
        )
    }

    single<ElectroRepository> {
        ElectroRepository(
            api = get()
        )
    }

    // This one instance backs both DAO bindings below. It also needs androidContext() to have been
    // registered when Koin was started, or resolving it throws.
    single<ElectroDatabase> { ElectroDatabase.get(androidContext())}
    single<RecentSearchElectroStationRepository> { electroDao(get()) }
    single<RecentSearchDestinationRepository> { naviDao(get()) }


    // The explicit type argument picks the station DAO, since both DAO types come from the same
    // database.
    single<RecentSearchRepository> {
        RecentSearchRepository(get<RecentSearchElectroStationRepository>())
    }

    // The full package name tells this class apart from the RecentSearchRepository above, which
    // has the same simple name. Each is built on a different DAO.
    single<data.recentsearch.RecentSearchRepository> {
        data.recentsearch.RecentSearchRepository(
            dao = get<RecentSearchDestinationRepository>()
        )
    }

    single<ToolTipSettings> {
        ElectroPreferencesAdapter(
            pref = get()
        )
    }

    single<ElectroPreferences> {
        ElectroPreferences(get())
    }
}
