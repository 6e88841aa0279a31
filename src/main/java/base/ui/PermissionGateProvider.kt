/*
 * Supplies the PermissionChecker from the Koin container as a lazy initializer.
 */
package base.ui

import app.koin.KoinManager
import permission.PermissionChecker

internal object PermissionGateProvider : () -> PermissionChecker {
    override fun invoke(): PermissionChecker = KoinManager.koin.get<PermissionChecker>()
}
