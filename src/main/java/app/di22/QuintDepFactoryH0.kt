package app.di22

import app.rental.repository2.CarInventoryRepository
import app.rental.repository2.ConnectionMessageChannel
import app.rentcar.store.ConnectionClient
import app.rentcar.usecase.InventoryFetcher
import app.servicehistory.ServiceHistoryRepository
import app.rental.repository2.SearchHistoryDao

/**
 * Builds InventoryFetcher from five unqualified lookups, resolved left to right in argument order.
 */
internal object QuintDepFactoryH0 : (JG.a_2, GG.a_2) -> InventoryFetcher {
    /**
     * Arguments are positional, so their order must match the InventoryFetcher constructor
     * exactly.
     */
    override fun invoke(scope: JG.a_2, params: GG.a_2): InventoryFetcher = InventoryFetcher(scope.get<CarInventoryRepository>(qualifier = null, parameters = null), scope.get<ConnectionClient>(qualifier = null, parameters = null), scope.get<ConnectionMessageChannel>(qualifier = null, parameters = null), scope.get<ServiceHistoryRepository>(qualifier = null, parameters = null), scope.get<SearchHistoryDao>(qualifier = null, parameters = null))
}
