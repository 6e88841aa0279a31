/*
 * Two-state flag: no map mode, or the mode that targets the map.
 */
package booking.cancellation

sealed class MapMode {
  data object NoMapMode : MapMode()
  data object ToMapMode : MapMode()
}
