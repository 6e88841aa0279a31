/*
 * Holds three composable lambdas for warning dialogs: an icon, and the texts of the confirm and
 * cancel buttons. The two button lambdas take RowScope as receiver, so they fit slots that lay out
 * their content inside a Row.
 */
package app.res.ids

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import compose.widget.text.RenbezaText
import app.resources8.DrawableResources
import app.resources8.StringIds

/**
 * As vals in an object, each lambda is created once, and every caller gets the same instance.
 */
object PaymentSetupComposables {
    /**
     * 경고관련 다이얼로그의 아이콘 컴포저블
     */
    internal val Lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    /**
     * 경고관련 다이얼로그의 확인 버튼 컴포저블
     */
    internal val Lambda2: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(StringIds.base_confirm))
    }

    /**
     * 경고 관련 다이얼로그의 취소 버튼 컴포저블
     */
    internal val Lambda3: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(StringIds.base_cancel))
    }
}
