/*
 * Returns true when the string lacks the case-sensitive CAR_SHARING_ prefix.
 */
package app.rental.launch

internal fun String.notCarSharing(): Boolean = !startsWith("CAR_SHARING_")
