package com.kakao.t.presentation.home.tabs

import androidx.fragment.app.Fragment
import com.kakao.t.presentation.home.HomeState
import app.mavericks.ActivityViewModelContext
import app.mavericks.FragmentArgsHelper
import app.mavericks.MavericksViewModel
import app.mavericks.MavericksViewModelFactory
import app.mavericks.StateFactory
import kotlin.reflect.KClass

class HomeStateViewModelInitializer(
    private val viewModelClass: KClass<out MavericksViewModel<HomeState>>,
    private val fragment: Fragment,
    private val keyProvider: () -> String
) : (StateFactory) -> MavericksViewModel<HomeState> {

    override fun invoke(stateFactory: StateFactory): MavericksViewModel<HomeState> {
        val cls = viewModelClass.java
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must only run after attachment.
        val requireActivity = fragment.requireActivity()
        val fragmentArgs = FragmentArgsHelper._fragmentArgsProvider(fragment)
        val viewModelContext = ActivityViewModelContext(requireActivity, fragmentArgs)
        // keyProvider is read on every invocation rather than captured when this initializer is
        // built.
        return MavericksViewModelFactory.get(cls, HomeState::class.java, viewModelContext, keyProvider(), initialStateFactory = stateFactory)
    }
}
