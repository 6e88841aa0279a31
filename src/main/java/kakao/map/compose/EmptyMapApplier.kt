/*
 * Declares a private, empty subclass of OverlayGroup with no members.
 */
package kakao.map.compose

import app.overlay.OverlayGroup

@Suppress("unused")
private class EmptyMapApplier : OverlayGroup() {
}
