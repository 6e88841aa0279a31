/*
 * Wraps a remote user API and a local cache behind RxJava streams, so profile and PIN calls fetch
 * from the server and, on success, write the converted user back into the cache. Every cached user
 * also stores a verified phone number built from its country code and local number. PIN calls turn
 * gateway error codes into passcode exceptions, and a lock error marks the cached user's PIN as
 * locked. Push token uploads are throttled by a last-sent timestamp kept in the cache.
 */
package com.kakao.t.library.user.repository

import com.kakao.t.common.session.UserSession
import com.kakao.t.common.user.data.local.LocalUserCache
import com.kakao.t.common.user.data.remote.UserApi
import com.kakao.t.common.util.phone.PhoneFormatter
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.user.repository.model.Car
import com.kakao.t.library.user.repository.model.User
import com.kakao.t.library.user.repository.model.convert
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class UserRepository(
    private val userSession: UserSession,
    private val userService: UserApi,
    private val phoneNumberUtil: PhoneFormatter,
    private val localCache: LocalUserCache
) {

    fun clearUserData() {
    }

    fun resetPushTokenUpdateInterval() {
        // Setting -1 makes the next updatePushToken call pass the interval check, since the
        // current time minus three days is always larger than -1.
        localCache.lastTokenSentTime = -1
    }

    fun updatePushToken(force: Boolean = false) {
        val now = System.currentTimeMillis()
        // Example: a token last sent four days ago is older than now minus the interval, so it is
        // sent again; one sent a day ago is skipped unless force is true.
        if (force || localCache.lastTokenSentTime < now - TOKEN_UPDATE_INTERVAL) {
            Maybe.create<String> { e ->
                try {
                    val pushToken = userSession.pushToken
                    if (pushToken != null) {
                        e.onSuccess(pushToken)
                    } else {
                        // With no token the Maybe completes empty, flatMapSingle emits nothing and
                        // the stored time is left unchanged.
                        e.onComplete()
                    }
                } catch (throwable: Throwable) {
                    e.onError(throwable)
                }
            }.subscribeOn(Schedulers.io())
                .flatMapSingle {
                    // On success, the time captured before the request becomes the new last-sent
                    // time.
                    userService.pushToken(it)
                        .toSingleDefault(now)
                }
                .onErrorReturn {
                    // Storing -1 on failure makes the next call retry at once instead of waiting
                    // out the interval.
                    Timber.e(it, "Failed to connect push token")
                    -1L
                }
                .subscribe { time -> localCache.lastTokenSentTime = time }
        } else {
            Timber.d("Push token sent within the update interval")
        }
    }

    private fun cache(user: User) {
        localCache.user = user
        // The string is "+" followed by the country code and local digits, e.g. country code 1 and
        // phone 5551234567 give "+15551234567".
        localCache.verifiedPhoneNumber =
            phoneNumberUtil.create("+${user.country_code}${user.phone}", null)
    }

    fun getLastVehicle(source: VehicleSource?): String? {
        // Only DRIVER, NAVI and PARKING have a stored vehicle; every other source, and null,
        // returns null.
        return when (source) {
            VehicleSource.DRIVER -> localCache.lastVehicleDriver
            VehicleSource.NAVI -> localCache.lastVehicleNavi
            VehicleSource.PARKING -> localCache.lastVehicleParking
            else -> null
        }
    }

    fun setLastVehicle(source: VehicleSource?, id: String?) {
        // A write for any other source, or for null, is dropped.
        when (source) {
            VehicleSource.DRIVER -> localCache.lastVehicleDriver = id
            VehicleSource.NAVI -> localCache.lastVehicleNavi = id
            VehicleSource.PARKING -> localCache.lastVehicleParking = id
            else -> {
            }
        }
    }

    fun updatePhoneNumber(
        countryCode: Int,
        localNumber: String,
        verificationCode: String
    ): Completable {
        // The returned user is converted and cached; the Completable only reports success or
        // failure.
        return userService.phone(
            countryCode,
            localNumber,
            verificationCode,
            userSession.deviceIdentity
        )
            .map { it.convert() }
            .doOnSuccess(::cache)
            .ignoreElement()
    }

    fun withdraw(reason: String) =
        userService.delete(reason)

    fun withdrawSuspended() =
        userService.deleteSuspended("\uACC4\uC815 \uC815\uC9C0 \uD6C4 \uD0C8\uD1F4")

    fun getUser(): Single<User> {
        return userService.me()
            .map { it.convert() }
            .doOnSuccess(::cache)
    }

    fun getVehicles(productCode: String? = null): Single<List<Car>> {
        return userService.cars(productCode)
            .map { it.map { it.convert() } }
    }

    fun setPin(
        oldPin: String? = null,
        newPin: String
    ): Single<String> {
        // The new PIN is emitted only after the updated user is cached. Errors are mapped before
        // doOnError, so updatePasscodeState sees the passcode exceptions.
        return userService.setPin(oldPin, newPin)
            .map { it.convert() }
            .doOnSuccess(::cache)
            .map { newPin }
            .onErrorResumeNext { mapError(it) }
            .doOnError(::updatePasscodeState)
    }

    fun resetPin(pin: String): Single<Unit> {
        return userService.resetPin(pin)
            .map { it.convert() }
            .doOnSuccess(::cache)
            .map { }
            .onErrorResumeNext { mapError(it) }
            .doOnError(::updatePasscodeState)
    }

    /**
     * Emits the given PIN on success; nothing is cached, because this call returns no user.
     */
    fun verifyPin(pin: String): Single<String> {
        return userService.verifyPin(pin)
            .toSingleDefault(pin)
            .onErrorResumeNext { mapError(it) }
            .doOnError(::updatePasscodeState)
    }

    // Turns gateway codes 4013 and 4230 into passcode errors; anything else is passed through.
    private fun <T> mapError(
        it: Throwable
    ): SingleSource<T> {
        val error = it as? GatewayException

        // Example: a GatewayException with code 4230 becomes a PasscodeLockedException with the
        // same message. A throwable that is not a GatewayException gives a null code and falls
        // through to else.
        val mapped = when (error?.code) {
            4013 ->
                Single.error<T>(InvalidPasscodeException(error.message))
            4230 ->
                Single.error<T>(PasscodeLockedException(error.message))
            else -> Single.error<T>(it)
        }

        return mapped
    }

    private fun updatePasscodeState(it: Throwable) {
        when (it) {
            is PasscodeLockedException -> {
                // copy changes only pinState; if no user is cached, nothing is written.
                val user = localCache.user?.copy(pinState = User.PinState.LOCKED)
                if (user != null) {
                    cache(user)
                }
            }
            else -> {
            }
        }
    }

    enum class VehicleSource {
        SIGN_UP,
        MY_INFO,
        DRIVER,
        NAVI,
        PARKING,
        CAR_FIX,
        CAR_WASH
    }

    /**
     * A shared base type, so callers can catch both passcode failures together.
     */
    open class PasscodeException(
        message: String
    ) : RuntimeException(message)

    class InvalidPasscodeException(
        message: String
    ) : PasscodeException(message)

    class PasscodeLockedException(
        message: String
    ) : PasscodeException(message)

    private companion object {
        /**
         * Three days in milliseconds, which is 259,200,000.
         */
        val TOKEN_UPDATE_INTERVAL = TimeUnit.DAYS.toMillis(3)
    }
}
