/*
 * Wraps a view model call as a no-argument callback that asks for the location editor to be shown.
 */
package app.dispatch.ui

import com.kakao.consignment.presentation.viewmodel.DispatchingCallViewModel

class ShowLocationEditAction(private val viewModel: DispatchingCallViewModel) :
  () -> Unit {

  override fun invoke() {
    viewModel.showLocationEdit(true)
  }
}
