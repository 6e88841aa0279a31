/*
 * Three kinds of map point: pick-up, drop-off and driver.
 */
package app.operation

enum class MapPointType {
  PICK_UP,
  DROP_OFF,
  DRIVER
}
