package com.brisavik.newbike.presentation.auth.qr

import M5.K_2
import M5.S_2
import com.airbnb.mvrx._fragmentArgsProvider
import M5.h_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

class ViewModelFactoryProvider(
  private val viewModelClass: KClass<out K_2<AuthQRState>>,
  private val fragment: Fragment,
  private val keyClass: KClass<*>,
) : Function1<v_2<AuthQRViewModel, AuthQRState>, K_2<AuthQRState>> {
  /**
   * requireActivity throws unless the fragment is attached. The key is keyClass's JVM name, the
   * same string ViewModelClassNameProvider returns.
   */
  override fun invoke(stateFactory: v_2<AuthQRViewModel, AuthQRState>): K_2<AuthQRState> = S_2.get(viewModelClass.java,
      AuthQRState::class.java,
      h_2(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
      keyClass.java.getName(),
      false,
      stateFactory,
  )
}
