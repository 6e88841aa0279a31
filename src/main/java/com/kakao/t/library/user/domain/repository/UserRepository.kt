/*
 * Defines the contract for user data: loading the current user, with a forceRefresh flag, as
 * either a deprecated RxJava Single or a suspend call, and observing it as a Flow. It also covers
 * remembering the last selected vehicle per source, push token updates, phone number changes,
 * vehicle lists, verification status and recall information. The nested exceptions give passcode
 * failures a common base type, and the enum keys last-vehicle storage by screen or feature.
 */
package com.kakao.t.library.user.domain.repository

import user.model.Car
import user.model.CarRecall
import user.model.User
import user.model.UserVerificationStatus
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

interface UserRepository {
    @Deprecated("fetchUserSuspend 쓸 것", replaceWith = ReplaceWith("fetchUserSuspend"))
    fun fetchUser(forceRefresh: Boolean): Single<User>
    suspend fun fetchUserSuspend(forceRefresh: Boolean): User

    fun clearFlow()

    fun user(): Flow<User?>

    fun setUser(user: User)

    fun setLastVehicle(source: LastVehicleSource?, id: String?)

    fun setLastRegisteredVehicle(id: String?)

    fun shouldLastVehicleIdSaved(id: String): Boolean

    fun getLastVehicle(source: LastVehicleSource?): String?

    enum class LastVehicleSource {
        SIGN_UP,
        MY_INFO,
        DRIVER,
        NAVI,
        PARKING,
        CAR_FIX,
        CAR_WASH,
        HOME_MY_CAR,
    }

    fun updatePushToken(force: Boolean = false)

    fun resetPushTokenUpdateInterval()

    suspend fun updatePhoneNumber(countryCode: Int, localNumber: String, verificationCode: String)

    suspend fun getVehicles(productCode: String? = null): List<Car>

    /**
     * Common parent of the invalid and locked passcode failures, so callers can catch both with
     * one handler or tell them apart by subtype.
     */
    open class PasscodeException(message: String) : RuntimeException(message)
    class InvalidPasscodeException(message: String) : PasscodeException(message)
    class PasscodeLockedException(message: String) : PasscodeException(message)

    suspend fun getUserVerificationStatus(): UserVerificationStatus

    suspend fun getVehicleRecallInfo(): List<CarRecall>
}
