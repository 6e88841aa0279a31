package app.animation

import android.graphics.Bitmap
import android.graphics.PointF
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import app.overlay.AnimatedLabelOverlay
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.label.LabelStyle
import com.kakao.vectormap.label.LabelTransition
import com.kakao.vectormap.label.TransformMethod
import com.brisavik.map.compose.utils.MapUnexpectedlyFinishedException
import java.util.UUID
import kakao.map.compose.MapApplier
import kakao.map.compose2.CameraPositionState
import kakao.map.compose2.LocalCameraPositionState
import map.bitmap.BitmapScaleFactor
import map.bitmap.rememberComposeBitmap
import map.label.startTrackingCompat
import map.label.stopTrackingCompat

/**
 * Create a label with an animator with predefined Style.
 * @param position The label position.
 * @param animation The animator that gives motion to a label.
 * @param playMode Animation play mode
 * @param styleId Label style id
 * @param labelTag label tag
 * @param rank label rank
 * @param anchor label anchor point
 * @param transition label transition
 * @param transform label transform method
 * @param rotation label rotation
 * @param animate whether animate position changed.
 * @param animationDuration position change animation duration.
 * @param clickable Specifies whether a label is clickable
 * @param onLabelClick Function that is executed when label is clicked
 * @param tracking Whether the map follows the label
 * @param zoomLevel If style is configured to be drawn as a visible icon at a certain zoom level (such as zoom 11).
 */
@Composable
fun AnimatedLabel(
    position: LatLng,
    animation: AnimatorSpec,
    playMode: RepeatMode = RepeatMode.Once,
    styleId: Int? = null,
    anchor: Offset = LabelDefaults.anchor,
    rotation: Float = 0f,
    labelTag: String? = null,
    rank: Long = 0,
    transition: LabelTransition? = LabelDefaults.mapLabelTransition,
    transform: TransformMethod? = LabelDefaults.transform,
    animate: Boolean = true,
    animationDuration: Int = 300,
    clickable: Boolean = true,
    onLabelClick: (Label) -> Unit = {},
    tracking: Boolean = false,
    zoomLevel: Int = 0,
) = AnimatedLabelImpl(
    position = position,
    animation = animation,
    playMode = playMode,
    styleId = styleId,
    bitmap = null,
    anchor = anchor,
    rotation = rotation,
    labelTag = labelTag,
    rank = rank,
    transition = transition,
    transform = transform,
    animate = animate,
    animationDuration = animationDuration,
    clickable = clickable,
    onLabelClick = onLabelClick,
    tracking = tracking,
    zoomLevel = zoomLevel,
)

/**
 * Create a label with an animator with custom bitmap.
 * @param position The label position.
 * @param animation The animator that gives motion to a label.
 * @param playMode Animation play mode
 * @param bitmap Label bitmap image
 * @param labelTag label tag
 * @param rank label rank
 * @param anchor label anchor point
 * @param transition label transition
 * @param transform label transform method
 * @param rotation label rotation
 * @param clickable Specifies whether a label is clickable
 * @param animate whether animate position changed.
 * @param animationDuration position change animation duration.
 * @param onLabelClick Function that is executed when label is clicked
 * @param tracking Whether the map follows the label
 * @param zoomLevel If style is configured to be drawn as a visible icon at a certain zoom level (such as zoom 11).
 */
@Composable
fun AnimatedLabel(
    position: LatLng,
    animation: AnimatorSpec,
    playMode: RepeatMode = RepeatMode.Once,
    bitmap: Bitmap? = null,
    anchor: Offset = LabelDefaults.anchor,
    rotation: Float = 0f,
    labelTag: String? = null,
    rank: Long = 0,
    transition: LabelTransition? = LabelDefaults.mapLabelTransition,
    transform: TransformMethod? = LabelDefaults.transform,
    animate: Boolean = true,
    animationDuration: Int = 300,
    clickable: Boolean = true,
    onLabelClick: (Label) -> Unit = {},
    tracking: Boolean = false,
    zoomLevel: Int = 0,
) = AnimatedLabelImpl(
    position = position,
    animation = animation,
    playMode = playMode,
    styleId = null,
    bitmap = bitmap,
    anchor = anchor,
    rotation = rotation,
    labelTag = labelTag,
    rank = rank,
    transition = transition,
    transform = transform,
    animate = animate,
    animationDuration = animationDuration,
    clickable = clickable,
    onLabelClick = onLabelClick,
    tracking = tracking,
    zoomLevel = zoomLevel,
)

