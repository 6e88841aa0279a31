/*
 * Registers Koin singletons that bind the feed, location, user, keyword-history and startup
 * interfaces to their repository classes, plus a RecentHistoryStore, each built from constructor
 * arguments Koin resolves by type.
 */
package app.di15

import app.feed.AppStartupApi
import app.feed.FeedApi
import app.feed.KeywordHistoryApi
import app.feed.LocationApi
import app.feed.UserApi
import app.history.RecentHistoryStore
import org.koin.dsl.module
import app.di3.localUserStorage
import app.nowhere.NowHereRepository
import app.nowhere.NowHereRepository2
import app.nowhere.RecentKeywordRepository
import app.nowhere.NowHereStartUpRepository
import app.nowhere.NowHereUserRepositoryImpl

val repositoryModule = module {
    single<FeedApi> { NowHereRepository(get(), get()) }
    single<LocationApi> { NowHereRepository2(get()) }
    single<UserApi> { NowHereUserRepositoryImpl(get(), get()) }
    single<KeywordHistoryApi> { RecentKeywordRepository(get()) }
    single {
        // Storage is resolved with the localUserStorage qualifier, so this picks one specific
        // storage binding rather than any by type.
        RecentHistoryStore(
            storage = get(localUserStorage),

            objectConverterFactory = get(),
            encryptor = get()
        )
    }
    single<AppStartupApi> { NowHereStartUpRepository(get(), get()) }
}
