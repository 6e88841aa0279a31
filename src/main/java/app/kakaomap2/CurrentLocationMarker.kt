/*
 * Draws a current-location marker on a KakaoMap as three labels in one layer: a centre marker, an
 * optional direction arrow and a pulsing wave beneath them. All three labels are created hidden in
 * the constructor. showAt shows the marker, glides it to a point, and switches the arrow and the
 * wave on or off. hide hides the labels and stops the wave. The arrow and wave follow the marker
 * only while they share its transform, which is added when each is shown and removed when it is
 * hidden. Any label or the animator is null when the map has no label manager, and every call then
 * skips it.
 */
package app.kakaomap2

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

class CurrentLocationMarker(map: KakaoMap, location: LatLng, currentMarkerRes: CurrentMarkerRes = CurrentMarkerRes.IconMarkerRes) {
    /**
     * These initializers run in declaration order, so all three labels exist before the wave
     * animator is built.
     */
    private val markerLabel: Label? = createMarkerLabel(map, location, currentMarkerRes)
    private val directionLabel: Label? = createDirectionLabel(map, location, currentMarkerRes)
    private val waveLabel: Label? = createWaveLabel(map, location)

    private val waveAnimator: LabelAnimator? = createWaveAnimator(map)

    private fun createDirectionLabel(map: KakaoMap, location: LatLng, currentMarkerRes: CurrentMarkerRes): Label? {
        // An anchor of (0.5, 1.1) puts the point just below the arrow's bottom edge, so the arrow
        // sits slightly above the location.
        return map.labelManager?.let { manager ->
            manager.getOrAddLayer(LABEL_ID)?.addLabel(
                LabelOptions.from(location)
                    .setStyles(LabelStyle.from(currentMarkerRes.directionResId).setAnchorPoint(0.5f, 1.1f))
                    .setRank(LABEL_RANK_CURRENT_ROTATION)
                    .setClickable(false)
                    .setTransform(TransformMethod.AbsoluteRotation_Decal)
                    .setVisible(false)
            )
        }
    }

    private fun createMarkerLabel(map: KakaoMap, location: LatLng, currentMarkerRes: CurrentMarkerRes): Label? {
        // Only the marker label gets LABEL_ID as its id; it also names the shared layer.
        return map.labelManager?.let { manager ->
            manager.getOrAddLayer(LABEL_ID)?.addLabel(
                LabelOptions.from(LABEL_ID, location)
                    .setStyles(LabelStyle.from(currentMarkerRes.currentMarkerResId).setAnchorPoint(0.5f, 0.5f))
                    .setRank(LABEL_RANK_CURRENT)
                    .setClickable(false)
                    .setTransform(TransformMethod.AbsoluteRotation_Decal)
                    .setVisible(false)
            )
        }
    }

    private fun createWaveAnimator(map: KakaoMap): LabelAnimator? {
        // At the end the wave label is hidden but kept, so later startWave calls can reuse it.
        val animation = ScaleAlphaAnimations.from(WAVE_ANIMATION_ID)
            .setInitAlpha(0.8f).setInitScale(0.3f, 0.3f)
            .setResetToInitialState(false).setHideLabelAtStop(true).setRemoveLabelAtStop(false)
        // A zero-length step that snaps the wave back to 0.3 scale and 0.8 alpha.
        val animShow = ScaleAlphaAnimation.from(0.3f, 0.3f, 0.8f).setInterpolation(Interpolation.CubicOut).setDuration(0)
        // Grows the wave to full size while fading it to alpha 0 over 3000 ms.
        val animFadeOut = ScaleAlphaAnimation.from(1f, 1f, 0f).setInterpolation(Interpolation.CubicOut).setDuration(3000)
        // Three grow-and-snap pairs make one run of about 9000 ms before the stop listener fires.
        repeat(3) {
            animation.addScaleAlphaAnimation(animFadeOut, animShow)
        }
        return map.labelManager?.addAnimator(animation)
    }