/**
 * Create a label with an animator with custom bitmap.
 * @param position The label position.
 * @param animation The animator that gives motion to a label.
 * @param playMode Animation play mode
 * @param labelTag label tag
 * @param rank label rank
 * @param anchor label anchor point
 * @param transition label transition
 * @param transform label transform method
 * @param rotation label rotation
 * @param clickable Specifies whether a label is clickable
 * @param animate whether animate position changed.
 * @param animationDuration position change animation duration.
 * @param onLabelClick Function that is executed when label is clicked
 * @param tracking Whether the map follows the label
 * @param zoomLevel If style is configured to be drawn as a visible icon at a certain zoom level (such as zoom 11).
 * @param icon A composable which draws a bitmap on the label.
 */
@Composable
fun AnimatedLabel(
    position: LatLng,
    animation: AnimatorSpec,
    playMode: RepeatMode = RepeatMode.Once,
    icon: @Composable () -> Unit,
    bitmapKey: String = remember { UUID.randomUUID().toString() },
    scaleFactor: BitmapScaleFactor? = null,
    anchor: Offset = LabelDefaults.anchor,
    rotation: Float = 0f,
    labelTag: String? = null,
    rank: Long = 0,
    transition: LabelTransition? = LabelDefaults.mapLabelTransition,
    transform: TransformMethod? = LabelDefaults.transform,
    animate: Boolean = true,
    animationDuration: Int = 300,
    clickable: Boolean = true,
    onLabelClick: (Label) -> Unit = {},
    tracking: Boolean = false,
    zoomLevel: Int = 0,
) {
    // The icon is rendered to a bitmap cached under bitmapKey. The default key is a random UUID
    // remembered at this call site, so each call site gets its own bitmap.
    val bitmap = rememberComposeBitmap(
        imageId = bitmapKey,
        bitmapScaleFactor = scaleFactor,
        content = { icon() },
    )
    AnimatedLabelImpl(
        position = position,
        animation = animation,
        playMode = playMode,
        bitmap = bitmap,
        anchor = anchor,
        rotation = rotation,
        labelTag = labelTag,
        rank = rank,
        transition = transition,
        transform = transform,
        animate = animate,
        animationDuration = animationDuration,
        clickable = clickable,
        onLabelClick = onLabelClick,
        tracking = tracking,
        zoomLevel = zoomLevel,
    )
}

@Composable
private fun AnimatedLabelImpl(
    position: LatLng,
    animation: AnimatorSpec,
    playMode: RepeatMode = RepeatMode.Once,
    styleId: Int? = null,
    bitmap: Bitmap? = null,
    anchor: Offset = LabelDefaults.anchor,
    rotation: Float = 0f,
    labelTag: String? = null,
    rank: Long = 0,
    transition: LabelTransition? = LabelDefaults.mapLabelTransition,
    transform: TransformMethod? = LabelDefaults.transform,
    animate: Boolean = true,
    animationDuration: Int = 300,
    clickable: Boolean = true,
    onLabelClick: (Label) -> Unit = {},
    tracking: Boolean = false,
    zoomLevel: Int = 0,
) {
    // This only works inside content composed by a MapApplier. Anywhere else it throws.
    val mapApplier = currentComposer.applier as? MapApplier ?: error("Required value was null.")
    val cameraPositionState = LocalCameraPositionState.current
    // make style
    val style = remember(anchor, bitmap, styleId, zoomLevel, transition) {
        when {
            // A style id takes precedence over a bitmap. With neither one, there is nothing to
            // draw, and composition fails.
            styleId != null -> LabelStyle.from(styleId)
            bitmap != null -> LabelStyle.from(bitmap)
            else -> error("Error adding Label")
        }.apply {
            setAnchorPoint(PointF(anchor.x, anchor.y))
            setZoomLevel(zoomLevel)
            setIconTransition(transition)
        }
    }

    // The factory runs once per node. Animation and transform are read only here, so later changes
    // to them do not reach the existing label.
    ComposeNode<AnimatedLabelOverlay, MapApplier>(
        factory = {
            createLabelOverlay(
                mapApplier = mapApplier,
                position = position,
                tracking = tracking,
                rotation = rotation,
                animation = animation,
                onLabelClick = onLabelClick,
                labelTag = labelTag,
                style = style,
                transform = transform,
                rank = rank,
                clickable = clickable,
            )
        },
        update = {
            bindLabelNode(
                playMode = playMode,
                onLabelClick = onLabelClick,
                style = style,
                position = position,
                rotation = rotation,
                tracking = tracking,
                labelTag = labelTag,
                rank = rank,
                clickable = clickable,
                animate = animate,
                animationDuration = animationDuration,
                mapApplier = mapApplier,
                cameraPositionState = cameraPositionState,
            )
        }
    )
}

