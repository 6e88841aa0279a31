/*
 * Declares suspending lookups of rental inventory for a location, pickup and dropoff window and
 * minimum driver age, plus the car list for one model under the same filters.
 */
package app.rental.repository2

import com.kakao.rentcar.rental.domain.entity.Inventory

interface CarInventoryRepository {
    suspend fun getInventory(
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
        referrerAppScheme: String?,
    ): Inventory

    suspend fun getCarList(
        carModelId: String,
        lat: Double,
        lng: Double,
        pickupDatetime: String,
        dropoffDatetime: String,
        driverMinAge: Int,
        fetchKey: String?,
    ): Inventory.CarModelCollection
}
