/*
 * Supplies a PaymentCallbacks in which no callback does anything. Invoking the factory object
 * builds a new PassCallbacks. Each of its four properties points at a shared singleton function
 * object that ignores its arguments, so callers can pass it wherever payment events need no
 * handling.
 */
package app.analytics6

import app.identity.PrilaZaResult
import app.payment4.PaymentCallbacks

public object CallbacksFactory : () -> CallbacksFactory.PassCallbacks {
  override fun invoke(): PassCallbacks = PassCallbacks()

  public class PassCallbacks : PaymentCallbacks {
    override val onPaymentMethodClick: () -> Unit = EmptyPaymentClickHandler
    // Any Throwable passed here is discarded, so nothing is logged or rethrown for payment errors.
    override val onHandelError: (Throwable) -> Unit = IgnoreErrorLambda
    override val onPassPinResult: (PrilaZaResult?) -> Unit = EmptyPinResultHandler
    override val onPassCheckResultSuccess: () -> Unit = EmptyAction

    object EmptyPaymentClickHandler : () -> Unit {
      override fun invoke() {
      }
    }

    object EmptyPinResultHandler : (PrilaZaResult?) -> Unit {
      override fun invoke(result: PrilaZaResult?) {
      }
    }

    object EmptyAction : () -> Unit {
      override fun invoke() {
      }
    }

    object IgnoreErrorLambda : (Throwable) -> Unit {
      override fun invoke(error: Throwable) {
      }
    }
  }
}
