/*
 * Holds two composables: an empty slot, and content that takes padding values and shows the
 * canceled-by-admin title and message in a top-aligned full-width column.
 */
package screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.common.CanceledContentView
import app.ui.common.VerticalSpace
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds
import app.ui.style.applyWarning
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

object CanceledByAdminComposables {

    /**
     * Renders nothing.
     */
    internal val lambda_1: @Composable () -> Unit = {}

    /**
     * Applies the given padding values to the column, so the content is offset by whatever insets
     * the caller passes in.
     */
    internal val lambda_2: @Composable (PaddingValues) -> Unit = {
        val modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(it)

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 20 dp gap above the title.
            VerticalSpace(Dp(value = 20f))

            // The title string goes through applyWarning before reaching the content view, while
            // the message goes in as a one-item list.
            val title = stringResource(StringIds.consign_canceled_by_admin_title).applyWarning()

            CanceledContentView(
                title,
                listOf(
                    stringResource(StringIds.consign_canceled_by_admin_msg)
                )
            )
        }
    }
}
