/*
 * Holds design-time previews only. They render the bottom button, the detail-field hint text and
 * the full ParkingInfoScaffold with fixed sample data. The list inputs come from ParkingArea.areas
 * and ParkingFloor.getFloors(), converted to immutable lists. The flags are hard-coded, so no
 * ParkingInfoState rules are applied.
 */
package com.kakao.rentcar.sharing.presentation.returncar.parking

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import parkinginfo.ParkingInfoScaffold
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import kotlinx.collections.immutable.toImmutableList
import app.resources6.StringIds
import unnamed.RenbezaTheme

@Preview
@Composable
private fun BottomButtonPreview() {
    // Renders with a no-op click handler and without a RenbezaTheme wrapper.
    RenbezaButtons.PrimaryH52(onClick = {}) { RenbezaText(text = stringResource(StringIds.sharing_parking_info_bottom_button)) }
}

@Preview
@Composable
private fun HintTextPreview() {
    RenbezaTheme {
        val text = stringResource(StringIds.sharing_parking_info_detail_text_filed_hint)
        // The semantics modifier replaces the spoken description with a fixed literal instead of
        // the resolved hint text.
        RenbezaText(
            text = text,
            modifier = Modifier.semantics { contentDescription = "예시, B구역, 기둥 앞" },
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body1
        )
    }
}

@Preview
@Composable
fun ParkingInfoScaffoldPreview() {
    RenbezaTheme {
        // Every section flag and the button flag are true, so all sections appear together even
        // though ParkingInfoState would never allow that without a photo and detail message. The
        // first area is UNDER_GROUND, which does have floors, so a visible floor section matches
        // it.
        ParkingInfoScaffold(
            selectedArea = ParkingArea.areas.first(),
            selectedFloor = ParkingFloor.getFloors().first(),
            parkingAreas = ParkingArea.areas.toImmutableList(),
            parkingFloors = ParkingFloor.getFloors().toImmutableList(),
            photoUri = null,
            showFloorSection = true,
            showDetailSection = true,
            showPhotoSection = true,
            enableBottomButton = true,
            detailMessage = ""
        )
    }
}
