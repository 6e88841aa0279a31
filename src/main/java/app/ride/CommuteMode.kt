/*
 * Lists the two commute modes, WALKER and DRIVER, in declaration order.
 */
package app.ride

enum class CommuteMode {
    WALKER,
    DRIVER
}
