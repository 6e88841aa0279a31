/*
 * Draws a current-location marker on a KakaoMap out of three labels in one layer: a location icon,
 * a direction arrow and a pulsing wave background. All three are created hidden when the overlay
 * is constructed. Each becomes null if the map has no label manager or layer, and every call on it
 * then does nothing. The location label shares its transform with the other two, so moving it
 * carries the arrow and wave along. showAt reveals and positions the marker and picks the wave
 * mode, and hide reverses that.
 */
package app.boarding.map

import app.kakaomap2.getOrAddLayer
import app.resources8.DrawableResources
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.animation.Interpolation
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelAnimator
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.label.LabelStyle
import com.kakao.vectormap.label.LabelTransition
import com.kakao.vectormap.label.OnLabelAnimationStopListener
import com.kakao.vectormap.label.TransformMethod
import com.kakao.vectormap.label.Transition
import com.kakao.vectormap.label.animation.ScaleAlphaAnimation
import com.kakao.vectormap.label.animation.ScaleAlphaAnimations

class CurrentLocationOverlay(map: KakaoMap, location: LatLng) {

    /**
     * Only this label gets LABEL_ID as its own id; the direction and wave labels are created
     * without an explicit id.
     */
    private val locationLabel: Label? = createLocationLabel(map, location)
    private val directionLabel: Label? = createDirectionLabel(map, location)
    private val waveLabel: Label? = createWaveLabel(map, location)
    private val waveAnimator: LabelAnimator? = createWaveAnimator(map)

    // Restarts the wave after each run while the map is visible
    private val stopListener by lazy {
        OnLabelAnimationStopListener {
            if (map.isVisible) {
                startWave()
            }
        }
    }

    /**
     * The wave label is not hidden directly: stopWave stops the animator, and the animator was set
     * to hide its labels when it stops.
     */
    fun hide() {
        locationLabel?.hide()
        directionLabel?.hide()
        stopWave()
    }

    /**
     * Animates over 1000 ms. The arrow and wave follow only while they share the location label's
     * transform.
     */
    fun moveTo(location: LatLng) {
        locationLabel?.moveTo(location, 1000)
    }

    fun showAt(
        location: LatLng,
        waveOption: WaveOption,
        directionBearing: Float? = null,
    ) {
        locationLabel?.show()
        // A null bearing hides the arrow and detaches it, so it no longer follows the location
        // label.
        if (directionBearing == null) {
            directionLabel?.hide()
            locationLabel?.removeShareTransform(directionLabel)
        } else {
            locationLabel?.addShareTransform(directionLabel)
            directionLabel?.show()
            // The bearing is in degrees and rotateTo takes radians, so 90f becomes about 1.5708,
            // applied over 100 ms.
            directionLabel?.rotateTo(Math.toRadians(directionBearing.toDouble()).toFloat(), 100)
        }
        locationLabel?.moveTo(location, 1000)
        when (waveOption) {
            WaveOption.NoWave -> {
                stopWave()
            }

            WaveOption.ShowWave -> {
                startWave()
                // Plays a single run: any listener left from an infinite run is cleared so the
                // wave does not restart.
                clearStopListener()
            }

            WaveOption.ShowWaveInfinite -> {
                startWave()
                // The listener restarts the wave after each run ends, but only while the map is
                // visible.
                waveAnimator?.setOnAnimationStopListener(stopListener)
            }
        }
    }

    /**
     * Reattaches the wave to the location label's transform and adds it to the animator before
     * each start, because stopWave detached it.
     */
    private fun startWave() {
        locationLabel?.addShareTransform(waveLabel)
        waveAnimator?.addLabels(waveLabel)
        waveAnimator?.start()
    }

    private fun stopWave() {
        locationLabel?.removeShareTransform(waveLabel)
        waveAnimator?.stop()
        clearStopListener()
    }

    private fun clearStopListener() {
        // Resets the listener only when one is set.
        if (waveAnimator?.stopListener != null) {
            waveAnimator?.setOnAnimationStopListener(null)
        }
    }

