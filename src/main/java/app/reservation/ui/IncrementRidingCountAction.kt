/*
 * Raises the shared passenger count by one, up to maxCount, and sets maxPersonsExceeded when the
 * limit is reached. It then copies the result into the view model's ridingCount and, when an
 * accessibility service is on, speaks the count.
 */
package app.reservation.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.taxi.payment.TaxiCallViewModel2
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.announceDescription

// 탑승 인원 더하기 — 최대 인원에 닿으면 최대값으로 고정하고 초과 표시.
class IncrementRidingCountAction(
    private val maxCount: Int,
    private val viewModel: TaxiCallViewModel2,
    private val context: Context,
    private val description: String,
    private val passengerCount: MutableIntState,
    private val maxPersonsExceeded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        passengerCount.intValue = passengerCount.intValue + 1
        var value = passengerCount.intValue
        // The check is >=, so just reaching the limit sets the flag. With maxCount 4, a tap at 3
        // gives 4 and sets the flag, and a tap at 4 gives 5, which is clamped back to 4. This
        // action never clears the flag.
        if (value >= maxCount) {
            passengerCount.intValue = maxCount
            maxPersonsExceeded.value = true
        }
        viewModel.ridingCount = passengerCount.intValue
        // 접근성 서비스 사용 시 인원 안내
        if (context.accessibilityServiceIsEnabled()) {
            context.announceDescription(description + " 중 " + passengerCount.intValue + " 명 탑승")
        }
    }
}
