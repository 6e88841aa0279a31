/*
 * Wraps each call to the parking-pass API in a Result2, so callers get Result2.Success with the
 * repository's value or Result2.Error with the thrown exception instead of handling exceptions
 * themselves. Every method follows the same pattern: a repeat block with a count of one, a try
 * that returns from the enclosing function on success, a rethrow of cancellation, then recording
 * the failure and pausing 200 ms. No state is shared between calls, since each method keeps its
 * own local lastError. hasAvailableGarriVex is the only method that derives a value rather than
 * passing the repository result through.
 */
package app.garrivex

import app.parking.garrivex.PurchaseGarriVexRequest
import app.parking.garrivex.UpdateGarriVexLicenseNumberRequest
import app.parking.garrivex.UpdateGarriVexPaymentRequest
import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import kotlinx.coroutines.delay
import parking7.GarriVex
import parking7.GarriVexAvailableDates
import parking7.GarriVexEstimatedPrice
import java.util.concurrent.CancellationException

/**
 * The repository is the only dependency, and the class declares no mutable fields of its own.
 */
class GarriVexUseCase(
    private val repository: GarriVexApi,
) : RetryHelper() {
    suspend fun cancelGarriVex(token: String): Result2<GarriVex> {
        // Holds the most recent failure so it can be returned after the loop ends.
        var lastError: Throwable? = null
        // 실패하면 200ms 대기 후 다음 시도로 넘어감
        repeat(1) {
            try {
                // repeat is inline, so this return leaves cancelGarriVex itself on the first
                // success, not just the lambda.
                return Result2.Success(repository.cancelGarriVex(token))
            } catch (e: CancellationException) {
                // This catch must come before the Throwable catch because CancellationException is
                // itself a Throwable. Rethrowing it lets coroutine cancellation propagate instead
                // of being reported as a Result2.Error.
                throw e
            } catch (e: Throwable) {
                lastError = e
                // With a single attempt, this pause runs before the Error is returned, so a failed
                // call takes at least 200 ms longer than the failing request itself.
                delay(200L)
            }
        }
        // The !! holds only because the loop body ran at least once, and each pass either returned
        // or assigned lastError.
        return Result2.Error(lastError!!)
    }

    suspend fun cancelGarriVexSubscription(token: String): Result2<GarriVex> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                return Result2.Success(repository.cancelGarriVexSubscription(token))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }

    suspend fun getGarriVex(token: String): Result2<GarriVex> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                return Result2.Success(repository.getGarriVex(token))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }

    suspend fun getGarriVexAvailableDates(id: String): Result2<GarriVexAvailableDates> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                return Result2.Success(repository.getGarriVexAvailableDates(id))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }

    suspend fun getGarriVexEstimatedPrice(
        id: String,
        estimatedDay: String,
    ): Result2<GarriVexEstimatedPrice> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                return Result2.Success(repository.getGarriVexEstimatedPrice(id, estimatedDay))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }

    suspend fun getGarriVexList(): Result2<List<GarriVex>> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                // The season-ticket list from the repository is returned unchanged; an empty list
                // is still a Success.
                return Result2.Success(repository.getSeasonTickets())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }

    suspend fun hasAvailableGarriVex(): Result2<Boolean> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                // This uses the same repository call as getGarriVexList; only the reduction to a
                // Boolean differs.
                val garriVexList = repository.getSeasonTickets()

                // IN_USE 또는 ON_STANDBY 상태를 available하다고 간주
                return Result2.Success(
                    garriVexList.any {
                        // For example, a list containing one ON_STANDBY pass gives Success(true),
                        // while an empty list gives Success(false) because any on an empty list is
                        // false. A failed fetch yields Error, never false.
                        it.ticketState == GarriVex.TicketState.IN_USE
                            || it.ticketState == GarriVex.TicketState.ON_STANDBY
                    }
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }

    suspend fun purchaseGarriVex(
        purchaseGarriVexRequest: PurchaseGarriVexRequest,
    ): Result2<GarriVex> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                // With a repeat count of one, the purchase request is sent at most once per call
                // to this method.
                return Result2.Success(repository.purchaseGarriVex(purchaseGarriVexRequest))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }

    suspend fun updateGarriVexLicenseNumber(
        token: String,
        updateGarriVexLicenseNumberRequest: UpdateGarriVexLicenseNumberRequest,
    ): Result2<GarriVex> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                return Result2.Success(
                    repository.updateGarriVexLicenseNumber(token, updateGarriVexLicenseNumberRequest)
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }

    suspend fun updateGarriVexPayment(
        token: String,
        updateGarriVexPaymentRequest: UpdateGarriVexPaymentRequest,
    ): Result2<GarriVex> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                return Result2.Success(
                    repository.updateGarriVexPayment(token, updateGarriVexPaymentRequest)
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // The recorded exception can be any Throwable the repository threw except cancellation,
        // because the second catch accepts every Throwable.
        return Result2.Error(lastError!!)
    }
}
