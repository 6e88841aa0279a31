package app.route.map

import android.graphics.Rect

/**
 * 지도 화면에 Compass 상태 값을 가지고 있는 model
 * * @property canVisible Compass가 표출 가능한 상태. false일 경우 Compass는 없어져야함
 * * @property anchorViewScreenPosition Compass를 그리기 위해 기준이 될 View의 실제 스크린 좌표
 */
data class MapCompass(
    val canVisible: Boolean = false,
    val anchorViewScreenPosition: Rect = Rect()
)
