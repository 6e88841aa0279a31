/*
 * Registers the app's repositories as Koin singletons, so each is created on first request and
 * then shared by every injection site. Each constructor argument comes from `get()`, which Koin
 * resolves from definitions elsewhere in the graph and which throws if none matches.
 */
package app.di5

import app.repository.CallOptionRepository
import app.repository.CallRepository
import app.repository.ConnectionPushRepository
import app.repository.CouponRepository
import app.repository.DrivingRepository
import app.repository.LocationRepository
import app.repository.MessageRepository
import app.repository.PaymentMethodRepository
import app.repository.PropertyRepository
import app.repository.RatingRepository
import app.repository.RecommendedPlaceRepository
import app.repository.SessionIdRepository
import app.repository.WheelBannerRepository
import org.koin.dsl.module

val appModule = module {
    single { CallOptionRepository(get()) }
    // Positional `get()` calls are resolved by parameter type, so each dependency type needs
    // exactly one matching definition.
    single { CallRepository(get(), get()) }
    single { CouponRepository(get()) }
    single { RatingRepository(get(), get()) }
    single { PropertyRepository(get(), get()) }

    single {
        RecommendedPlaceRepository(
            recommendedPlaceDataSource = get(),
            recommendedSettingsDataSource = get()
        )
    }
    single { SessionIdRepository(get()) }
    single { MessageRepository(get(), get()) }
    single { ConnectionPushRepository(get(), get()) }
    single {
        DrivingRepository(
            dataSource = get()
        )
    }
    single { LocationRepository(get()) }
    single { PaymentMethodRepository(get()) }
    single { WheelBannerRepository(get()) }

}