    /**
     * Centred on the location and given the highest of the three ranks.
     */
    private fun createLocationLabel(map: KakaoMap, location: LatLng): Label? {
        return map.labelManager?.let { manager ->
            manager.getOrAddLayer(LABEL_ID)?.addLabel(
                LabelOptions
                    .from(LABEL_ID, location)
                    .setStyles(
                        LabelStyle
                            .from(locationIconRes)
                            .setAnchorPoint(0.5f, 0.5f)
                    )
                    .setRank(LABEL_RANK_CURRENT)
                    .setClickable(false)
                    .setTransform(TransformMethod.AbsoluteRotation_Decal)
                    .setVisible(false)
            )
        }
    }

    /**
     * The 0.9 vertical anchor puts the pivot near the icon's bottom edge, so rotating swings the
     * arrow around the location point.
     */
    private fun createDirectionLabel(map: KakaoMap, location: LatLng): Label? {
        return map.labelManager?.let { manager ->
            manager.getOrAddLayer(LABEL_ID)?.addLabel(
                LabelOptions
                    .from(location)
                    .setStyles(
                        LabelStyle
                            .from(directionIconRes)
                            .setAnchorPoint(0.5f, 0.9f)
                    )
                    .setRank(LABEL_RANK_CURRENT_ROTATION)
                    .setClickable(false)
                    .setTransform(TransformMethod.AbsoluteRotation_Decal)
                    .setVisible(false)
            )
        }
    }

    /**
     * With no entrance or exit transition, the wave's appearance is left to the animator alone.
     */
    private fun createWaveLabel(map: KakaoMap, location: LatLng): Label? {
        return map.labelManager?.let { manager ->
            manager.getOrAddLayer(LABEL_ID)?.addLabel(
                LabelOptions
                    .from(location)
                    .setStyles(
                        LabelStyle
                            .from(waveBackgroundRes)
                            .setAnchorPoint(0.5f, 0.5f)
                            .setIconTransition(LabelTransition.from(Transition.None, Transition.None)),
                    )
                    .setRank(LABEL_RANK_WAVE)
                    .setClickable(false)
                    .setTransform(TransformMethod.AbsoluteRotation_Decal)
                    .setVisible(false)
            )
        }
    }

    /**
     * Each run plays three pulses, about 9 seconds in all. In each pulse, the end step grows the
     * wave to full scale while fading alpha from 0.8 to 0 over 3000 ms. The zero-duration start
     * step then snaps it back to scale 0.3 and alpha 0.8. The label is hidden at stop but stays in
     * the layer.
     */
    private fun createWaveAnimator(map: KakaoMap): LabelAnimator? {
        val scaleAlphaAnimationList = ScaleAlphaAnimations.from(WAVE_ANIMATION_ID)
            .setInitAlpha(0.8f)
            .setInitScale(0.3f, 0.3f)
            .setResetToInitialState(false)
            .setHideLabelAtStop(true)
            .setRemoveLabelAtStop(false)

        val scaleAlphaStart = ScaleAlphaAnimation.from(0.3f, 0.3f, 0.8f)
            .setInterpolation(Interpolation.CubicOut)
            .setDuration(0)
        val scaleAlphaEnd = ScaleAlphaAnimation.from(1.0f, 1.0f, 0.0f)
            .setInterpolation(Interpolation.CubicOut)
            .setDuration(3000)

        repeat(3) { scaleAlphaAnimationList.addScaleAlphaAnimation(scaleAlphaEnd, scaleAlphaStart) }

        return map.labelManager?.addAnimator(scaleAlphaAnimationList)
    }

    companion object {

        const val LABEL_ID = "current_location"
        const val WAVE_ANIMATION_ID = "current_location_wave"

        /**
         * Ranks descend from location to arrow to wave, which fixes how the three labels stack.
         */
        const val LABEL_RANK_CURRENT = 200000L
        const val LABEL_RANK_CURRENT_ROTATION = 199999L
        const val LABEL_RANK_WAVE = 199998L

        private val locationIconRes = DrawableResources.nodpi_ic_24_currentlocation
        private val directionIconRes = DrawableResources.img_32_pin_angle_blue
        private val waveBackgroundRes = DrawableResources.nodpi_bg_160_wave
    }
}
