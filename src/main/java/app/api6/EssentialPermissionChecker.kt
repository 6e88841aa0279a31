package app.api6

/**
 * 필요한 권한을 가지고 있는지 확인한다.
 */
fun interface EssentialPermissionChecker {
    /**
     * @return 모든 권한이 있으면 `true`, 권한이 없으면 `false`.
     */
    fun hasEssentialPermission(): Boolean
}
