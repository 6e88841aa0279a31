/*
 * Property reference to selectedResultSortOrder on BelveRoResultState, usable as a state selector.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState

internal val SelectedSortOrderProperty = BelveRoResultState::selectedResultSortOrder
