/*
 * Collects outcome callbacks through settable properties, then copies them into an immutable
 * PermissionTask; each callback defaults to a no-op, so unset outcomes do nothing.
 */
package app.fare

class PermissionTaskBuilder(
    private val requestCode: Int,
    private val permissions: List<String>
) {
    var onGranted: () -> Unit = {}
    var onContainsDoNotShowAgain: () -> Unit = {}
    var onNotGranted: (List<PermissionState.NotGranted>) -> Unit = {}

    fun build() = PermissionTask(
        requestCode = requestCode,
        permissions = permissions,
        onGranted = onGranted,
        onContainsDoNotShowAgain = onContainsDoNotShowAgain,
        onNotGranted = onNotGranted
    )
}
