/*
 * Declares three boolean flags, each read as a Flow and changed through an argument-free suspend
 * setter.
 */
package app.settings3

import kotlinx.coroutines.flow.Flow

interface ShareSettings {
    fun isShownInfo(): Flow<Boolean>
    suspend fun setIsShownInfo()

    fun isShownLocationShareTooltip(): Flow<Boolean>
    suspend fun setIsShownLocationShareTooltip()

    fun isCheckedShareTalkDialog(): Flow<Boolean>
    suspend fun setIsCheckedShareTalkDialog()
}
