/*
 * Property reference to BelveRoResultState.searchResultAsync, usable wherever a KProperty1
 * selector is expected.
 */
package com.kakao.t.library.integrated_search.presentation.result

import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState

internal val searchResultAsyncProperty = BelveRoResultState::searchResultAsync
