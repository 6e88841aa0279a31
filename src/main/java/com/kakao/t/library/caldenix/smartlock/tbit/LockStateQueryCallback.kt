package com.kakao.t.library.caldenix.smartlock.tbit

import callback.BleResultCallback
import ble.result.BleStringQueryResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

/**
 * Tbit 허브락: 잠금 상태 쿼리 결과 콜백
 */
@Suppress("TooGenericExceptionCaught")
internal class LockStateQueryCallback(
    private val result: Ref.ObjectRef<BleStringQueryResult?>,
    private val continuation: CancellableContinuation<Boolean>,
    private val lock: TbitHubLock
) : BleResultCallback {
    /**
     * Resumes the continuation once per call: with the lock state, or with IllegalStateException
     * when the code is non-zero, no result arrived, or GetState is missing.
     */
    override fun onResult(errorCode: Int) {
        if (errorCode == 0 && result.element != null) {
            // 에러 없이 결과를 성공적으로 받은 경우
            if (!resumeWithLockState(result.element!!)) {
                val errorMsg = "Fail to getLockState: result=${result.element?.successes}"
                continuation.resumeWithException(IllegalStateException(errorMsg))
            }
        } else {
            val errorMsg = "onQueryParamResult : $errorCode"
            continuation.resumeWithException(IllegalStateException(errorMsg))
        }
    }

    /**
     * Returns false without resuming when WHEELSTATE or GetState is absent, so the caller resumes
     * with an error instead.
     */
    private fun resumeWithLockState(result: BleStringQueryResult): Boolean {
        val wheelStateString = result.successes
            // BleStringQueryResult.successes의 타입은 Map<String, String>이므로,
            // "WHEELSTATE" 키에 해당하는 값을 가져옵니다.
            ?.let { successesMap ->
                // Map을 Pair 리스트로 변환합니다.
                successesMap.toList()
                    .firstOrNull { entryPair ->
                        // entryPair는 Pair<String, String> 타입입니다.
                        // Pair의 first는 Map의 Entry key에 해당합니다.
                        entryPair.first == "WHEELSTATE"
                    }
                    // 찾은 Pair에서 value (Pair의 second)를 가져옵니다.
                    ?.second
            } ?: return false // "WHEELSTATE"에 해당하는 값을 찾지 못하면 false 반환

        // wheelStateString에서 "GetState:" 부분 찾기
        val stateMap = wheelStateString.replace(" ", "").split(",").map {
            // Example: "GetState: 1, X: 0" becomes [(GetState, 1), (X, 0)]. A piece without ':' or
            // with a non-integer value throws here.
            val parts = it.split(":")
            parts[0] to parts[1].toInt()
        }
        val getState = stateMap.firstOrNull { it.first == "GetState" }
        if (getState != null) {
            // Any value other than 1 counts as unlocked.
            val locked = (getState.second == 1) // GetState 값이 1이면 true
            continuation.resume(locked)
            return true
        }

        return false
    }
}
