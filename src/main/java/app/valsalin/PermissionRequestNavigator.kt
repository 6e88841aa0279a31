/*
 * Supplies the base permission handler's navigation step by starting the permission request
 * activity that Navigation builds for the given context.
 */
package app.valsalin

import android.content.Context
import app.navigation.Navigation
import app.ui.permission.BasePermissionHandler

class PermissionRequestNavigator(
    context: Context,
    permissions: Map<String, Boolean>,
) : BasePermissionHandler(
    context,
    permissions,
) {

    override fun navigateToPermissionRequest() {
        context.startActivity(Navigation.permissionRequest(context))
    }
}
