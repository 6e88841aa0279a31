package com.kakao.t.presentation.home.tabs

import androidx.fragment.app.Fragment
import com.kakao.t.presentation.home.CategoryState
import app.mavericks.ActivityViewModelContext
import app.mavericks.FragmentArgsHelper
import app.mavericks.MavericksViewModel
import app.mavericks.MavericksViewModelFactory
import app.mavericks.StateFactory
import kotlin.reflect.KClass

class CategoryStateViewModelInitializer(
    private val viewModelClass: KClass<out MavericksViewModel<CategoryState>>,
    private val fragment: Fragment,
    private val keyProvider: () -> String
) : (StateFactory) -> MavericksViewModel<CategoryState> {

    override fun invoke(stateFactory: StateFactory): MavericksViewModel<CategoryState> {
        val cls = viewModelClass.java
        // requireActivity throws IllegalStateException when the fragment is detached, so call this
        // only after the fragment is attached.
        val requireActivity = fragment.requireActivity()
        val fragmentArgs = FragmentArgsHelper._fragmentArgsProvider(fragment)
        val viewModelContext = ActivityViewModelContext(requireActivity, fragmentArgs)
        // keyProvider is invoked on each call, so a key that changes over time is picked up each
        // time.
        return MavericksViewModelFactory.get(cls, CategoryState::class.java, viewModelContext, keyProvider(), initialStateFactory = stateFactory)
    }
}
