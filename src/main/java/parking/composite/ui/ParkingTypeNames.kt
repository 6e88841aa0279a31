/*
 * Maps three vertical codes to localized display names, and any other code to an empty string. One
 * overload runs inside composition and the other reads resources through a Context.
 */
package parking.composite.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources7.NaviVerticalStringIds
import app.vertical3.VerticalCode

/**
 * Must be called from a composable, because stringResource reads resources from the current
 * composition.
 */
@Composable
fun VerticalCode.toName(): String = when (this) {
    VerticalCode.VALET -> stringResource(NaviVerticalStringIds.navi_vertical_composite_valet_name)
    VerticalCode.CAR_ELECTRO -> stringResource(NaviVerticalStringIds.navi_vertical_composite_electric_name)
    VerticalCode.PARKING -> stringResource(NaviVerticalStringIds.navi_vertical_composite_parking_name)
    else  -> ""
}


/**
 * Repeats the composable version's mapping, so both when blocks must stay in step.
 */
fun VerticalCode.toName(context: Context): String = when (this) {
    VerticalCode.VALET -> context.getString(NaviVerticalStringIds.navi_vertical_composite_valet_name)
    VerticalCode.CAR_ELECTRO -> context.getString(NaviVerticalStringIds.navi_vertical_composite_electric_name)
    VerticalCode.PARKING -> context.getString(NaviVerticalStringIds.navi_vertical_composite_parking_name)
    else  -> ""
}
