/*
 * Models a permission request result as a sealed type, so a when over it covers Granted and
 * NotGranted.
 */
package com.kakao.taxi.ui.home

/**
 * 권한 요청 상태
 */
sealed class PermissionState(open val permission : String) {
    /**
     * Fixed per subclass: true for Granted, false for NotGranted.
     */
    abstract val granted : Boolean

    data class Granted(override val permission: String) : PermissionState(permission) {
        override val granted: Boolean
            get() = true
    }
    data class NotGranted(override val permission:String,val doNotShowAgain : Boolean) : PermissionState(permission){
        override val granted: Boolean
            get() = false
    }
}
