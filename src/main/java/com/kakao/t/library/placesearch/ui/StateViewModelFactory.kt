package com.kakao.t.library.placesearch.ui

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import mavericks.FragmentViewModelContext
import app.mavericks.MavericksViewModel
import app.mavericks.MavericksViewModelFactory
import app.mavericks.StateFactory
import mavericks._fragmentArgsProvider

class StateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : (StateFactory<MavericksViewModel<SearchResultContainerState>, SearchResultContainerState>) -> MavericksViewModel<SearchResultContainerState> {

    override fun invoke(factory: StateFactory<MavericksViewModel<SearchResultContainerState>, SearchResultContainerState>): MavericksViewModel<SearchResultContainerState> {
        // The key is the Java name of keyClass, not of viewModelClass. Any caller using the same
        // key class therefore asks for the same key.
        return MavericksViewModelFactory.get(
            viewModelClass.java,
            SearchResultContainerState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            keyClass.java.name,
            false,
            factory
        )
    }
}
