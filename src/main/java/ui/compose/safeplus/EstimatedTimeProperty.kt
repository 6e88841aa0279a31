/*
 * Keeps a private reference to AfterDispatchingState's estimatedTime property.
 */
package ui.compose.safeplus

import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

private val estimatedTimeProperty = AfterDispatchingState::estimatedTime
