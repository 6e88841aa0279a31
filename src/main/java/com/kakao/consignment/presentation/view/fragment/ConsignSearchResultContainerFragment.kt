/*
 * Gives the place-search result container a PlaceSearchViewModel scoped to this fragment, so each
 * container keeps separate search state.
 */
package com.kakao.consignment.presentation.view.fragment

import com.airbnb.mvrx.fragmentViewModel
import com.kakao.t.library.placesearch.ui.PlaceSearchViewModel
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment

class ConsignSearchResultContainerFragment : SearchResultContainerFragment() {
  override val viewModel: PlaceSearchViewModel by fragmentViewModel()
}
