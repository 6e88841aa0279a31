/*
 * Base for map overlays that wraps a KakaoMap and a Context, reached through the overridable
 * getKakaoMap and getContext. Map calls such as logo placement, padding and viewport changes do
 * nothing while no map is available. A replaying shared flow lets coroutines suspend in
 * awaitMapReady until notifyMapReady signals that the map can be used.
 */
package app.map.region

import android.content.Context
import android.graphics.Rect
import android.view.View
import app.attribution.placeLogo
import com.kakao.vectormap.KakaoMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first

abstract class MapOverlay {
    private var kakaoMap: KakaoMap? = null
    private lateinit var context: Context
    /**
     * replay = 1 keeps the last signal, so a waiter that starts after notifyMapReady still resumes
     * at once.
     */
    private val mapReadySignal = MutableSharedFlow<Unit>(replay = 1)
    private val mapReadyFlow: SharedFlow<Unit> = mapReadySignal

    val isMapReady: Boolean
        get() = getKakaoMap() != null

    protected open fun getContext(): Context = context

    protected open fun getKakaoMap(): KakaoMap? = kakaoMap

    /**
     * Checks getKakaoMap first, so it returns without suspending when a map exists, even if no
     * signal was ever sent.
     */
    suspend fun awaitMapReady() {
        if (!isMapReady) {
            mapReadyFlow.first()
        }
    }

    suspend fun notifyMapReady() {
        mapReadySignal.emit(Unit)
    }

    open fun destroy() {}

    fun placeLogo(
        coverView: View?,
        xOffset: Float = 0f,
        yOffset: Float = 0f
    ) {
        getKakaoMap()?.let {
            it.placeLogo(
                getContext(),
                coverView,
                xOffset,
                yOffset
            )
        }
    }

    fun changeMapPadding(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        getKakaoMap()?.setPadding(left, top, right, bottom)
    }

    fun changeViewPort(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        getKakaoMap()?.let {
            it.setViewport(left, top, right, bottom)
        }
    }

    fun getViewPort(): Rect? {
        return getKakaoMap()?.viewport
    }

    companion object {
        const val DEFAULT_KAKAO_MAP_LOGO_POSITION_DP_X = 12
        const val DEFAULT_KAKAO_MAP_LOGO_POSITION_DP_Y = 12
    }
}
