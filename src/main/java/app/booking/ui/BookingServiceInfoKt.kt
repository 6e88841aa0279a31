/*
 * Renders one expandable info block per vertical service entry of a ServiceInfo, stacked from the
 * top of a column, and draws nothing when that list is empty.
 */
package app.booking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking4.ServiceInfo
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.ExpandableInfos
import parking.composite.ui.toName

@Composable
fun BookingServiceInfo(
    modifier: Modifier = Modifier,
    serviceInfo: ServiceInfo,
    title: String?,
) {
    // Skipping the Column on an empty list means its 90dp bottom padding never leaves blank space
    // behind.
    if (serviceInfo.verticalServiceInfos.isNotEmpty()) {
        Column(
            modifier = modifier.padding(bottom = 90.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            serviceInfo.verticalServiceInfos.forEach {
                // A non-null title is reused for every block; only when it is null does each block
                // get a localized title built from its own code's name.
                val modifyTitle =
                    title ?: stringResource(
                        NaviVerticalStringIds.navi_vertical_composite_booking_service_info,
                        it.code.toName()
                    )
                ExpandableInfos(
                    title = modifyTitle,
                    infos = it.infos,
                    isShowInfoIcon = true
                )
            }
        }
    }
}
