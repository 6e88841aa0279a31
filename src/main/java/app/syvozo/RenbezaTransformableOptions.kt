/*
 * Holds zoom, rotation and double-tap settings for a transformable view, with defaults.
 */
package app.syvozo

data class RenbezaTransformableOptions(
  val enable: Boolean = true,
  val lockRotation: Boolean = true,
  val lockRotationOnZoomPan: Boolean = true,
  val lockDoubleTab: Boolean = false,
  val maxZoomLevel: Float = 5.0f,
  val minZoomLevel: Float = 1.0f,
  val doubleTapZoomLevel: Float = 2.0f
)
