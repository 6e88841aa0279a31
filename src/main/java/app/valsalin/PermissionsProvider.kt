/*
 * Builds the PermissionChecker as a PermissionRequestNavigator from the Android context and a
 * permission map.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import app.di3.allPermissions
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import permission.PermissionChecker

internal object PermissionsProvider : ( Scope, ParametersHolder ) -> PermissionChecker {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PermissionChecker {
        val context = scope.androidContext()
        // The map is looked up by the allPermissions qualifier, not by type alone, so other
        // Map<String, Boolean> bindings cannot be picked up here.
        val requiredPermissions = scope.get<Map<String,Boolean>>( allPermissions )

        return PermissionRequestNavigator(
            context = context,
            permissions = requiredPermissions,
        )
    }
}
