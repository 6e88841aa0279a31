/*
 * Holds Koin Definition lambdas, each building one rent-a-car repository implementation typed as
 * its repository interface. Every constructor argument is resolved by type through get() in the
 * scope that runs the lambda. These are plain values, so they register nothing by themselves. The
 * module that passes them to single or factory decides their lifetime. The type Koin binds is each
 * value's declared interface, whatever the property is called.
 */
package app.di22

import app.rental.repository.BookingRepositoryImpl
import app.rental.repository.CarModelSearchHistoryRepositoryImpl
import app.rental.repository.CarlistLoggerImpl
import app.rental.repository.ConnectionMessageRepositoryImpl
import app.rental.repository.FeedbackRepositoryImpl
import app.rental.repository.HomeRepositoryImpl
import app.rental.repository.InventoryRepositoryImpl
import app.rental.repository.LocationRepositoryImpl
import app.rental.repository.NotificationStateProviderImpl
import app.rental.repository.PaymentExtraInfoRepositoryImpl
import app.rental.repository.PropertiesRepositoryImpl
import app.rental.repository2.BookingRepository
import app.rental.repository2.CarInventoryRepository
import app.rental.repository2.CarSelectionLogger
import app.rental.repository2.ConnectionMessageChannel
import app.rental.repository2.FeedbackRepository
import app.rental.repository2.HomeRepository
import app.rental.repository2.LocationRepository
import app.rental.repository2.NotificationStateRepository
import app.rental.repository2.PaymentRepository
import app.rental.repository2.RentalInfoRepository
import app.rental.repository2.SearchHistoryDao
import org.koin.core.definition.Definition

// The rent-a-car repositories that AppModuleInit registers, each built on the container's
// bindings (the gateway's RentalApi, the location source, the search-history DAO, a scope).
internal val SessionDefinition: Definition<BookingRepository> = { BookingRepositoryImpl(get()) }
/**
 * LocationRepositoryImpl needs three bindings. If any of their types is missing from the
 * container, resolution fails when this repository is first requested.
 */
internal val LoggerDefinition: Definition<LocationRepository> = { LocationRepositoryImpl(get(), get(), get()) }
internal val ApiClientDefinition: Definition<RentalInfoRepository> = { PropertiesRepositoryImpl(get()) }
internal val CacheDefinition: Definition<ConnectionMessageChannel> = { ConnectionMessageRepositoryImpl(get()) }
internal val RepositoryDefinition: Definition<NotificationStateRepository> = { NotificationStateProviderImpl(get()) }
/**
 * Typed as PaymentRepository, so the payment extra info implementation is found only through that
 * interface.
 */
internal val StorageDefinition: Definition<PaymentRepository> = { PaymentExtraInfoRepositoryImpl(get()) }
internal val ConfigDefinition: Definition<CarInventoryRepository> = { InventoryRepositoryImpl(get()) }
internal val SyncDefinition: Definition<CarSelectionLogger> = { CarlistLoggerImpl(get()) }
internal val AuthDefinition: Definition<FeedbackRepository> = { FeedbackRepositoryImpl(get()) }
internal val NotificationDefinition: Definition<HomeRepository> = { HomeRepositoryImpl(get()) }
/**
 * The car-model search history implementation is bound as SearchHistoryDao, the declared type of
 * this value.
 */
internal val ThemeDefinition: Definition<SearchHistoryDao> = { CarModelSearchHistoryRepositoryImpl(get()) }
