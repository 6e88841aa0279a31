/*
 * Constructs an InventoryFetcher for Koin by pulling five collaborators from the invoking scope:
 * the inventory repository, connection client, message channel, service history repository and
 * search history DAO.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rental.repository2.CarInventoryRepository
import app.rental.repository2.ConnectionMessageChannel
import app.rentcar.store.ConnectionClient
import app.rentcar.usecase.InventoryFetcher
import app.servicehistory.ServiceHistoryRepository
import app.rental.repository2.SearchHistoryDao

internal object QuintDepFactoryH0 : (Scope, ParametersHolder) -> InventoryFetcher {
    /**
     * The caller's ParametersHolder is not used, so parameters given at injection time cannot
     * change what is built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): InventoryFetcher = InventoryFetcher(scope.get<CarInventoryRepository>(qualifier = null, parameters = null), scope.get<ConnectionClient>(qualifier = null, parameters = null), scope.get<ConnectionMessageChannel>(qualifier = null, parameters = null), scope.get<ServiceHistoryRepository>(qualifier = null, parameters = null), scope.get<SearchHistoryDao>(qualifier = null, parameters = null))
}
