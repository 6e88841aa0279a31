/*
 * Interface for checking and requesting runtime permissions through an activity. The outcome
 * arrives in the callback given to registerForActivityResult, so that call comes before
 * requestPermissions.
 */
package app.permission2

import androidx.appcompat.app.AppCompatActivity

// FIXME 나중에 정품 activity request 방식으로 바꾸자
@Deprecated(message = "나중에 정품 activity request 방식으로 바꾸자")
interface PermissionHandler {
    /**
     * Denied and Blocked each carry the permission strings that fell into that case.
     */
    sealed class PermissionResult {
        object Granted : PermissionResult()
        class Denied(val deniedList:List<String>) : PermissionResult()
        class Blocked(val blockedList:List<String>) : PermissionResult()
    }

    fun registerForActivityResult(activity: AppCompatActivity, callBack : (PermissionResult) -> Unit)

    fun checkPermission(permissions : Array<String>) : Boolean
    fun requestPermissions(permissions: Array<String>)
}
