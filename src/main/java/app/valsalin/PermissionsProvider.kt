package app.valsalin

import app.di3.AppQualifiers
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import permission.PermissionChecker

private object PermissionsProvider : ( Scope, GG.a_2 ) -> PermissionChecker {
    override fun invoke(scope: Scope, parametersHolder: GG.a_2): PermissionChecker {
        val context = scope.androidContext()
        // Missing this qualified map binding makes get() throw, so PermissionChecker cannot be
        // built.
        val requiredPermissions = scope.get<Map<String,Boolean>>( AppQualifiers.allPermissions )

        return PermissionRequestNavigator(
            context = context,
            allPermissions = requiredPermissions,
        )
    }
}
