/*
 * Forwards each card operation to CardFacade and returns its result unchanged. The operations are
 * listing registered cards, listing companies by type, counting, fetching detail, registering and
 * deleting. No caching or state is kept, so each call goes to the data source.
 */
package app.booking.repository

import app.booking5.CardFacade
import app.booking8.CardCompany
import app.booking8.CardCount
import app.booking8.CardDetail
import app.booking8.RegisterCardRequest
import app.booking8.RegisteredCard
import okhttp3.ResponseBody

class CardRepository(
    private val cardDataSource: CardFacade
) {
    suspend fun card(): List<RegisteredCard> {
        return cardDataSource.card()
    }

    suspend fun company(type: String): List<CardCompany> {
        return cardDataSource.company(type)
    }

    suspend fun count(): CardCount {
        return cardDataSource.count()
    }

    /**
     * Returns the raw OkHttp body rather than a parsed model; OkHttp bodies hold resources until
     * they are closed.
     */
    suspend fun delete(cardId: String): ResponseBody {
        return cardDataSource.delete(cardId)
    }

    suspend fun detail(cardId: String): CardDetail {
        return cardDataSource.detail(cardId)
    }

    suspend fun register(registerCardRequest: RegisterCardRequest): RegisteredCard {
        return cardDataSource.register(registerCardRequest)
    }
}
