/*
 * Lowers the shared passenger count by one, never below 1, then copies the result into the view
 * model's ridingCount and, when an accessibility service is on, speaks the new count. The Compose
 * state and the view model are both written on every call, so they match afterwards.
 */
package app.reservation.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import app.taxi.payment.TaxiCallViewModel2
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.announceDescription

// 탑승 인원 빼기 — 최소 1명.
class DecrementRidingCountAction(
    private val viewModel: TaxiCallViewModel2,
    private val context: Context,
    private val description: String,
    private val passengerCount: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        var value = passengerCount.intValue
        passengerCount.intValue = value - 1
        // The clamp runs after the write, so tapping at 1 gives 0 for a moment and then ends at 1
        // again.
        if (passengerCount.intValue < 1) {
            passengerCount.intValue = 1
        }
        viewModel.ridingCount = passengerCount.intValue
        // 접근성 서비스 사용 시 인원 안내
        if (context.accessibilityServiceIsEnabled()) {
            // The announcement reads the clamped value, so a tap at 1 still announces 1 passenger.
            context.announceDescription(description + " 중 " + passengerCount.intValue + " 명 탑승")
        }
    }
}
