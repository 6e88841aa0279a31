/*
 * Sealed PIN-lock outcomes that carry no data; their cause and message stay null.
 */
package com.kakao.japantaxi.data.model.exception

sealed class PinLockDataException : DataException() {
    class VerificationCancelledException : PinLockDataException()
    class PasscodeLockedException : PinLockDataException()
}
