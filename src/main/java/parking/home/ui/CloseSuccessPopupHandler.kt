/*
 * No-argument callback that logs the closing of the product-request success popup and then
 * dismisses the activity's confirm dialog.
 */
package parking.home.ui

import androidx.appcompat.app.AppCompatActivity
import app.parking.analytics.ParkingAnalyticsLogger
import ui.dialog.DialogUtil

/**
 * 성공 팝업 닫기 핸들러
 */
internal class CloseSuccessPopupHandler(
    private val activity: AppCompatActivity,
) : () -> Unit {
    override fun invoke() {
        ParkingAnalyticsLogger.sendCloseProductRequestSuccessPopup()
        // dismissConfirmDialog is an extension on the activity that with(DialogUtil) brings into
        // scope.
        with(DialogUtil) { activity.dismissConfirmDialog() }
    }
}
