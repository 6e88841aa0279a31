/*
 * Registers eleven repository types as Koin singletons, each built by its own definition object.
 * As a Function1<Module, Unit>, this object can be passed straight to Koin as a module
 * declaration, and it runs with the module as receiver. The use-case factories in this package
 * resolve these types with Scope.get, so every factory that asks for one type, such as
 * BookingRepository, gets the same single instance.
 */
package app.di22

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
import org.koin.core.module.Module

internal object AppModuleInit : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.apply {
            // Every repository is registered as a singleton in the root scope.
            single<BookingRepository>(definition = SessionDefinition)
            single<LocationRepository>(definition = LoggerDefinition)
            single<RentalInfoRepository>(definition = ApiClientDefinition)
            single<ConnectionMessageChannel>(definition = CacheDefinition)
            single<NotificationStateRepository>(definition = RepositoryDefinition)
            single<PaymentRepository>(definition = StorageDefinition)
            single<CarInventoryRepository>(definition = ConfigDefinition)
            single<CarSelectionLogger>(definition = SyncDefinition)
            single<FeedbackRepository>(definition = AuthDefinition)
            single<HomeRepository>(definition = NotificationDefinition)
            single<SearchHistoryDao>(definition = ThemeDefinition)
        }
    }
}
