/*
 * Holds two reusable composable row contents, each showing one localized string in a RenbezaText,
 * so callers share the same lambda instances.
 */
package lasttrack

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bike.res.BikeStringIds
import app.resources8.StringIds
import compose.widget.text.RenbezaText

internal object ComposableSingletons {
    /**
     * Shows the bike last-track report string.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        RenbezaText(text = stringResource(id = BikeStringIds.bike_last_track_report))
    }
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        RenbezaText(text = stringResource(id = StringIds.base_confirm))
    }
}
