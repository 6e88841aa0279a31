/*
 * Maps a parking-lot info dialog response to its domain model: it unescapes literal backslash-n
 * sequences, splits the content into lines, and maps the button-type string to an enum.
 */
package booking.domain

import app.dialog.model.ParkingLotInfoDialogResp
import parking2.ParkingLotInfoDialogData

/**
 * 다이얼로그 응답을 도메인 모델로 변환한다. 이스케이프된 줄바꿈은 실제 줄바꿈으로 바꾸고,
 * 알 수 없는 버튼 타입은 NONE_BUTTON 으로 처리한다.
 */
fun ParkingLotInfoDialogResp.toDomain(): ParkingLotInfoDialogData {
    // Content "A\nB" written with a literal backslash becomes two lines, ["A", "B"], while the
    // title stays one string. Type matching is case-sensitive, so "scan_qr_code" falls through to
    // NONE_BUTTON.
    return ParkingLotInfoDialogData(
        title = title.replace("\\n", "\n"),
        content = content.replace("\\n", "\n").split("\n"),
        type = when (type) {
            "REGISTER_IDENTIFICATION" -> ParkingLotInfoDialogData.DialogButtonType.REGISTER_IDENTIFICATION
            "SCAN_QR_CODE" -> ParkingLotInfoDialogData.DialogButtonType.SCAN_QR_CODE
            "PAYMENT_ONSITE" -> ParkingLotInfoDialogData.DialogButtonType.PAYMENT_ONSITE
            "REQUEST_DEDUCTION" -> ParkingLotInfoDialogData.DialogButtonType.REQUEST_DEDUCTION
            "NONE_BUTTON" -> ParkingLotInfoDialogData.DialogButtonType.NONE_BUTTON
            else -> ParkingLotInfoDialogData.DialogButtonType.NONE_BUTTON
        },
        isActive = isActive
    )
}
