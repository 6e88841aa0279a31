package parking.home.ui

import C0.Text
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.lorbeto.toKatec
import app.resources7.DrawableRes
import app.ui.compose2.BottomSheetState
import app.ui.compose2.SheetValue
import app.design.typography.TDesignColors
import app.design.typography.TypographyTokens
import geo.IntPoint
import geo.Wgs84Coordinate
import parking7.ParkingLotInfo
import parkingresources.StringRes

@Composable
internal fun SheetLocalContents(
    modifier: Modifier,
    sheetState: BottomSheetState,
    height: Dp,
    parkingLotInfo: ParkingLotInfo,
    showRouteButton: Boolean,
    onClickNavigateToRouteScreen: (destinationId: String, destination: IntPoint, destinationName: String, location: String) -> Unit,
) {
    // True once the sheet progress has fully reached the collapsed side
    val sheetSize = remember {
        // derivedStateOf lets readers recompose only when the collapsed/not-collapsed result
        // flips, not on every frame of progress.
        derivedStateOf {
            // Fraction counts toward the target, so it is flipped when heading away from
            // Collapsed. With target Collapsed at 0.4 the value is 0.4 (false); with another
            // target at 0 it becomes 1 (true).
            val fraction = if (sheetState.progress.to == SheetValue.Collapsed) {
                sheetState.progress.fraction
            } else {
                (1f - sheetState.progress.fraction)
            }

            // Exact equality means intermediate frames are never treated as collapsed.
            fraction == 1f
        }
    }

    // Collapsed sheets get the fixed height; any other state, including mid-drag, fills the
    // available space.
    val sizeModifier = modifier.fillMaxWidth().let {
        if (sheetSize.value) {
            it.height(height)
        } else {
            it.fillMaxSize()
        }
    }

    Box(
        modifier = sizeModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        SheetLocalHeader(
            modifier = Modifier,
            parkingLotInfo = parkingLotInfo,
        )

        if (showRouteButton) {
            // Keyed remember keeps one lambda while the callback and lot are unchanged, so the
            // button is not handed a new click handler each recomposition.
            val onClick = remember(onClickNavigateToRouteScreen, parkingLotInfo) {
                {
                    onClickNavigateToRouteScreen(
                        parkingLotInfo.parkingItem.id.toString(),
                        parkingLotInfo.location.let {
                            // The callback expects a KATEC IntPoint, so the WGS84 lat/lng is
                            // converted here.
                            Wgs84Coordinate(it.lat, it.lng).toKatec()
                        },
                        parkingLotInfo.name,
                        parkingLotInfo.location.address,
                    )
                }
            }

            // Declared after the header so it draws on top of it, pinned to the bottom.
            GoToRouteButton(
                modifier = Modifier.align(Alignment.BottomCenter),
                onClick = onClick,
            )
        }
    }
}

@Composable
internal fun SheetLocalHeader(
    modifier: Modifier,
    parkingLotInfo: ParkingLotInfo,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Weight gives the text column the width left after the fixed 74dp image, so long text
        // wraps instead of pushing the image out.
        Column(
            modifier = Modifier
                .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 0.dp)
                .weight(1f)
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The name is cut at two lines without an ellipsis; the address below ellipsizes.
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = parkingLotInfo.name,
                style = TypographyTokens.headlineBold,
                color = TDesignColors.neutral1,
                maxLines = 2,
            )
            parkingLotInfo.location.let {
                Text(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 6.dp, end = 0.dp, bottom = 0.dp)
                        .fillMaxWidth(),
                    text = it.address,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TypographyTokens.body1Regular,
                    color = TDesignColors.neutral2,
                )
            }
        }
        Image(
            modifier = Modifier
                .padding(start = 0.dp, top = 12.dp, end = 20.dp, bottom = 0.dp)
                .size(
                    width = 74.dp,
                    height = 48.dp,
                )
                .clip(RoundedCornerShape(4.dp)),
            painter = painterResource(DrawableRes.navi_im_66_default_none_02),
            contentDescription = stringResource(
                StringRes.parking_content_description_parking_lot_empty,
            ),
        )
    }
}
