/*
 * Keeps four composable lambdas, each showing one localized string through stringResource, as
 * object fields so each lambda is created once and shared by every caller.
 */
package logistics.address.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.logistics.strings.LogisticsStringIds

internal object ComposableSingletons {
    /**
     * The RowScope receiver lets this lambda and lambda2 fill row-scoped content slots.
     */
    val lambda1: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(LogisticsStringIds.logistics_common_cancel))
    }

    val lambda2: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(LogisticsStringIds.logistics_address_request_next))
    }

    /**
     * With no receiver, this lambda and lambda4 fit plain composable slots.
     */
    val lambda3: @Composable () -> Unit = @Composable {
        Text(stringResource(LogisticsStringIds.logistics_address_request_request_phone_hint))
    }

    val lambda4: @Composable () -> Unit = @Composable {
        Text(stringResource(LogisticsStringIds.logistics_address_request_request_name_hint))
    }
}
