/*
 * Switches the map's dim screen layer on or off and picks what it covers. It does nothing when the
 * map has no dim screen manager or layer.
 */
package kakao.map.compose2

import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.shape.DimScreenCover

fun KakaoMap.adjustDimScreenType(type: DimScreenType) {
    dimScreenManager?.dimScreenLayer?.let { dimScreenLayer ->
        when (type) {
            DimScreenType.NONE -> dimScreenLayer.isVisible = false

            else -> {
                dimScreenLayer.isVisible = true
                // NONE is handled above, so this else is reached only by a type value this when
                // doesn't list.
                when (type) {
                    DimScreenType.OnlyMap -> dimScreenLayer.setDimScreenCover(DimScreenCover.Map)

                    DimScreenType.MapAndLabel -> dimScreenLayer.setDimScreenCover(DimScreenCover.MapAndLabel)

                    DimScreenType.All -> dimScreenLayer.setDimScreenCover(DimScreenCover.All)

                    else -> {
                        throw IllegalStateException("Error on adjusting DimScreenType !")
                    }
                }
            }
        }
    }
}
