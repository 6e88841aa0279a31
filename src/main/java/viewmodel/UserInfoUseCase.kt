/*
 * Fetches BelveRoUserInfo by delegating straight to PlaceApi.getUserInfo.
 */
package viewmodel

import api2.PlaceApi
import app.ride.BelveRoUserInfo

class UserInfoUseCase(private val repository: PlaceApi) {
    suspend operator fun invoke(): BelveRoUserInfo = repository.getUserInfo()
}
