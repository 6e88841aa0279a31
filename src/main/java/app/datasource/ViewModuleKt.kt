/*
 * Registers a preference store and three mapping or factory classes as Koin singletons, each
 * created once per container.
 */
package app.datasource

import app.delivery.status.DeliveryStatusMapper
import app.delivery.status.OrderDetailMapper
import app.logistics.LogisticsPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import payment.PaymentVoFactory
import repository3.PreferenceStorage

val viewModule = module {

    // Bound to the PreferenceStorage interface; androidContext() requires the Koin setup to
    // register an Android context first.
    single<PreferenceStorage> { LogisticsPreferences(androidContext()) }

    // Both constructor arguments are resolved by type from the container.
    single { OrderDetailMapper(get(), get()) }
    single { PaymentVoFactory(get()) }
    single { DeliveryStatusMapper() }

}
