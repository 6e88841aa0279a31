/*
 * Reports a zero refund fee and rejects every deposit attempt instead of performing one.
 */
package app.activecall.impl

import app.api6.PointRefundService
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 포인트 환급을 지원하지 않는 NoOp 구현.
 */
class NoOpPointRefundPayment : PointRefundService {
    override fun getPointRefundFee(callback: (Long) -> Unit) {
        callback(0L)
    }

    /**
     * Callers awaiting this suspend call receive UnsupportedOperationException, so the Boolean
     * result is never produced.
     */
    override suspend fun requestDeposit(amount: Long): Boolean = suspendCancellableCoroutine { continuation ->
        continuation.resumeWithException(UnsupportedOperationException())
    }
}
