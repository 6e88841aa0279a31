/*
 * Feeds a ticker into LockStateCollector, with the first tick after 30 seconds and then every 15
 * seconds, until cancelled.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.channels.ticker

import kotlinx.coroutines.flow.receiveAsFlow

import timber.log.Timber

import java.util.concurrent.CancellationException

internal class LockStatePollJob(
    private val lock: TbitHubLock,
    private val logTree: Timber.Tree
) {
    suspend operator fun invoke() {
        try {
            val flow = ticker(15L * 1000, 30L * 1000, coroutineContext)
                .receiveAsFlow()
            flow.collect(LockStateCollector(lock))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
