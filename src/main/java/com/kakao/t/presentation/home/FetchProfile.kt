/*
 * Loads the profile with refresh forced on and returns it, or its failure, as a Result. Only
 * cancellation escapes as an exception, so coroutine cancellation still propagates.
 */
package com.kakao.t.presentation.home

import app.biz2.ZenriRa
import java.util.concurrent.CancellationException

internal class FetchProfile(
    private val viewModel: HomeViewModel,
) {
    suspend operator fun invoke(): Result<ZenriRa> = try {
        Result.success(viewModel.bizRepository.getProfile(refresh = true))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
