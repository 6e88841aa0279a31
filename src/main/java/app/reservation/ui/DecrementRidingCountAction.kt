package app.reservation.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import app.taxi.payment.TaxiCallViewModel2
import app.taxi.tiara.AccessibilityUtils

// 탑승 인원 빼기 — 최소 1명.
class DecrementRidingCountAction(
    private val viewModel: TaxiCallViewModel2,
    private val context: Context,
    private val description: String,
    private val passengerCount: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        var value = getPassengerCount(passengerCount)
        passengerCount = passengerCount, (value - 1)
        // Keeps the count at 1 or more: 1 drops to 0 and is set back to 1.
        if (getPassengerCount(passengerCount) < 1) {
            setPassengerCount(passengerCount, 1)
        }
        // The view model and the announcement both get the value after clamping.
        viewModel.ridingCount = getPassengerCount(passengerCount)
        // 접근성 서비스 사용 시 인원 안내
        if (AccessibilityUtils.accessibilityServiceIsEnabled(context)) {
            AccessibilityUtils.announceDescription(context, description + " 중 " + getPassengerCount(passengerCount) + " 명 탑승")
        }
    }
}
