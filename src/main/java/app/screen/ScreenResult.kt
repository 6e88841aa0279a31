/*
 * Typed keys for the results a screen can return. Each subtype fixes the Serializable result type
 * that ScreenNavigator.getResultFrom emits for it.
 */
package app.screen

import app.navigation.DebtCollectContract
import com.kakao.t.library.payment.data.model.remote.Debt
import java.io.Serializable

sealed class ScreenResult<T : Serializable> {

    /**
     * Carries the debt being collected, and its result type is DebtCollectResult.
     */
    data class CollectDebt(val debt: Debt) :
        ScreenResult<DebtCollectContract.DebtCollectResult>()

    object ConfirmedResult : ScreenResult<Boolean>()

    object DismissedResult : ScreenResult<Boolean>()

    object CancelledResult : ScreenResult<Boolean>()

    object CompletedResult : ScreenResult<Boolean>()
}
