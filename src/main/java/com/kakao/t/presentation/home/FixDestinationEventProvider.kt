/*
 * Returns the given fix-destination event unchanged, as a suspending call.
 */
package com.kakao.t.presentation.home

private suspend fun HomeViewModel.provideFixDestinationEvent(
    event: HomeViewModel.FixDestinationEvent,
) = event
