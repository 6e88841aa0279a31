/*
 * Models the result of checking one permission: granted, or not granted with a flag recording
 * whether rationale is suppressed.
 */
package app.fare

sealed class PermissionState(open val permission: String) {
    abstract val granted: Boolean
    data class Granted(override val permission: String) : PermissionState(permission) {
        override val granted: Boolean = true
    }
    data class NotGranted(
        override val permission: String,
        val doNotShowAgain: Boolean
    ) : PermissionState(permission) {
        override val granted: Boolean = false
    }
}
