/*
 * Resumes a suspended caller with Unit when the map reports that a camera move has ended.
 */
package com.kakao.taxi.ui.home

import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import kotlinx.coroutines.CancellableContinuation

/** 카메라 이동 완료 시 continuation 재개 */
class CameraMoveEndResumer(
    private val continuation: CancellableContinuation<Unit>,
) {

    operator fun invoke(map: KakaoMap, type: GestureType) {
        // Later events, or a cancelled continuation, are ignored because isActive is then false.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(Unit))
        }
    }
}
