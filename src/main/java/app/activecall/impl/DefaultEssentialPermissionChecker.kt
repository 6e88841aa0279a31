/*
 * Answers whether the essential permissions are granted by delegating straight to the injected
 * permission checker's checkEssentials.
 */
package app.activecall.impl

import app.api6.EssentialPermissionChecker

class DefaultEssentialPermissionChecker(private val permissionManager: permission.PermissionChecker) : EssentialPermissionChecker {
    override fun hasEssentialPermission(): Boolean {
        return permissionManager.checkEssentials()
    }
}
