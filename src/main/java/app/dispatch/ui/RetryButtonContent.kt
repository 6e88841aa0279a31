/*
 * Fills a retry button's row slot with one line of label text. The label is chosen from the isCall
 * flag and the dispatching state, then drawn centred and bold in the body1 style, in the primary2
 * colour, with zero letter spacing.
 */
package app.dispatch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.dispatch.DispatchingComposeState
import app.dispatch.DispatchingState
import app.ext.bold
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.theme2.TextAppearance

/**
 * 재시도 버튼 문구. 호출 재시도가 아니고 배차 실패 상태도 아니면 업콜 재시도 문구를,
 * 그 밖에는 호출 재시도 문구를 가운데 정렬로 보인다.
 */
internal class RetryButtonContent(
    private val isCall: Boolean,
    private val state: DispatchingComposeState,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(
        scope: RowScope,
    ) {
        // The call text wins whenever isCall is true or the state is DISPATCHING_FAILED. For
        // example, isCall = false with a failed dispatch still shows the call text.
        val text =
            if (!isCall && state.dispatchingState != DispatchingState.DISPATCHING_FAILED) {
                StringIds.consign_retry_upcall
            } else {
                StringIds.consign_retry_call
            }
        // The resource id is resolved here, inside composition.
        Text(
            text = stringResource(id = text),
            color = colorResource(id = ColorResources.primary2),
            letterSpacing = 0.sp,
            textAlign = TextAlign.Center,
            style = TextAppearance.body1.bold(),
        )
    }
}
