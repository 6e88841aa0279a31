package com.kakao.rentcar.sharing.presentation.main

import dH.a_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Cancellation must propagate so the scope can stop; other errors are only logged and end
 * collection.
 */
class AzimuthCollector(
    private val fragment: SharingMainFragment,
    private val logTree: a_2.a_3,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fragment.azimuthProvider
                .listen()
                .collect(AzimuthFlowCollector(fragment))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
