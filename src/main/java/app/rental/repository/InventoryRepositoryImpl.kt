/*
 * Loads car inventories from the rental API and keeps the most recent inventory in memory.
 * getCarList goes to the network on every call. getInventory reuses the stored inventory unless
 * forceRefresh is set, 25 hours have passed since the last fetch, or the key parameters differ
 * from the last fetch. The parameter map and cachedInventory are written together after a
 * successful fetch, so the map holds at most one entry and it always describes cachedInventory.
 */
package app.rental.repository

import app.rental.repository2.CarInventoryRepository
import com.kakao.rentcar.rental.data.entity.toInventory
import com.kakao.rentcar.rental.data.entity.toInventoryCarList
import com.kakao.rentcar.rental.domain.entity.Inventory
import rental.data.api.RentalApi

class InventoryRepositoryImpl(private val rentcarApi: RentalApi) : CarInventoryRepository {
    /**
     * This empty placeholder is never returned, because the first getInventory call finds the map
     * empty and fetches.
     */
    private var cachedInventory: Inventory = Inventory(emptyList(), null, emptyList())

    /**
     * Zero makes the expiry check true on the first call as well.
     */
    private var lastFetchedAt = 0L

    /**
     * The cache key. poi, address, useCache and referrerAppScheme are not part of it, so calls
     * that differ only in those values get the stored inventory back.
     */
    private data class RequestParams(
        val lat: Double,
        val lng: Double,
        val pickupDatetime: String,
        val dropoffDatetime: String,
        val driverMinAge: Int,
        val key: String?
    )
    private val cacheByParams = HashMap<RequestParams, Inventory>()

    override suspend fun getCarList(
        carModelId: String,
        lat: Double,
        lng: Double,
        pickupDatetime: String,
        dropoffDatetime: String,
        driverMinAge: Int,
        fetchKey: String?
    ): Inventory.CarModelCollection {
        return rentcarApi.getInventoryCarList(
            carModelId,
            lat,
            lng,
            pickupDatetime,
            dropoffDatetime,
            driverMinAge,
            fetchKey
        ).toInventoryCarList()
    }

    override suspend fun getInventory(
        lat: Double,
        lng: Double,
        pickupDatetime: String,
        dropoffDatetime: String,
        driverMinAge: Int,
        poi: String?,
        address: String,
        fetchKey: String?,
        useCache: Boolean,
        forceRefresh: Boolean,
        referrerAppScheme: String?
    ): Inventory {
        val now = System.currentTimeMillis()
        // Cached inventory is kept for 25 hours unless the request parameters change
        val cacheExpired = now - lastFetchedAt > 1000 * 60 * 60 * 25
        val paramsChanged = !cacheByParams.containsKey(
            RequestParams(lat, lng, pickupDatetime, dropoffDatetime, driverMinAge, fetchKey)
        )
        if (forceRefresh || cacheExpired ||paramsChanged) {
            val inventory = rentcarApi.getInventoryCarModels(
                lat, lng, pickupDatetime, dropoffDatetime, driverMinAge, poi, address, fetchKey, useCache, referrerAppScheme
            ).toInventory()
            // Clearing first keeps only the newest key. Going from request A to B and back to A
            // therefore fetches again, rather than reusing A's result.
            cacheByParams.clear()
            cacheByParams[RequestParams(lat, lng, pickupDatetime, dropoffDatetime, driverMinAge, fetchKey)] = inventory
            cachedInventory = inventory
            // If the API call throws, none of these assignments run, and the previous inventory
            // and timestamp stay in place.
            lastFetchedAt = now
        }
        return cachedInventory
    }

    companion object
}
