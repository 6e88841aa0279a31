/*
 * Hosts the card registration Compose screen and reacts to its view model's state. Loading changes
 * go to the loading handler, a successful registration is published as a fragment result before
 * popping the back stack, and registration or keypad failures become toasts, a keypad refresh, or
 * the shared error handler. Arguments are attached through newInstance.
 */
package com.kakao.mdrt.presentation.card

import analytics2.AnalyticsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.jalleto.api.ErrorCode
import app.jalleto.api.isGatewayException
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import app.booking7.Destination
import app.card2.CardRegistrationScreen
import app.card2.CardRegistrationViewModel
import com.kakao.mdrt.presentation.base.BaseFragment
import app.renbeza.createRenbezaComposeView
import org.koin.core.component.inject
import com.kakao.taxi.R
import app.ui.util.toast

class CardRegistrationFragment : BaseFragment() {

  private val viewModel by fragmentViewModel(CardRegistrationViewModel::class)
  private val dependency by inject<AnalyticsAdapter>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = createRenbezaComposeView {
    CardRegistrationScreen(
      viewModel,
      dependency,
      onBack = { popBackStack() }
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.onEach(CardRegistrationState::isLoading, action = ::handleLoading)
    // With uniqueOnly delivery, each registration result or failure is handled once rather than
    // again when the view is recreated.
    viewModel.onAsync(
      CardRegistrationState::registeredCard,
      deliveryMode = uniqueOnly(),
      onFail = ::handleRegisterException,
    ) {
      setFragmentResult(
        REQ_KEY_CARD_REGISTERED,
        bundleOf(KEY_REGISTERED_CARD to it)
      )
      // The args delegate is read here at access time, so declaring it below these subscriptions
      // does not matter.
      popBackStack(args.popBackStackFragment)
    }
    // There is no success handler; this subscription exists so that failures while fetching keypad
    // info reach the same exception mapping.
    viewModel.onAsync(
      CardRegistrationState::secureKeypadInfo,
      deliveryMode = uniqueOnly(),
      onFail = ::handleRegisterException,
    )
  }

  private val args by args<Destination.CardRegistration>()

  private fun handleRegisterException(throwable: Throwable) {
    val hasDuplicatedException =
      throwable.isGatewayException(ErrorCode.DUPLICATE_CARD_NUMBER)

    val hasExceedCardMaxCountException =
      throwable.isGatewayException(
        ErrorCode.EXCEED_CARD_MAX_COUNT,
        ErrorCode.INVALID_CARD_NUMBER // 유효하지 않은 카드번호입니다.
      )

    val hasSecurityKeyException =
      throwable.isGatewayException(
        ErrorCode.KEY_PAD_SESSION_NOT_FOUND,
        ErrorCode.EXPIRED_SECURITY_KEY_PAD_SESSION,
        ErrorCode.INVALID_SECURITY_KEY
      )

    // The secure keypad session is no longer valid, so request a new one
    if (hasSecurityKeyException) {
      // The refresh happens before the toast, so keypad errors both renew the session and show the
      // server message.
      viewModel.fetchSecureKeypadInfo()
    }

    when {
      // Duplicate is checked first, so an error matching several groups gets the fixed string
      // resource instead of the server message.
      hasDuplicatedException -> requireContext().toast(R.string.mdrt_card_number_duplicated)
      hasExceedCardMaxCountException || hasSecurityKeyException -> requireContext().toast(
        throwable.message.orEmpty()
      )

      else -> handleError(throwable, handleGatewayException = viewModel::setDialog)
    }
  }

  companion object {

    const val REQ_KEY_CARD_REGISTERED = "REQ_KEY_CARD_REGISTERED"
    /**
     * Listeners register for REQ_KEY_CARD_REGISTERED and read the card from the bundle under this
     * different key.
     */
    const val KEY_REGISTERED_CARD = "KEY_CARD_REGISTERED"

    /**
     * Fragments must be built here so the args delegate finds its Mavericks arguments.
     */
    fun newInstance(path: Destination.CardRegistration): CardRegistrationFragment =
      CardRegistrationFragment()
        .apply { arguments = path.asMavericksArgs() }
  }
}
