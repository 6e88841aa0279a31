/*
 * Holds two composable lambdas that show ParkingGarriVexDialogContent filled with real string
 * resources and mock nearby items. The second lambda draws the first on a primary2 surface.
 */
package app.parkingticket

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.design.typography.primary2
import app.parking10.NearGarriVexItem
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.applyHighlightAndBold

internal object ParkingGarriVexDialogSingletons {
    /**
     * Every callback is a no-op, so taps do nothing. Only the second string goes through
     * applyHighlightAndBold before it is passed as subContent. The same mock item appears twice to
     * fill the nearby list.
     */
    internal val lambda1: @Composable () -> Unit = {
        val imageResId = DrawableRes.navi_img_48_emoji_bigsmile
        val title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_success_title)
        val content1 = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_content1)
        val content2 = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_content2)
            .applyHighlightAndBold()
        val content3 = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_content3)
        // 목데이터 기반 컴포넌트 미리보기
        ParkingGarriVexDialogContent(
            onPositiveClick = { },
            onNegativeListener = { },
            iconResId = imageResId,
            title = title,
            content1 = content1,
            subContent = content2,
            notice = content3,
            nearGarriVexItems = listOf(
                NearGarriVexItem.mock,
                NearGarriVexItem.mock
            ),
            onClickNearItem = { }
        )
    }

    /**
     * Draws the same content as lambda1 on a primary2 background.
     */
    internal val lambda2: @Composable () -> Unit = {
        Surface(color = primary2) {
            lambda1()
        }
    }
}
