/*
 * Builds or fetches an AuthQRState view model scoped to the fragment, through the Mavericks view
 * model provider. Its key is the key class's JVM name, the same string ViewModelClassNameProvider
 * produces, so both resolve one stored instance.
 */
package com.brisavik.newbike.presentation.auth.qr

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class ViewModelFactoryProvider<VM : MavericksViewModel<AuthQRState>>(
  private val viewModelClass: KClass<VM>,
  private val fragment: Fragment,
  private val keyClass: KClass<*>,
) : (MavericksStateFactory<VM, AuthQRState>) -> VM {
  /**
   * The view model context wraps the host activity, the fragment's arguments and the fragment
   * itself. requireActivity throws if the fragment is not attached, so this must only run while
   * the fragment is attached.
   */
  override fun invoke(stateFactory: MavericksStateFactory<VM, AuthQRState>): VM = MavericksViewModelProvider.get(viewModelClass.java,
      AuthQRState::class.java,
      FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      keyClass.java.getName(),
      false,
      stateFactory,
  )
}
