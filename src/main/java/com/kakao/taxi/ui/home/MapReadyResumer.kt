/*
 * Resumes a suspended caller with the map once the map is ready.
 */
package com.kakao.taxi.ui.home

import com.kakao.vectormap.KakaoMap
import kotlinx.coroutines.CancellableContinuation

/** 맵 준비 시 continuation 재개 */
class MapReadyResumer(
    private val continuation: CancellableContinuation<KakaoMap>,
) {

    /**
     * Unlike CameraMoveEndResumer, this resumes without checking isActive.
     */
    operator fun invoke(it: KakaoMap) = continuation.resumeWith(Result.success(it))
}
