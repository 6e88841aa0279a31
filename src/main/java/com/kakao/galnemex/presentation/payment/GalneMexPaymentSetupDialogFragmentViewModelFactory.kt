/*
 * Mavericks view model factory that searches a fragment's ancestors for an existing MapState view
 * model keyed by the name class. If no ancestor has one, it creates the view model scoped to the
 * outermost ancestor fragment, using the supplied state factory. A fragment without a parent fails
 * at once.
 */
package com.kakao.galnemex.presentation.payment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ViewModelDoesNotExistException
import com.kakao.galnemex.presentation.map.MapState
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.InternalMavericksApi
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class GalneMexPaymentSetupDialogFragmentViewModelFactory(
  private val fragment: Fragment,
  private val viewModelClass: KClass<out MavericksViewModel<MapState>>,
  private val viewModelNameClass: KClass<out MavericksViewModel<MapState>>
) : Function1<MavericksStateFactory<MavericksViewModel<MapState>, MapState>, MavericksViewModel<MapState>> {
  override operator fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<MapState>, MapState>): MavericksViewModel<MapState> {
    // With no parent there is no ancestor scope to search or create in, so this throws
    // ViewModelDoesNotExistException before any lookup.
    if(fragment.parentFragment == null) {
        throw ViewModelDoesNotExistException("There is no parent fragment for ${fragment.javaClass.name} so view model ${viewModelClass.java.name} could not be found.")
         }
        var parent = fragment.parentFragment

        // The search and the creation both use this class name as the view model key, so a later
        // search finds an instance created here.
        val name = viewModelNameClass.java.name
        // look for an existing view model in each ancestor fragment
        while(parent != null) {
          try {
            // The final true asks only for an existing instance. A miss throws
            // ViewModelDoesNotExistException, which is caught to move one level up.
            return MavericksViewModelProvider.get(viewModelClass.java, MapState::class.java, FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), parent), name, true)
          } catch(e: ViewModelDoesNotExistException) {
              // For fragment A inside B inside C, the search tries B, then C, and leaves the loop
              // when C's parent is null.
              parent = parent.parentFragment
          }
        }
        // otherwise create it in the top-most parent fragment
        parent = fragment.parentFragment
        // Walks up again to the root ancestor. Parent is non-null here because of the first check,
        // which keeps the !! below from failing.
        while(parent?.parentFragment != null) {
          parent = parent.parentFragment
        }
        // Passing false allows creation, and stateFactory builds the initial MapState. The context
        // takes this fragment's activity and arguments, while the root ancestor becomes the scope.
        return MavericksViewModelProvider.get(viewModelClass.java, MapState::class.java, FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), parent!!), viewModelNameClass.java.name, false, stateFactory)
  }
}
