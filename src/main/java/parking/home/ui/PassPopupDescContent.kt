/*
 * Composable content that shows the two description strings of the after-entering pass popup in a
 * CommonPrimary6BoxContent box. It resolves both strings through the activity.
 */
package parking.home.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import app.parkingticket.CommonPrimary6BoxContent
import app.resources7.NaviVerticalStringIds

class PassPopupDescContent(
    private val activity: AppCompatActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The strings are passed as a two-item list, with desc_1 first and desc_2 second.
        CommonPrimary6BoxContent(
            content = listOf(activity.getString(NaviVerticalStringIds.navi_parking_ticket_after_entering_pass_popup_desc_1), activity.getString(NaviVerticalStringIds.navi_parking_ticket_after_entering_pass_popup_desc_2))
        )
    }
}
