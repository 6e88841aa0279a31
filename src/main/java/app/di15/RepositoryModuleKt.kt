package app.di15

import app.feed.AppStartupApi
import app.feed.FeedApi
import app.feed.KeywordHistoryApi
import app.feed.LocationApi
import app.feed.UserApi
import app.history.RecentHistoryStore
import org.koin.dsl.module
import app.di3.localUserStorage
import repository.FeedRepository
import repository.LocationRepository
import app.nowhere.RecentKeywordRepository
import repository.StartUpRepository
import app.agreement3.UserRepositoryImpl

/**
 * Bindings use interface types, so requesting a concrete repository class such as FeedRepository
 * will not resolve.
 */
val repositoryModule = module {
    single<FeedApi> { FeedRepository(get(), get()) }
    single<LocationApi> { LocationRepository(get()) }
    single<UserApi> { UserRepositoryImpl(get(), get()) }
    single<KeywordHistoryApi> { RecentKeywordRepository(get()) }
    // Registered under its own class; its storage resolves through the localUserStorage qualifier,
    // not by type alone.
    single {
        RecentHistoryStore(
            localUserStorage = get(localUserStorage),

            converterFactory = get(),
            encryptor = get()
        )
    }
    single<AppStartupApi> { StartUpRepository(get(), get()) }
}
