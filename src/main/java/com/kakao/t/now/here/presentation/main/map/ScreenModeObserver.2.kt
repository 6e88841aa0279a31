package com.kakao.t.now.here.presentation.main.map

import androidx.lifecycle.lifecycleScope
import com.kakao.t.now.here.presentation.main.NowHereMainState
import com.kakao.t.now.here.presentation.main.ScreenMode
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 화면 모드 상태 변화를 수집하여 특정 모드 진입 시 POI 라벨을 표시하는 Observer입니다.
 *
 * 동작:
 * - [ScreenMode.PoiDetailMode] 진입: 선택한 POI 코드의 label 위치에 라벨 표시
 * - [ScreenMode.DestinationMode] 진입: 목적지 POI 위치에 라벨 표시
 * - 그 외 모드: 무시
 *
 * 두 케이스 모두 [NowHereMapFragment.showUnfocusedPoiLabel]를 호출합니다.
 */
internal class ScreenModeObserver(
    private val fragment: NowHereMapFragment,
    private val map: KakaoMap,
) : (NowHereMainState) -> Unit {

    /**
     * 화면 모드에 따른 라벨 표시 처리.
     *
     * [ScreenMode.PoiDetailMode] 진입 시:
     * 1. 포커스 POI layer에서 POI 코드로 label 검색
     * 2. label 존재 시 100ms 대기 후 해당 label 위치에 라벨 표시
     *
     * [ScreenMode.DestinationMode] 진입 시:
     * 1. 목적지 POI 정보 존재 확인
     * 2. 100ms 대기 후 목적지 위치에 라벨 표시
     *
     * 실패는 로그로 남기며, CancellationException은 다시 던져집니다.
     */
    override fun invoke(state: NowHereMainState) {
        when (val mode = state.screenMode) {
            is ScreenMode.PoiDetailMode -> {
                // If the focused layer is missing or has no label for this code, the method
                // returns without launching anything.
                val label = fragment.getFocusedPoiLayer(map)?.getLabel(mode.poiDetail.code) ?: return

                // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when
                // that lifecycle is destroyed, including during the delay.
                fragment.lifecycleScope.launch {
                    runCatching {
                        delay(100)

                        fragment.showUnfocusedPoiLabel(label.position, label.labelId)
                    }.onFailure {
                        // runCatching would otherwise swallow cancellation and the coroutine would
                        // not stop properly. Every other failure is only logged.
                        if (it is CancellationException) throw it
                        Timber.w(it)
                    }
                }
            }

            is ScreenMode.DestinationMode -> {
                // Without a destination POI, no label is shown and no coroutine is started.
                val poi = state.destinationPoi ?: return

                fragment.lifecycleScope.launch {
                    runCatching {
                        delay(100)

                        val position = LatLng.from(
                            poi.location.lat,
                            poi.location.lng,
                        )

                        fragment.showUnfocusedPoiLabel(position, poi.code)
                    }.onFailure {
                        if (it is CancellationException) throw it
                        Timber.w(it)
                    }
                }
            }

            else -> {
                // 무시
            }
        }
    }
}
