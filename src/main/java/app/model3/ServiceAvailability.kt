/*
 * Holds whether the service is available, as a single flag.
 */
package app.model3

data class ServiceAvailability(
    val available: Boolean,
)
