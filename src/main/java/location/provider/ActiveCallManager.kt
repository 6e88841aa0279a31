/*
 * Declares suspending lookups of calls and a pick id by code, plus a refresh trigger.
 */
package location.provider

import call.VerticalCallInfo

interface ActiveCallManager {
    suspend fun getInUsedCall(code: String): List<VerticalCallInfo>
    fun refreshActiveCalls()
    suspend fun getActivePickId(verticalCode: String): String?
}
