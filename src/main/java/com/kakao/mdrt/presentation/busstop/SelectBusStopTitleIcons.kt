package com.kakao.mdrt.presentation.busstop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.busstop.SelectBusStopComposables

/*
 * Title-row pieces of the regular bus stop lists (GetOnRowContent, GetOffRowContent): the close
 * icons and the readers of the remembered "list has scrolled" states.
 */

/** Close icon of the boarding-stop list's title row. */
@Composable
internal fun GetOnIcon() {
    SelectBusStopComposables.CloseIcon()
}

/** Close icon of the drop-off list's title row. */
@Composable
internal fun GetOffIcon() {
    SelectBusStopComposables.CloseIcon()
}

/** True once the regular boarding-stop list has scrolled. */
internal val State<Boolean>.isRegularDepartureListScrolled: Boolean
    get() = value

/** True once the regular drop-off list has scrolled. */
internal val State<Boolean>.isRegularDestinationListScrolled: Boolean
    get() = value
