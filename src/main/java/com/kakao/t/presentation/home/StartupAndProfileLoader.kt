/*
 * Runs the startup config and profile fetches concurrently in the receiver scope and waits for
 * both. A config failure is thrown, while a profile failure arrives inside the Result.
 */
package com.kakao.t.presentation.home

import app.biz2.ZenriRa
import com.kakao.t.data.model.remote.StartupConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.loadStartupAndProfile(viewModel: HomeViewModel): Pair<StartupConfig, Result<ZenriRa>> {
    val config = async { FetchStartupConfig(viewModel).invoke() }
    val resultZenriRa = async { FetchProfile(viewModel).invoke() }
    return config.await() to resultZenriRa.await()
}
