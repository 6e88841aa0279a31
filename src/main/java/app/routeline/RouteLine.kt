/*
 * Adds a route line to the map as a Compose node; the factory builds options from segments and
 * adds the line, and update pushes each changed parameter to the overlay.
 */
package app.routeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.currentComposer
import app.overlay.RouteLineOverlay
import com.kakao.vectormap.route.RouteLineOptions
import com.brisavik.map.compose.utils.MapUnexpectedlyFinishedException
import kakao.map.compose.MapApplier

@Composable
fun RouteLine(
    segments: List<RouteLineSegmentData>,
    tag: String? = null,
    visible: Boolean = true,
    zOrder: Int = RouteLineDefaults.ZOrder
) {
    // Null when this composable is not placed under a MapApplier; the factory then throws instead
    // of adding the line.
    val mapApplier = currentComposer.applier as? MapApplier
    ComposeNode<RouteLineOverlay, MapApplier>(
        factory = {
            val map = mapApplier?.map ?: throw IllegalStateException("Error adding routeLine")
            var options = RouteLineOptions.from(segments.map {
                it.buildSegment()
            })
            tag?.let { options.setTag(it) }
            options.setZOrder(zOrder)
            options.setVisible(visible)

            map.routeLineManager?.layer?.addRouteLine(options)?.let{
                // A missing manager, layer or added line ends in MapUnexpectedlyFinishedException
                // rather than a null node.
                RouteLineOverlay(it)
            }?: throw MapUnexpectedlyFinishedException("Error adding routeLine")
        },
        update = {
            set(segments){
                this.overlay.changeSegments(
                    it.map { it.buildSegment() }
                )
            }
            set(tag){
                // Setting tag to null leaves the previously set tag on the overlay.
                it?.let {
                    this.overlay.setTag(it)
                }
            }
            set(visible){
                if(it) this.overlay.show() else this.overlay.hide()
            }
            set(zOrder) {
                this.overlay.setZOrder(it)
            }
        }
    )
}
