/*
 * Hosts a map screen for subclasses: initView subscribes to the last known location and starts the
 * map there. Once the map is running, loadMapAt locks gestures, forwards clicks to onMapTouch,
 * runs queued commands, adds a current-location marker, hides the cover view and calls onMapReady.
 * Until that setup finishes kakaoMap is null, so map work should go through lazyOfMapCommand,
 * which queues it until then.
 */
package com.kakao.wheel.presentation.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.wheel.call.CallLifecycleObserver
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.wheel.databinding.BaseMapActivityBinding
import kotlinx.coroutines.launch
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode
import app.kakaomap2.startAndAwait
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class WheelBaseMapActivity : NewWheelBaseActivity() {
    private val viewModel: CallLifecycleObserver by viewModel()

    protected val binding: BaseMapActivityBinding by lazy {
        BaseMapActivityBinding.inflate(layoutInflater, null, true)
    }

    // Map

    protected var kakaoMap: KakaoMap? = null

    // 지도가 아직 준비되지 않았으면 준비된 뒤 실행하도록 보관
    fun lazyOfMapCommand(block: (KakaoMap) -> Unit) {
        // The local copy lets the null check smart-cast the mutable property, so the block
        // receives a non-null map.
        val kakaoMap = kakaoMap

        if (null == kakaoMap) {
            pendingMapCommands += block
        } else {
            block(kakaoMap)
        }
    }

    /**
     * Filled by lazyOfMapCommand while kakaoMap is null, then replayed in insertion order once the
     * map has been set up.
     */
    private val pendingMapCommands = mutableListOf<(KakaoMap) -> Unit>()
    private var currentMarker: CurrentLocationMarker? = null

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
    }

    override fun initView() {
        setContentView(binding.root)

        // An empty location source yields (0.0, 0.0), which loadMapAt treats the same as having no
        // location.
        WheelPlugin.locationProvider.lastLocation.defaultIfEmpty(Location(0.0, 0.0)).subscribe { location ->
            loadMapAt(location?.lat, location?.lng)
        }.bind()
    }

    override fun initDataBinding() {
        binding.lifecycleOwner = this
    }

    override fun initObserver() {
    }

    private fun loadMapAt(lat: Double?, lng: Double?) {
        // Null unless both coordinates are present and nonzero; for example (0.0, 37.5) gives
        // null, so the map starts with no target, is not zoomed and the marker is hidden.
        val location = takeIf { lat != null && lng != null && lat != 0.0 && lng != 0.0 }
            ?.run { LatLng.from(requireNotNull(lat), requireNotNull(lng)) }

        lifecycleScope.launch {
            val kakaoMap = binding.mapContainer.startAndAwait(
                object : MapLifeCycleCallback() {
                    override fun onMapDestroy() {
                    }

                    override fun onMapError(error: Exception?) {
                        // Clearing the map reference makes later lazyOfMapCommand calls queue
                        // instead of running.
                        this@WheelBaseMapActivity.kakaoMap = null
                    }
                },
                location
            )

            // If neither manager exists, setup stops here: kakaoMap stays null, queued commands
            // never run, the cover view stays visible and onMapReady is not called.
            if (kakaoMap.labelManager == null && kakaoMap.routeLineManager == null) return@launch

            if (null != location) {
                kakaoMap.moveCamera(CameraUpdateFactory.zoomTo(16))
            }

            // Set before the queued commands run, so from here lazyOfMapCommand runs its block at
            // once.
            this@WheelBaseMapActivity.kakaoMap = kakaoMap

            kakaoMap.setVisible(true)
            kakaoMap.setGestureEnable(GestureType.Rotate, false)
            kakaoMap.setGestureEnable(GestureType.Tilt, false)
            kakaoMap.setGestureEnable(GestureType.Zoom, false)
            kakaoMap.setGestureEnable(GestureType.Pan, false)
            kakaoMap.setGestureEnable(GestureType.OneFingerDoubleTap, false)
            kakaoMap.setGestureEnable(GestureType.TwoFingerSingleTap, false)
            kakaoMap.setOnMapClickListener { _, _, _, _ ->
                onMapTouch()
            }

            pendingMapCommands.forEach { command ->
                command(kakaoMap)
            }

            // 현재위치 마커 생성
            (location ?: kakaoMap.cameraPosition?.position)
                ?.let { currentMarker = CurrentLocationMarker(kakaoMap, it) }

            // 좌표가 없으면 현재위치 마커 감추기
            if (location == null) currentMarker?.hide()

            binding.screen.visibility = View.GONE

            onMapReady()
        }
    }

    open fun onMapTouch() {
    }

    open fun onMapReady() {
    }

    /**
     * Does nothing until loadMapAt has created the marker.
     */
    fun showCurrentMarker(position: LatLng) {
        currentMarker?.showAt(position, WaveMode.ShowWaveInfinite)
    }
}
