/*
 * Observable delegate that, on each assignment of a non-null WheelCall, posts an UpdateCall view
 * action to CallViewModel.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.WheelCall
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class CallViewActionProperty(
    initial: WheelCall?,
    private val viewModel: CallViewModel,
) : ObservableProperty<WheelCall?>(initialValue = initial) {
    override fun afterChange(property: KProperty<*>, oldValue: WheelCall?, newValue: WheelCall?) {
        // Assigning null changes the value but emits nothing.
        if (newValue != null) {
            viewModel.viewAction.value = CallViewModel.ViewAction.UpdateCall(newValue)
        }
    }
}
