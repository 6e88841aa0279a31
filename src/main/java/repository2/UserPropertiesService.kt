/*
 * Fetches user properties for a given latitude and longitude.
 */
package repository2

import com.brisavik.newbike.data.model.UserPropertiesVO

interface UserPropertiesService {
    suspend fun getUserProperties(lat: Double, lng: Double): UserPropertiesVO
}
