package app.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Checks, and asks for when missing, the location permission that starting a ride needs. Made as a
 * fragment's field, so its request is registered before the fragment is created.
 */
class PermissionChecker(private val fragment: Fragment) {

    private var onGranted: () -> Unit = {}
    private var onDenied: () -> Unit = {}

    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) onGranted() else onDenied()
    }

    fun checkPermission(onGranted: () -> Unit, onDenied: () -> Unit) {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
        } else {
            this.onGranted = onGranted
            this.onDenied = onDenied
            launcher.launch(permission)
        }
    }
}