    private fun createWaveLabel(map: KakaoMap, location: LatLng): Label? {
        return map.labelManager?.let { manager ->
            manager.getOrAddLayer(LABEL_ID)?.addLabel(
                LabelOptions.from(location)
                    .setStyles(
                        LabelStyle.from(waveResId).setAnchorPoint(0.5f, 0.5f)
                            .setIconTransition(LabelTransition.from(Transition.None, Transition.None))
                    )
                    .setRank(LABEL_RANK_WAVE).setClickable(false).setTransform(TransformMethod.AbsoluteRotation_Decal)
                    .setVisible(false)
            )
        }
    }

    // Restarts the wave whenever it finishes, as long as the map is visible
    private val stopListener by lazy {
        OnLabelAnimationStopListener { labelAnimator ->
            if (map.isVisible) {
                startWave()
            }
        }
    }

    /**
     * Returns the one lazily built listener, so the same instance is set on every call.
     */
    private val waveStopListener: OnLabelAnimationStopListener
        get() = stopListener

    private fun removeShareTransform() {
        markerLabel?.removeShareTransform(waveLabel)
    }

    /**
     * Without a listener, a finished run is not restarted.
     */
    private fun removeStopListener() {
        waveAnimator?.let { animator ->
            if (animator.stopListener != null)
                animator.setOnAnimationStopListener(null)
        }
    }

    private fun addShareTransform() {
        markerLabel?.addShareTransform(waveLabel)
    }

    /**
     * The wave is tied to the marker before it starts, so it plays around the marker as it moves.
     */
    private fun startWave() {
        addShareTransform()
        waveAnimator?.addLabels(waveLabel)
        waveAnimator?.start()
    }

    /**
     * The wave label itself is not hidden here; the animator is set to hide it when it stops.
     */
    fun hide() {
        markerLabel?.hide()
        directionLabel?.hide()
        stopWave()
    }

    private fun stopWave() {
        removeShareTransform()
        waveAnimator?.stop()
        removeStopListener()
    }

    /**
     * Only the marker is moved, over 1000 ms; the arrow and wave follow while they share its
     * transform.
     */
    fun moveTo(location: LatLng) {
        markerLabel?.moveTo(location, 1000)
    }

    /**
     * directionBearing is in degrees; for example, 90f turns into about 1.5708 radians for
     * rotateTo.
     */
    fun showAt(location: LatLng, waveOption: WaveMode, directionBearing: Float? = null) {
        markerLabel?.show()

        if (directionBearing == null) {
            directionLabel?.hide()
            markerLabel?.removeShareTransform(directionLabel)
        }
        else {
            markerLabel?.addShareTransform(directionLabel)
            directionLabel?.show()
            directionLabel?.rotateTo(Math.toRadians(directionBearing.toDouble()).toFloat(), 100)
        }

        markerLabel?.moveTo(location, 1000)

        // ShowWave clears the listener, so the wave plays three cycles once; ShowWaveInfinite sets
        // it, so each run starts again.
        when (waveOption) {
            WaveMode.NoWave -> stopWave()
            WaveMode.ShowWave -> {
                startWave()
                removeStopListener()
            }
            WaveMode.ShowWaveInfinite -> {
                startWave()
                waveAnimator?.setOnAnimationStopListener(waveStopListener)
            }
        }
    }

    companion object {
        private val waveResId = DrawableResources.nodpi_bg_160_wave

        /**
         * These ranks order the labels, with the marker highest, the arrow next and the wave
         * lowest.
         */
        const val LABEL_RANK_CURRENT = 200_000L
        const val LABEL_RANK_CURRENT_ROTATION = 199_999L
        const val LABEL_RANK_WAVE = 199_998L

        const val LABEL_ID = "current_location"
        const val WAVE_ANIMATION_ID = "current_location_wave"
    }
}
