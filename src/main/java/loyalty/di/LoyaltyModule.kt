/*
 * Defines a Koin module of singletons: the loyalty API client built from the Retrofit instance
 * qualified as kotlin, one shared preferences DataStore, and the badge and grade services and
 * repositories that Koin wires together through get().
 */
package loyalty.di

import org.koin.dsl.module
import androidx.datastore.core.DataStore
import app.badge2.BadgeGradeRepository
import app.di3.RetrofitQualifiers
import app.loyalty.api.LoyaltyApi
import badge.prefs.BadgePreferencesStore
import badge.prefs.GradeDataStoreHolder
import badge.prefs.GradeRepository
import loyalty.status.UserBadgeService
import loyalty.status.UserGradeService
import retrofit2.Retrofit

val loyaltyModule = module {

    single {
        val retrofit = get<Retrofit>(RetrofitQualifiers.kotlin)
        retrofit.create(LoyaltyApi::class.java)
    }

    // Declared with an explicit type so that GradeRepository and BadgePreferencesStore, which ask
    // for a Preferences DataStore, resolve to this one instance.
    single<DataStore<androidx.datastore.preferences.core.Preferences>> {
        GradeDataStoreHolder(get()).dataStore
    }

    single { UserBadgeService(loyaltyService = get()) }

    single {
        UserGradeService(
            loyaltyService = get()
        )
    }

    single {
        GradeRepository(
            dataStore = get(),
            gson = get()
        )
    }

    single { BadgePreferencesStore(dataStore = get()) }

    // Koin resolves all four dependencies by type on first request, so each one must be bound in a
    // loaded module or the lookup fails at runtime.
    single{
        BadgeGradeRepository(
            themeDataSource = get(),
            badgeDataSource = get(),
            gradeLocalDataSource = get(),
            gradeRemoteDataSource = get()
        )
    }
}
