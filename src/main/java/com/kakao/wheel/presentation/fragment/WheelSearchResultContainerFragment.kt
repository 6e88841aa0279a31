/*
 * Subclasses SearchResultContainerFragment only to supply its view model, a PlaceSearchViewModel
 * scoped to this fragment by MvRx's fragmentViewModel delegate.
 */
package com.kakao.wheel.presentation.fragment

import com.airbnb.mvrx.fragmentViewModel
import com.kakao.t.library.placesearch.ui.PlaceSearchViewModel
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment

class WheelSearchResultContainerFragment : SearchResultContainerFragment() {
    override val viewModel: PlaceSearchViewModel
        by fragmentViewModel()
}
