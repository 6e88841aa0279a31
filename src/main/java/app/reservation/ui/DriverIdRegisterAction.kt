/*
 * Handles the confirm action on the reservation QR screen. If a QR result is held in the shared
 * ref, it logs a Tiara event and appends one ID to one of four DriverPrefs lists. The list is
 * picked by QR type (driver or group) and by whether the ride is a pet ride. It then passes the
 * type and data to onRegistered. With no QR data, nothing is logged, stored or called back.
 */
package app.reservation.ui

import app.call.session.DriverPrefs
import app.reservation.RideState.Confirmed
import app.taxi.tiara.CallEventLogger
import com.kakao.taxi.model.AppointedReservationQRCodeData
import kotlin.jvm.internal.Ref

/**
 * QR 확인 동작 — QR 타입에 따라 기사 ID 또는 그룹 ID를 DriverPrefs에 저장한 뒤 콜백 호출.
 */
class DriverIdRegisterAction(
    private val qrCodeDataRef: Ref.ObjectRef<AppointedReservationQRCodeData?>,
    private val confirmed: Confirmed,
    private val rideType: String,
    private val onRegistered: (String, AppointedReservationQRCodeData) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The ref is read when the action runs, not when it is built, so the action uses whatever
        // QR result was set most recently.
        qrCodeDataRef.element?.let { qrData ->

            CallEventLogger.addNewTiaraEvent(
                sectionName = "택시",
                actionName = "예약_QR_이기사로예약하기"
            )

            val isDriverType = qrData.type == "DRIVER"

            // Only the exact string "DRIVER" counts as a driver QR. Any other type, including an
            // unexpected one, takes the group branch.
            if (isDriverType) {
                if (confirmed.isFromPet) {
                    // 펫 기사 ID 저장
                    DriverPrefs.petDriverIds = run {
                        val currentIds = DriverPrefs.petDriverIds.toMutableList()
                        // Kotlin's toString on a null ID gives the text "null", and that text is
                        // what gets stored.
                        currentIds.add(qrData.driver?.id.toString())
                        // distinct keeps the first copy of each ID in its place, so adding an ID
                        // that is already there leaves the list unchanged.
                        currentIds.distinct().toMutableList()
                    }
                } else {
                    // 일반 택시 기사 ID 저장
                    DriverPrefs.taxiDriverIds = run {
                        val currentIds = DriverPrefs.taxiDriverIds.toMutableList()
                        currentIds.add(qrData.driver?.id.toString())
                        currentIds.distinct().toMutableList()
                    }
                }
            } else {
                // DRIVER 외 타입: 그룹 ID 저장
                if (confirmed.isFromPet || rideType == "PET") {
                    // 펫 그룹 ID 저장
                    DriverPrefs.petDriverGroupIds = run {
                        // This branch runs when the confirmation is from a pet ride or rideType is
                        // "PET". The driver branch checks only isFromPet.
                        val currentIds = DriverPrefs.petDriverGroupIds.toMutableList()
                        currentIds.add(qrData.group?.id.toString())
                        currentIds.distinct().toMutableList()
                    }
                } else {
                    // 일반 택시 그룹 ID 저장
                    DriverPrefs.taxiDriverGroupIds = run {
                        val currentIds = DriverPrefs.taxiDriverGroupIds.toMutableList()
                        currentIds.add(qrData.group?.id.toString())
                        currentIds.distinct().toMutableList()
                    }
                }
            }

            // The callback runs only after the DriverPrefs write, so a listener reading the prefs
            // sees the new ID.
            onRegistered(qrData.type, qrData)
        }
    }
}
