/*
 * Observable delegate for a nullable WheelCall: each assignment forwards the new call to
 * RetryViewModel and recomputes the premium flag in its view state.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isPremiumCall
import kotlinx.coroutines.flow.update
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class CallProperty(
    initial: WheelCall?,
    private val viewModel: RetryViewModel,
) : ObservableProperty<WheelCall?>(initialValue = initial) {
    override fun afterChange(property: KProperty<*>, oldValue: WheelCall?, newValue: WheelCall?) {
        viewModel.updateCall(newValue)
        // A null call maps to false, not null.
        viewModel.viewState.update { it.copy(isPremiumCall = newValue?.isPremiumCall() == true) }
    }
}