/**
 * Sets the initial tracking, rotation, tag and style itself, because the matching update() blocks
 * skip insertion.
 */
private fun createLabelOverlay(
    mapApplier: MapApplier,
    position: LatLng,
    tracking: Boolean,
    rotation: Float,
    animation: AnimatorSpec,
    onLabelClick: (Label) -> Unit,
    labelTag: String?,
    style: LabelStyle,
    transform: TransformMethod?,
    rank: Long,
    clickable: Boolean,
): AnimatedLabelOverlay {
    val map = mapApplier.map

    // The tag is applied only when it is non-null.
    val options = LabelOptions.from(position)
        .apply { labelTag?.let { setTag(it) } }
        .setStyles(style)
        .setTransform(transform)
        .setRank(rank)
        .setClickable(clickable)

    // A missing label manager or layer aborts creation instead of returning a node with no label.
    val label = map.getLabelManager()?.getLayer()?.addLabel(options) ?: error("Error adding Label")

    if (tracking) map.getTrackingManager()?.startTracking(label)
    // 0 is the default, so rotating to it would change nothing.
    if (rotation != 0f) label.rotateTo(rotation)

    // This runs after the label is added and tracking has possibly started. A null manager at this
    // point throws.
    val animator =
        AmlCodes.generateAnimation(animation).let { map.getLabelManager()?.addAnimator(it) }
            ?: throw MapUnexpectedlyFinishedException("Error adding LabelAnimator")

    return AnimatedLabelOverlay(label, onLabelClick, animator)
}

private fun Updater<AnimatedLabelOverlay>.bindLabelNode(
    playMode: RepeatMode,
    onLabelClick: (Label) -> Unit,
    style: LabelStyle,
    position: LatLng,
    rotation: Float,
    tracking: Boolean,
    labelTag: String?,
    rank: Long,
    clickable: Boolean,
    animate: Boolean,
    animationDuration: Int,
    mapApplier: MapApplier,
    cameraPositionState: CameraPositionState,
) {
    set(playMode) {
        // The stop listener is swapped before stop(), so this stop is reported under the new mode.
        // Outside Infinite, no listener is left attached.
        if (it == RepeatMode.Infinite) {
            animator.setOnAnimationStopListener(onStopListener)
            animator.stop()
        } else {
            animator.setOnAnimationStopListener(null)
            animator.stop()
        }
        // Every mode change stops the animator first. Stop leaves it halted, and the other modes
        // re-add the label and start again.
        if (it != RepeatMode.Stop) {
            animator.addLabels(overlay)
            animator.start()
        }
    }

    // The stored callback is replaced in place, so clicks use the latest lambda without recreating
    // the label.
    update(onLabelClick) { this.onLabelClick = it }

    update(style) {
        val oldStyles = overlay.getStyles().getStyles()
        overlay.setStyles(it)
        overlay.invalidate()
        // Old bitmaps are cleared only after the label has switched to the new style and been
        // invalidated, so the label is never redrawn from a style whose bitmap is gone.
        oldStyles.forEach { s -> s.iconStyle.bitmap = null }
    }

    update(position) {
        // animate is read only when the position changes. Toggling it alone does not move the
        // label.
        if (animate) overlay.moveTo(it, animationDuration) else overlay.moveTo(it)
    }

    update(rotation) {
        // Rotation changes always animate over 500 ms, whatever animate is set to.
        overlay.rotateTo(it, 500)
    }

    update(tracking) {
        if (it) {
            mapApplier.map.getTrackingManager()
                ?.run { startTrackingCompat(overlay, cameraPositionState) }
        } else {
            mapApplier.map.getTrackingManager()
                ?.run { stopTrackingCompat(cameraPositionState) }
        }
    }

    // A null tag is ignored, so the previously set tag stays on the label.
    update(labelTag) { it?.let { tag -> overlay.setTag(tag) } }
    update(rank) { overlay.changeRank(it) }
    update(clickable) { overlay.setClickable(it) }
}
