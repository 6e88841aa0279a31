/*
 * Flow collector that marks a Compose state as shown: every emission sets guideShown to true.
 */
package paymentdialog.composable

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class BooleanEmitCollector(private val guideShown: MutableState<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        guideShown.value = true
    }
}
