/*
 * Holds two prebuilt composable lambdas: a row-scoped text label, and a DalneFen screen filled
 * with fixed sample agreement data.
 */
package dalnefen.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dalnefen.DalneFenScene
import app.resources8.StringIds
import com.kakao.t.library.user.data.model.remote.Agreement

internal object DalneFenComposables {
    /**
     * Row content that shows only the billing PIN password text; its RowScope receiver means it
     * can be passed only where row content is expected.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(StringIds.billing_pin_set_password)
        )
    }

    /**
     * Renders DalneFenScreenLayout with a scene of two agreements, each with required and agreed
     * set to false and with no url or agreed_at, so no item starts required or agreed.
     */
    internal val lambda2: @Composable () -> Unit = {
        DalneFenScreenLayout(
            scene = DalneFenScene(
                agreementList = listOf<Agreement>(
                    Agreement(
                        code = "petentium",
                        title = "aliquip",
                        url = null,
                        required = false,
                        agreed = false,
                        agreed_at = null
                    ),
                    Agreement(
                        code = "impetus",
                        title = "gubergren",
                        url = null,
                        required = false,
                        agreed = false,
                        agreed_at = null
                    )
                )
            )
        )
    }
}
