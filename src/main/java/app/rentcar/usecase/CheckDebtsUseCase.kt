/*
 * Turns a callback-based debt lookup into a suspending call that returns whether the user has
 * debts.
 */
package app.rentcar.usecase

import app.api6.DebtCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CheckDebtsUseCase(private val userApi: DebtCollector) {
    suspend operator fun invoke(): Boolean = suspendCancellableCoroutine {
        userApi.hasDebts({ hasDebt -> it.resume(hasDebt) }, {
            // Any failure callback surfaces as an IllegalStateException thrown from invoke, and
            // the callback's own argument is dropped.
            it.resumeWithException(IllegalStateException("미수 조회 실패"))
        })
    }
}
