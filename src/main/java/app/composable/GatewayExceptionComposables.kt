package app.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.dialog.DrawableIds
import app.resources8.StringIds

/**
 * Gateway Exception Composables
 *
 * 컴포저블 람다를 object 프로퍼티로 관리
 */
public object GatewayExceptionComposables {
    /**
     * 기본 에러 아이콘 (ic_48_error)
     */
    public val gatewayErrorIconLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableIds.ic_48_error),
            contentDescription = null,
        )
    }

    /**
     * 정보 아이콘 (ic_48_info)
     */
    public val gatewayInfoIconLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableIds.ic_48_info),
            contentDescription = null,
        )
    }

    // Confirm button text
    public val gatewayConfirmTextLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.base_confirm))
    }

    // Cancel button text
    public val gatewayCancelTextLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.base_cancel))
    }

    // AutoSelect button text
    public val gatewayAutoSelectTextLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.mdrt_dialog_auto_selection_button))
    }

    // Home button text
    public val gatewayHomeTextLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.mdrt_boarding_map_to_mdrt_home_btn))
    }

    // Exception Icon (ic_48_error) - 별칭
    public val gatewayErrorIconAltLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableIds.ic_48_error),
            contentDescription = null,
        )
    }
}
