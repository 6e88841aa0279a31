/*
 * Copies a rectangle's four edge values into the map's padding each time it is invoked.
 */
package com.kakao.wheel.presentation

import android.graphics.Rect
import com.kakao.vectormap.KakaoMap
import kotlinx.coroutines.CoroutineScope

internal class SetMapPaddingLambda(private val rect:Rect, private val delegate: MapControllerDelegate) : suspend (CoroutineScope, KakaoMap) -> Unit{
    /**
     * The Rect's fields are used as padding amounts for each side, not as the corners of a region.
     */
    override suspend fun invoke(scope: CoroutineScope, map: KakaoMap) =
        map.setPadding(
            rect.left,
            rect.top,
            rect.right,
            rect.bottom
        )
}
