/*
 * When shown, it removes the fragment's secondary polygon from the map's shape layer, then dims
 * the whole map and adds each given polygon to the dim layer. When not shown, it only removes that
 * polygon. Any exception is logged and not rethrown.
 */
package com.kakao.t.now.here.presentation.main.map

import android.graphics.Color
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.shape.DimScreenCover
import com.kakao.vectormap.shape.MapPoints
import com.kakao.vectormap.shape.PolygonOptions
import timber.log.Timber

class DimPolygonUpdater(
    private val show: Boolean,
    private val fragment: NowHereMapFragment,
    private val polygons: List<List<LatLng>>
) : (KakaoMap) -> Unit {
    override fun invoke(map: KakaoMap) {
        try {
            if (show) {
                // 모양객체 배경 삭제
                map.shapeManager?.layer?.apply {
                    try {
                        fragment.secondaryPolygon?.let { remove(it) }
                    } catch (e: Exception) {
                        Timber.w(e)
                    }
                }
                    ?: return

                // 전체 dim 처리
                map.dimScreenManager?.dimScreenLayer?.apply {
                    setDimScreenCover(DimScreenCover.Map)
                    setVisible(true)
                    // The color has eight hex digits, which parseColor reads with alpha first, so
                    // the dim is translucent.
                    setColor(Color.parseColor("#51262d39"))
                    polygons.forEach {
                        addPolygon(
                            PolygonOptions.from(
                                MapPoints.fromLatLng(it),
                                0
                            )
                        )
                    }
                }
            } else {
                // 모양객체 배경 삭제
                map.shapeManager?.layer?.apply {
                    fragment.secondaryPolygon?.let { remove(it) }
                }
            }
        } catch (e: Exception) {
            Timber.w(e)
        }
    }
}
