package com.kakao.t.library.integrated_search.presentation.fragment

import com.airbnb.mvrx.fragmentViewModel
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import app.home.items.BelveRoViewModel

/**
 * ## 혼합 검색결과 컨테이너 프래그먼트
 *
 * 이 프래그먼트는 SearchResultContainerFragment 를 상속받고 있으며, 이 곳에서는 ViewModel 만 [BelveRoViewModel] 로 변경했습니다.
 *
 * @see SearchResultContainerFragment
 */
class BelveRoResultContainerFragment : SearchResultContainerFragment() {
    /**
     * fragmentViewModel scopes this ViewModel to this fragment, so each instance gets its own,
     * kept across configuration changes.
     */
    override val viewModel: BelveRoViewModel by fragmentViewModel()
}
