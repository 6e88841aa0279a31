/*
 * Keeps ready-made composable lambdas for the driver conditions dialog: an error icon, a
 * home-button label and a sample dialog filled with fixed driver conditions. Because they are
 * object vals, each lambda is created once and reused instead of being rebuilt at each call site.
 */
package dialog.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.dialog.DrawableIds
import app.resources6.StringIds
import com.kakao.rentcar.sharing.domain.entity.DriverVerifyInfo
import kotlinx.collections.immutable.persistentListOf

internal object DriverConditionsDialogSingletons {
    /**
     * The content description is null, so accessibility services treat the icon as decorative.
     */
    val DriverConditionsIconLambda = @Composable {
        Image(
            painter = painterResource(id = DrawableIds.ic_48_error),
            contentDescription = null,
        )
    }
    /**
     * Typed as a RowScope extension so it fits a row-scoped content slot such as a button's
     * content.
     */
    val DriverConditionsHomeButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = StringIds.sharing_driver_condition_dialog_home_button))
    }
    /**
     * The sample uses three hardcoded Korean condition entries, and only the last one has a
     * description. persistentListOf gives an immutable list, which Compose can treat as stable
     * input. The confirm handler does nothing.
     */
    val DriverConditionsDialogLambda = @Composable {
        DriverConditionsDialog(
            driverVerifyInfos = persistentListOf(
                DriverVerifyInfo(
                    title = "만 21세 이상 이용 가능", description = null
                ), DriverVerifyInfo(
                    title = "내국인만 이용 가능", description = null
                ), DriverVerifyInfo(
                    title = "면허 취득연도 기준 2년 경과 시 이용 가능",
                    description = "21년도에 면허를 취득한 경우, 취득 일자와 무관하게 23년 1월 1일부터 이용 가능합니다."
                )
            ), onClickConfirm = {}
        )
    }
}
