/*
 * The sole scene variant carries an optional waiting rank string, null by default.
 */
package com.kakao.mdrt.presentation.waiting

sealed class WaitingQueueScene{
    data class WaitingQueue(val waitingRank:String? = null) : WaitingQueueScene()
}
