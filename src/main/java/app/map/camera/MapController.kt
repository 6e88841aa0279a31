/*
 * Declares a contract that takes a KakaoMap in init and offers a suspending rollback and a clear.
 */
package app.map.camera

import com.kakao.vectormap.KakaoMap

interface MapController {
    fun init(kakaoMap: KakaoMap)

    suspend fun rollback()

    fun clear()
}
