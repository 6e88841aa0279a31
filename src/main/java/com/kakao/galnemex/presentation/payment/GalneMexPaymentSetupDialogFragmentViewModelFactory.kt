package com.kakao.galnemex.presentation.payment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ViewModelDoesNotExistException
import com.kakao.galnemex.presentation.map.MapState
import e8._fragmentArgsProvider
import e8.g_2
import e8.j0_2
import e8.q0_2
import e8.t_2
import kotlin.reflect.KClass

class GalneMexPaymentSetupDialogFragmentViewModelFactory(
  private val fragment: Fragment,
  private val viewModelClass: KClass<out j0_2<MapState>>,
  private val viewModelNameClass: KClass<out j0_2<MapState>>
) : Function1<t_2<j0_2<MapState>, MapState>, j0_2<MapState>> {
  override operator fun invoke(stateFactory: t_2<j0_2<MapState>, MapState>): j0_2<MapState> {
    // Without a parent there is no ancestor to search or to host the view model, so this fails at
    // once.
    if(fragment.parentFragment == null) {
        throw ViewModelDoesNotExistException("There is no parent fragment for ${fragment.javaClass.name} so view model ${viewModelClass.java.name} could not be found.")
         }
        var parent = fragment.parentFragment

        val name = viewModelNameClass.java.name
        // look for an existing view model in each ancestor fragment
        while(parent != null) {
          try {
            // An ancestor without a view model under this name throws, and the loop moves up one
            // level to try the next.
            return q0_2.get(viewModelClass.java, MapState::class.java, g_2(fragment.requireActivity(), fragment._fragmentArgsProvider(), parent), name, true)
          } catch(e: ViewModelDoesNotExistException) {
              parent = parent.parentFragment
          }
        }
        // otherwise create it in the top-most parent fragment
        parent = fragment.parentFragment
        // The check above makes the start non-null, so the !! below cannot fail. The new view
        // model lands in the top-most ancestor.
        while(parent?.parentFragment != null) {
          parent = parent.parentFragment
        }
        return q0_2.get(viewModelClass.java, MapState::class.java, g_2(fragment.requireActivity(), fragment._fragmentArgsProvider(), parent!!), viewModelNameClass.java.name, false, stateFactory)
  }
}
