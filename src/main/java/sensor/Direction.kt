/*
 * Three-valued enum with the constants FROM, TO and NONE, and no other members.
 */
package sensor

enum class Direction {
  FROM,
  TO,
  NONE
}
