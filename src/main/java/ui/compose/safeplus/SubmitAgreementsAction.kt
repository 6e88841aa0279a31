/*
 * Submits the checked agreements. It keeps each agreement whose entry in agreed is true and sends
 * their codes, in list order, in a PutAgreements event. It then calls onDone.
 */
package ui.compose.safeplus

import androidx.compose.runtime.MutableState
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.taxi.model.evet.SafeReturnSettingEvent

private class SubmitAgreementsAction(
    private val agreements: List<Agreement>,
    private val onEvent: (SafeReturnSettingEvent) -> Unit,
    private val onDone: () -> Unit,
    private val agreed: MutableState<List<Boolean>>,
) : () -> Unit {
    override fun invoke() {
        // The entry is found through indexOf, so agreed needs an entry for every agreement
        // position.
        val selected =
            agreements.filter { agreement ->
                agreed.value[agreements.indexOf(agreement)]
            }
        val codes = selected.map { it.code }
        onEvent(SafeReturnSettingEvent.PutAgreements(codes))
        onDone()
    }
}
