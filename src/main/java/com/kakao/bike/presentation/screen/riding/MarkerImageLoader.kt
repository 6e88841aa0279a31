package com.kakao.bike.presentation.screen.riding

import android.graphics.Bitmap
import com.kakao.t.plugin.marker.MarkerInfo
import com.squareup.picasso.Picasso

/**
 * 지도 마커 이미지 로더
 */
private class MarkerImageLoader(private val marker: MarkerInfo?) {

    /**
     * 마커 이미지를 불러와 반환, 이미지가 없으면 null
     */
    suspend operator fun invoke(): Bitmap? = marker?.image?.let { Picasso.get().load(it).get() }
}
