/*
 * Resumes a coroutine continuation with the KakaoMap once the map reports it is ready.
 */
package app.map2

import com.kakao.vectormap.KakaoMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MapReadyCallback(private val continuation: Continuation<KakaoMap>) : (KakaoMap) -> Unit {
    override fun invoke(map: KakaoMap) {
        // A second resume throws, so this must run only once.
        continuation.resume(map)
    }
}
