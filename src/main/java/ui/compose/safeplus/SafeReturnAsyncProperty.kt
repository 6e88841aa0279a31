/*
 * Keeps a private reference to AfterDispatchingState's getSafeReturnAsync function.
 */
package ui.compose.safeplus

import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

private val safeReturnAsyncProperty = AfterDispatchingState::getSafeReturnAsync
