package app.ui.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import base.ui.ProxyActivity
import base.ui.requestPermissions
import permission.PermissionChecker
import permission.PermissionChecker.PermissionResult
import io.reactivex.Single

abstract class BasePermissionHandler(
    protected val context: Context,
    private val essentialPermissions: Map<String, Boolean>,
) : PermissionChecker {
    /**
     * Only permissions mapped to true are checked. With none, this returns true.
     */
    override fun checkEssentials(): Boolean = check(
        essentialPermissions.filterValues { isEssential -> isEssential }.keys.toList(),
    )

    /**
     * Every permission must be granted. An empty list counts as granted.
     */
    override fun check(permissions: List<String>): Boolean =
        permissions.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

    override fun request(permissions: List<String>): Single<PermissionResult> {
        val filteredOutPermissionList = permissions.filterNot { permission ->
            // check if permission is already granted
            ContextCompat.checkSelfPermission(
                context,
                permission,
            ) == PackageManager.PERMISSION_GRANTED
        }

        // return if there are no permissions left in list.
        if (filteredOutPermissionList.isEmpty()) {
            // Resolves at once without launching the proxy activity.
            return Single.just(PermissionResult.GRANTED)
        }

        // Only the permissions not yet granted are requested.
        return ProxyActivity.requestPermissions(context, filteredOutPermissionList)
            .map { (activity, results) ->
                if (results.isEmpty()) {
                    // An empty result set means the request was interrupted, so nothing was granted.
                    return@map PermissionResult.NOT_GRANTED
                }

                // A single denial is enough to keep the result from counting as granted.
                val hasAtLeastOnePermissionsDenied = results.any { (_, mResult) ->
                    mResult != PackageManager.PERMISSION_GRANTED
                }

                if (hasAtLeastOnePermissionsDenied.not()) {
                    return@map PermissionResult.GRANTED
                }

                // Check if one of the permissions has been set to not ask again
                results.forEach { (mPermission, mResult) ->
                    if (mResult != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, mPermission).not()
                    ) {
                        return@map PermissionResult.DO_NOT_ASK_AGAIN
                    }
                }

                // Reached only when every denied permission still allows a rationale, so asking again is
                // possible.
                PermissionResult.NOT_GRANTED
            }
    }

    abstract override fun navigateToPermissionRequest()
}
