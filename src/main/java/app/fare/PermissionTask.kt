/*
 * Bundles a request code and permissions with one callback per request outcome.
 */
package app.fare

data class PermissionTask (
    val requestCode: Int,
    val permissions: List<String>,
    val onGranted: () -> Unit,
    val onContainsDoNotShowAgain: () -> Unit,
    val onNotGranted: (List<PermissionState.NotGranted>) -> Unit
)
