/*
 * Observable delegate for a nullable FareInfo; each assignment, null included, is passed on to
 * RetryViewModel.updateEstimation.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.FareInfo
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class EstimationProperty(
    initial: FareInfo?,
    private val viewModel: RetryViewModel,
) : ObservableProperty<FareInfo?>(initialValue = initial) {
    override fun afterChange(property: KProperty<*>, oldValue: FareInfo?, newValue: FareInfo?) {
        viewModel.updateEstimation(newValue)
    }
}
