/*
 * Keeps the signed-in user in a state flow backed by a local session cache, and fills that flow
 * from the cached user when the object is built. fetchUserSuspend serves the cached user unless a
 * refresh is forced or nothing is cached. setUser writes the user and their formatted phone number
 * to the cache, then publishes the user. The class also stores the last vehicle id for each source
 * and fetches vehicle and recall data. Push token uploads are limited to one per three-day window
 * unless forced, and the send time is kept in the cache.
 */
package app.agreement3

import kotlinx.coroutines.rx2.rxSingle
import io.reactivex.Single
import app.api.user.UserApi
import app.push2.DeviceTokenProvider
import app.media2.FirebaseIdentifiers as PushTokenProvider
import app.session.SessionState
import app.util.ApplicationScope
import app.util.PhoneNumberFormatter
import com.kakao.t.library.user.data.model.remote.toUser
import com.kakao.t.library.user.domain.repository.UserRepository
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import user.model.Car
import user.model.toCar
import user.model.CarRecall
import user.model.toCarRecall
import user.model.SubscriptionStatus
import user.model.User
import user.model.UserVerificationStatus
import user.model.convert

class UserRepositoryImpl(
    private val userSession: DeviceTokenProvider,
    private val userService: UserApi,
    private val phoneNumberUtil: PhoneNumberFormatter,
    private val localCache: SessionState
) : UserRepository {

    /**
     * Starts as null, so collectors see null until the cache load in init or a fetch publishes a
     * user.
     */
    private val userFlow = MutableStateFlow<User?>(null)

    init {
        // Runs at construction, so the flow already holds any cached user before the first
        // collector subscribes.
        loadCachedUser()
    }

    override fun user(): Flow<User?> {
        return userFlow
    }

    override fun clearFlow() {
        userFlow.update { null }
    }

    private fun loadCachedUser() {
        val cachedUser = localCache.user
        if (cachedUser != null) {
            userFlow.update { cachedUser }
        }
    }

    @Deprecated("fetchUserSuspend 쓸 것", ReplaceWith("fetchUserSuspend"))
    override fun fetchUser(forceRefresh: Boolean): Single<User> = rxSingle { fetchUserSuspend(forceRefresh) }

    /**
     * The network is called only when forceRefresh is true or no user is cached. Otherwise the
     * cached user is published again unchanged.
     */
    override suspend fun fetchUserSuspend(forceRefresh: Boolean): User {
        val cachedUser = localCache.user
        val user =
            if (forceRefresh || cachedUser == null) {
                userService.me().toUser().also { user ->
                    setUser(user)
                    // An unknown subscription status is only logged. The user is still stored and
                    // returned.
                    if (user.membership?.status == SubscriptionStatus.UNKNOWN) {
                        Timber.e("not supported status: ${user.membership?.status?.unknownStatus}")
                    }
                }
            } else
                cachedUser

        // In the network branch, setUser has already published this same user. In the cached
        // branch, this is the only place it is published.
        userFlow.update { user }
        return user
    }

    override fun getLastVehicle(source: UserRepository.LastVehicleSource?): String? {
        // A null source, or a source without its own slot, yields null.
        return when (source) {
            UserRepository.LastVehicleSource.DRIVER -> localCache.lastVehicleDriver
            UserRepository.LastVehicleSource.NAVI -> localCache.lastVehicleNavi
            UserRepository.LastVehicleSource.PARKING -> localCache.lastVehicleParking
            UserRepository.LastVehicleSource.HOME_MY_CAR -> localCache.lastVehicleMyCar
            else -> null
        }
    }

    override suspend fun getUserVerificationStatus(): UserVerificationStatus {
        return userService.getUserVerificationStatus().convert()
    }

    override suspend fun getVehicleRecallInfo(): List<CarRecall> {
        return userService.carsRecallInfo().map { it.toCarRecall() }
    }

    override suspend fun getVehicles(productCode: String?): List<Car> {
        return userService.cars(productCode).map { it.toCar() }
    }

    override fun resetPushTokenUpdateInterval() {
        // A value of -1 is older than now minus the interval, so the next updatePushToken call
        // sends even without force.
        localCache.lastTokenSentTime = -1L
    }

    override fun setLastRegisteredVehicle(id: String?) {
        localCache.lastRegisteredVehicleId = id
    }

    override fun setLastVehicle(source: UserRepository.LastVehicleSource?, id: String?) {
        when (source) {
            UserRepository.LastVehicleSource.DRIVER -> localCache.lastVehicleDriver = id
            UserRepository.LastVehicleSource.NAVI -> localCache.lastVehicleNavi = id
            UserRepository.LastVehicleSource.PARKING -> localCache.lastVehicleParking = id
            UserRepository.LastVehicleSource.HOME_MY_CAR -> localCache.lastVehicleMyCar = id
            else -> {}
        }
    }

    override fun setUser(user: User) {
        localCache.user = user
        // Builds "+" followed by the country code and the phone, so country code 82 and phone
        // 1012345678 give "+821012345678". The result may be null and is stored as it is.
        localCache.verifiedPhoneNumber = phoneNumberUtil.create("+" + user.country_code + user.phone, null)
        userFlow.update { user }
    }

    override fun shouldLastVehicleIdSaved(id: String): Boolean {
        return try {
            // With no stored id, "-1" makes any non-negative numeric id count as newer. For
            // example, stored "120" and id "121" give true. A non-numeric id throws, is logged,
            // and gives false.
            val last = localCache.lastRegisteredVehicleId ?: "-1"
            id.toLong() > last.toLong()
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }
    }

    override suspend fun updatePhoneNumber(countryCode: Int, localNumber: String, verificationCode: String) {
        val phoneNumber = phoneNumberUtil.create("+" + countryCode + localNumber, null)
        // Throws IllegalArgumentException before any network call when the number cannot be
        // formatted.
        require(phoneNumber != null) { "phone number is null" }
        setUser(
            userService.phone(
                phoneNumber.countryCode,
                phoneNumber.number,
                verificationCode,
                userSession.deviceIdentity
            ).toUser()
        )
    }

    override fun updatePushToken(force: Boolean) {
        val now = System.currentTimeMillis()
        // Sends when the last recorded send is more than three days old, or when forced. A stored
        // -1 always passes this check.
        if (localCache.lastTokenSentTime < now - TOKEN_UPDATE_INTERVAL || force) {
            ApplicationScope.launch(Dispatchers.IO) {
                // Stays -1 unless the upload succeeds, so a failed or tokenless attempt leaves the
                // next call free to retry.
                var sentTime = -1L
                try {
                    // Waits for the asynchronous push token callback
                    val token =
                        suspendCancellableCoroutine<String?> { continuation ->
                            try {
                                // The callback's token resumes the coroutine. If the call itself
                                // throws, the coroutine is resumed with that failure instead.
                                PushTokenProvider.getTokenAsync(continuation::resume)
                            } catch (t: Throwable) {
                                continuation.resumeWith(Result.failure(t))
                            }
                        }
                    if (token != null) {
                        userService.pushToken(token)
                        sentTime = now
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    Timber.w(t)
                }

                // now is captured before the launch, so the stored time is when updatePushToken
                // was called, not when the upload finished.
                localCache.lastTokenSentTime = sentTime
            }
        }
    }

    private companion object {
        val TOKEN_UPDATE_INTERVAL = TimeUnit.DAYS.toMillis(3)
    }
}
