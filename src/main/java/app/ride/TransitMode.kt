/*
 * Three transit modes, where BUS_AND_SUBWAY is its own value rather than a combination of flags.
 */
package app.ride

enum class TransitMode {
  BUS, SUBWAY, BUS_AND_SUBWAY,
}
