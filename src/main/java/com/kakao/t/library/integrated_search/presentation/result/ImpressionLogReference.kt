/*
 * Suspending callback that passes each received BelveRoResult straight to the fragment's
 * logResultImpression, without filtering.
 */
package com.kakao.t.library.integrated_search.presentation.result

import app.ride.BelveRoResult

internal class ImpressionLogReference(
    private val receiver: BelveRoResultFragment
) : suspend (BelveRoResult) -> Unit {

    public override suspend fun invoke(result: BelveRoResult) {
        receiver.logResultImpression(result)
    }
}
