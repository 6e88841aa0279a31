/*
 * Resets the camera to zero rotation and tilt when the compass is tapped; setUpCommonConfig
 * installs it on maps started through startAndAwait.
 */
package app.kakaomap2

import com.kakao.vectormap.Compass
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory

class CompassResetListener : KakaoMap.OnCompassClickListener {
    override fun onCompassClicked(kakaoMap: KakaoMap, compass: Compass?) {
        // Builds from the current position, so target and zoom stay put, animated with duration
        // 300.
        kakaoMap.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.from(
                    CameraPosition.Builder(kakaoMap.cameraPosition)
                        .setRotationAngle(0.0)
                        .setTiltAngle(0.0)
                )
            ),
            CameraAnimation.from(300)
        )
    }
}
