package app.reservation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.reservation.ServiceMarker
import app.taxi.tiara.TaxiReservationDialog
import app.ui.util.showSafely
import com.kakao.taxi.model.AppointedReservationDetail
import java.time.ZonedDateTime

@Composable
fun ReservationDialogShow(
    properties: AppointedReservationDetail,
    negativeButtonClickListener: () -> Unit,
    positiveButtonClickListener: (ZonedDateTime, Int) -> Unit,
    modifier: Modifier = Modifier,
    customTime: ZonedDateTime? = null,
    customRentTime: Int = 0
) {
    val showDialog: MutableState<Boolean> = remember { mutableStateOf(true) }
    val dialogDismissed: MutableState<Boolean> = remember { mutableStateOf(false) }

    // 다이얼로그가 표시되어야 하고 아직 닫히지 않은 경우에만 로직 실행
    if (showDialog.value && !dialogDismissed.value) {
        // 다이얼로그가 한 번만 표시되도록 상태 업데이트
        showDialog.value = false

        val dialog = TaxiReservationDialog.ReservationDialogBuilder()
            .apply {
                // A rent time of 0 counts as unset, and only a non-zero value opens the Variant3
                // tab in edit mode.
                val customRentTimeFunc = customRentTime != 0
                // This is captured by the listeners below and starts as Variant2, so without a
                // state change the rent time sent is 0.
                var reservationState: ServiceMarker = ServiceMarker.Variant2
                val isEditMode = customTime != null

                setEditMode(isEditMode)
                if (isEditMode) {
                    // 설정된 시간이 있다면 해당 탭을 초기 상태로 설정함
                    setCustomState(
                        if (customRentTimeFunc) {
                            ServiceMarker.Variant3
                        } else {
                            ServiceMarker.Variant2
                        }
                    )
                    // 설정된 시간과 대여 시간을 설정함
                    setCustomTime(customTime)
                    setCustomRentTime(customRentTime)
                }
                setAvailableDescriptor(false)
                setTopBannerListener {  }
                setEndInclusive(properties.timePlanMaxUsageMinute)
                setMinAvailableReservationTime(properties.availableReservationTime.min)
                setPeriod(properties.availableReservationTime.max)
                setInterval(properties.intervalReservedAtUnit)
                setRentTimeInterval(properties.timePlanUsageMinuteUnit)

                setChangeReservationStateListener {
                    // A null state is ignored, so the last non-null state is kept.
                    if (it != null) {
                        reservationState = it
                    }
                }

                // Setting the dismissed flag keeps the guard from passing on later
                // recompositions, so no new dialog is built and shown.
                setDismissListener {
                    dialogDismissed.value = true
                    // showDialog is set back, but the dismissed flag keeps the guard closed
                    showDialog.value = true
                }
                setCancelListener {
                    negativeButtonClickListener()
                }
                // The state is read at click time. For example, with Variant3 and a time of 60,
                // the value 60 is passed, and with Variant2, 0 is passed.
                setPositiveListener { taxiDateTime, time ->
                    positiveButtonClickListener(
                        taxiDateTime.dateTime,
                        // 즉시 배차 일 경우 대여 시간은 0으로 고정시킴
                        if (reservationState == ServiceMarker.Variant2) 0 else time
                    )
                }
            }
            .create(LocalContext.current)

        dialog.showSafely()
    }
}
