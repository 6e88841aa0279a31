/*
 * Composable lambda for a RowScope slot that shows the car-detail guide string resource as one
 * Text.
 */
package app.detail.car

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds

internal val GuideTextLambda =
    @Composable
    fun RowScope.() {
        Text(stringResource(StringIds.sharing_car_detail_guide))
    }
