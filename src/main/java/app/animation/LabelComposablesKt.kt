/*
 * Places one map label as a Compose node whose node object is a LabelOverlay. Three public Label
 * overloads take a composable icon, a drawable resource id or a ready Bitmap, and all pass their
 * settings to LabelImpl. LabelImpl builds a LabelStyle, adds the label to the map's label layer
 * when the node is created, and afterwards pushes only changed parameters onto the existing
 * overlay. It must be composed under a MapApplier, and it reads LocalCameraPositionState so that
 * tracking changes can be passed to the camera.
 */
package app.animation

import android.graphics.Bitmap
import android.graphics.PointF
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.label.LabelStyle
import com.kakao.vectormap.label.LabelTransition
import com.kakao.vectormap.label.TransformMethod
import com.brisavik.map.compose.utils.MapUnexpectedlyFinishedException
import kakao.map.compose.MapApplier
import kakao.map.compose2.LocalCameraPositionState
import app.overlay.LabelOverlay
import map.bitmap.BitmapScaleFactor
import map.bitmap.rememberComposeBitmap
import map.label.startTrackingCompat
import map.label.stopTrackingCompat
import java.util.UUID

@Composable
fun Label(position: LatLng, icon: @Composable () -> Unit, key: String = remember { UUID.randomUUID().toString() }, scale: BitmapScaleFactor? = null, anchor: Offset = LabelDefaults.anchor, rotation: Float = 0F, tag: String? = null, rank: Long = 0L, transition: LabelTransition? = LabelDefaults.mapLabelTransition, transform: TransformMethod? = LabelDefaults.transform, animate: Boolean = true, duration: Int = 300, visible: Boolean = true, clickable: Boolean = true, onClick: (Label) -> Unit = {}, applyDpScale: Boolean = true, tracking: Boolean = false, zoomLevel: Int = 0, content: @Composable () -> Unit = {}) {
    // The icon composable is turned into a Bitmap keyed by key and scale. The default key is a
    // UUID remembered at this call site, so it stays the same across recompositions.
    val bitmap = rememberComposeBitmap(key, scale) { icon() }
    LabelImpl(position = position, bitmap = bitmap, anchor = anchor, rotation = rotation, tag = tag, rank = rank, transition = transition, transform = transform, animate = animate, duration = duration, visible = visible, clickable = clickable, onClick = onClick, applyDpScale = applyDpScale, tracking = tracking, zoomLevel = zoomLevel, content = content)
}

@Composable
fun Label(position: LatLng, iconId: Int, anchor: Offset = LabelDefaults.anchor, rotation: Float = 0F, tag: String? = null, rank: Long = 0L, transition: LabelTransition? = LabelDefaults.mapLabelTransition, transform: TransformMethod? = LabelDefaults.transform, animate: Boolean = true, duration: Int = 300, visible: Boolean = true, clickable: Boolean = true, onClick: (Label) -> Unit = {}, applyDpScale: Boolean = true, tracking: Boolean = false, zoomLevel: Int = 0, content: @Composable () -> Unit = {}) {
    LabelImpl(position = position, iconId = iconId, anchor = anchor, rotation = rotation, tag = tag, rank = rank, transition = transition, transform = transform, animate = animate, duration = duration, visible = visible, clickable = clickable, onClick = onClick, applyDpScale = applyDpScale, tracking = tracking, zoomLevel = zoomLevel, content = content)
}

@Composable
fun Label(position: LatLng, bitmap: Bitmap, anchor: Offset = LabelDefaults.anchor, rotation: Float = 0F, tag: String? = null, rank: Long = 0L, transition: LabelTransition? = LabelDefaults.mapLabelTransition, transform: TransformMethod? = LabelDefaults.transform, animate: Boolean = true, duration: Int = 300, visible: Boolean = true, clickable: Boolean = true, onClick: (Label) -> Unit = {}, applyDpScale: Boolean = true, tracking: Boolean = false, zoomLevel: Int = 0, content: @Composable () -> Unit = {}) {
    LabelImpl(position = position, bitmap = bitmap, anchor = anchor, rotation = rotation, tag = tag, rank = rank, transition = transition, transform = transform, animate = animate, duration = duration, visible = visible, clickable = clickable, onClick = onClick, applyDpScale = applyDpScale, tracking = tracking, zoomLevel = zoomLevel, content = content)
}

