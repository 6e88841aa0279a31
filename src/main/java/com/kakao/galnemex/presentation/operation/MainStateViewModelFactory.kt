/*
 * Builds the MainState view model scoped to the fragment's host activity. Fragments of that
 * activity that ask with the same class and key can therefore get one shared instance.
 */
package com.kakao.galnemex.presentation.operation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.galnemex.presentation.main.MainState
import kotlin.reflect.KClass

/**
 * Creates the activity-scoped [MainState] view model from the fragment's activity and arguments.
 */
@OptIn(InternalMavericksApi::class)
public class MainStateViewModelFactory<VM : MavericksViewModel<MainState>>(
  private val viewModelClass: KClass<VM>,
  private val fragment: Fragment,
  private val keyProvider: () -> String,
) : Function1<MavericksStateFactory<VM, MainState>, VM> {
  /**
   * Receives the state factory used to create the initial state. requireActivity throws if the
   * fragment is not attached when this runs.
   */
  public override fun invoke(stateFactory: MavericksStateFactory<VM, MainState>): VM {
    val javaClass = viewModelClass.java
    val activity = fragment.requireActivity()
    // The context carries both the activity and the fragment's arguments, so the initial state can
    // be built from those arguments.
    val viewModelContext = ActivityViewModelContext(activity, fragment._fragmentArgsProvider())
    // keyProvider is called here, at creation time, and its result selects which stored instance
    // is returned.
    val result = MavericksViewModelProvider.get(javaClass, MainState::class.java, viewModelContext, keyProvider(), initialStateFactory = stateFactory)
    return result
  }
}
