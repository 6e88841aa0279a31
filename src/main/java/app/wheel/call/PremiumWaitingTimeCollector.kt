/*
 * Passes each premium driver waiting time value to the view model's change handler without
 * altering it.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.PremiumDriverWaitingTime

class PremiumWaitingTimeCollector(private val viewModel: CallViewModel) : suspend (PremiumDriverWaitingTime) -> Unit {
        override suspend fun invoke(value: PremiumDriverWaitingTime) {
            viewModel.onPremiumDriverWaitingTimeChanged(value)
        }
    }