@Composable
private fun LabelImpl(position: LatLng, iconId: Int? = null, bitmap: Bitmap? = null, anchor: Offset = LabelDefaults.anchor, rotation: Float = 0F, tag: String? = null, rank: Long = 0L, transition: LabelTransition? = LabelDefaults.mapLabelTransition, transform: TransformMethod? = LabelDefaults.transform, animate: Boolean = true, duration: Int = 300, visible: Boolean = true, clickable: Boolean = true, onClick: (Label) -> Unit = {}, applyDpScale: Boolean = true, tracking: Boolean = false, zoomLevel: Int = 0, content: @Composable () -> Unit = {}) {
    // Throws IllegalStateException when this is composed anywhere other than inside a composition
    // whose applier is a MapApplier.
    val mapApplier = checkNotNull(currentComposer.applier as? MapApplier)
    val cameraPositionState = LocalCameraPositionState.current
    // The style is rebuilt only when one of these keys changes. Rotation, rank, tag and visibility
    // are not keys because they are applied to the label directly. A new style instance is what
    // triggers update(labelStyle) below.
    val labelStyle = remember(iconId, bitmap, applyDpScale, anchor, zoomLevel, transition) {
        // iconId wins when both are given, although each overload passes only one. When both are
        // null, error() throws IllegalStateException.
        val style = if (iconId != null) {
            LabelStyle.from(iconId)
        } else {
            LabelStyle.from(bitmap ?: error("Error adding Label"))
        }
        style.setApplyDpScale(applyDpScale)
        style.setAnchorPoint(PointF(anchor.x, anchor.y))
        style.setZoomLevel(zoomLevel)
        style.setIconTransition(transition)
        style
    }

    // Runs once, when ComposeNode inserts the node, and uses the parameter values of that
    // composition.
    fun nodeFactory(): LabelOverlay {
        val map = mapApplier.map
        val options = LabelOptions.from(position)
        if (tag != null) {
            options.setTag(tag)
        }
        options.setStyles(labelStyle)
        options.setTransform(transform)
        options.setRank(rank)
        options.setClickable(clickable)
        options.setVisible(visible)
        // Throws if the map has no label manager or layer, for example after the map has finished.
        val label = map.labelManager?.layer?.addLabel(options) ?: throw MapUnexpectedlyFinishedException("Error adding Label")
        // The first tracking call goes to startTracking directly. Later toggles go through the
        // compat helpers, which also receive the camera position state.
        if (tracking) {
            map.trackingManager?.startTracking(label)
        }
        // The default rotation of zero makes no rotate call.
        if (rotation != 0F) {
            label.rotateTo(rotation)
        }
        return LabelOverlay(label, onClick)
    }

    // Each update block runs once on insertion, right after the factory. After that it runs only
    // when its value differs from the value in the previous composition.
    ComposeNode<LabelOverlay, MapApplier>(
        factory = ::nodeFactory,
        update = {
            update(onClick) {
                onLabelClick = it
            }
            update(labelStyle) { style ->
                val styles = overlay.styles.styles
                overlay.setStyles(style)
                overlay.invalidate()
                // Release the bitmaps held by the replaced styles
                for (oldStyle in styles) {
                    oldStyle.iconStyle.bitmap = null
                }
            }
            update(position) { position ->
                if (animate) {
                    overlay.moveTo(position, duration)
                } else {
                    overlay.moveTo(position)
                }
            }
            update(rotation) {
                // Rotation is always animated over 500, whatever animate and duration are set to.
                overlay.rotateTo(it, 500)
            }
            update(tracking) {
                if (it) {
                    mapApplier.map.trackingManager?.startTrackingCompat(overlay, cameraPositionState)
                } else {
                    mapApplier.map.trackingManager?.stopTrackingCompat(cameraPositionState)
                }
            }
            update(tag) {
                // Setting the tag to null keeps whatever tag the overlay already has.
                if (it != null) {
                    overlay.setTag(it)
                }
            }
            update(rank) {
                overlay.changeRank(it)
            }
            update(visible) {
                if (it) {
                    overlay.show()
                } else {
                    overlay.hide()
                }
            }
            update(clickable) {
                // A non-clickable label should not deliver onClick; the handler itself is swapped
                // by update(onClick) without recreating the node.
                overlay.setClickable(it)
            }
        },
        content = content
    )
}
