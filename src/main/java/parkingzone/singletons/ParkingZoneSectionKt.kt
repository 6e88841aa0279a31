/*
 * Renders a card for one parking zone in two variants, one ending in a primary action button and
 * one without. Both stack the same private pieces in a fixed order: a type badge, the title, an
 * optional reward row and description text. Each piece reads ParkingZone.type on its own to decide
 * whether it draws anything. The card's top corners are rounded and its bottom corners are square.
 * Four private preview functions pass sample zones of each type to ParkingZoneSection.
 */
package parkingzone.singletons

import androidx.compose.material.Surface
import app.bike.res.BikeStringIds
import app.compose2.fixedFontSize
import app.compose2.rememberThrottled
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.format
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.Location
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import unnamed.RenbezaTheme
import com.kakao.t.library.compose.widget.util.shadow.renbezaSheetShadow

/**
 * The caller sets the button label, enabled state and QR icon, and the zone drives everything
 * else. A null or empty warningMessage falls back to the per-type default text chosen in
 * WarningMessageDiv.
 */
@Composable
fun ParkingZoneSection(
    parkingZone: ParkingZone,
    buttonText: String,
    isButtonEnabled: Boolean,
    showQrIcon: Boolean,
    warningMessage: String?,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The shape copies shape16 with both bottom corners set to zero. The 4.dp elevation lets
    // Surface draw this variant's shadow itself.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RenbezaTheme.shapes.shape16.copy(bottomStart = ZeroCornerSize, bottomEnd = ZeroCornerSize),
        color = RenbezaTheme.colors.white1,
        elevation = 4.dp,
    ) {
        // The 20.dp horizontal padding applies to every child, so the badge, title, reward row and
        // button all share one left edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Vertical spacing from top to bottom is 24.dp, then the badge with its own trailing
            // 16.dp, the title, and the reward row with its own leading 16.dp. After that come
            // 16.dp, the description, 16.dp, the button and a final 20.dp.
            Spacer(modifier = Modifier.height(24.dp))

            // For an UNKNOWN zone this draws nothing, not even its trailing spacer, so the title
            // follows the 24.dp gap directly.
            ParkingZoneTypeDiv(
                parkingZone = parkingZone
            )

            RenbezaText(
                text = parkingZone.title,
                modifier = Modifier.fillMaxWidth(),
                color = RenbezaTheme.colors.neutral1,
                fontSize = fixedFontSize(20.dp),
                style = RenbezaTheme.typography.title2B,
            )

            // Draws only for PROMOTION or TIME_PARKING_ZONE_PROMOTION zones whose reward is
            // non-null. In every other case it adds no height.
            RewardDiv(
                parkingZone = parkingZone
            )

            Spacer(modifier = Modifier.height(16.dp))

            WarningMessageDiv(
                parkingZone = parkingZone,
                warningMessage = warningMessage,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // onClick receives the callback that rememberThrottled builds around onButtonClick,
            // not onButtonClick itself.
            RenbezaButtons.PrimaryH52(
                onClick = rememberThrottled(block = { onButtonClick() }),
                modifier = Modifier.fillMaxWidth(),
                enabled = isButtonEnabled,
            ) {
                // The icon and its 4.dp spacer appear only together. The drawable follows
                // isButtonEnabled: showQrIcon true with isButtonEnabled false gives
                // ic_24_qr_disabled, then 4.dp, then the label.
                if (showQrIcon) {
                    Image(
                        painter = painterResource(
                            if (isButtonEnabled) DrawableResources.ic_24_qr_active
                            else DrawableResources.ic_24_qr_disabled
                        ),
                        contentDescription = null,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }

                RenbezaText(
                    text = buttonText,
                )
            }

            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Uses the same layout without a button, so the card ends with the 16.dp spacer below the
 * description.
 */
@Composable
fun ParkingZoneWithoutButtonSection(
    parkingZone: ParkingZone,
    warningMessage: String?,
    modifier: Modifier = Modifier,
) {
    // The shape is held in one val so the shadow modifier and the Surface use the identical
    // outline. If the two differed, the shadow would not follow the rounded top corners.
    val shape = RenbezaTheme.shapes.shape16.copy(bottomStart = ZeroCornerSize, bottomEnd = ZeroCornerSize)

    // The shadow comes from renbezaSheetShadow with the same shape. Elevation stays 0 so Surface
    // does not draw a second one.
    Surface(
        modifier = modifier
            .renbezaSheetShadow(shape)
            .fillMaxWidth(),
        shape = shape,
        color = RenbezaTheme.colors.white1,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            ParkingZoneTypeDiv(
                parkingZone = parkingZone
            )

            RenbezaText(
                text = parkingZone.title,
                modifier = Modifier.fillMaxWidth(),
                color = RenbezaTheme.colors.neutral1,
                fontSize = fixedFontSize(20.dp),
                style = RenbezaTheme.typography.title2B,
            )

            RewardDiv(
                parkingZone = parkingZone
            )

            Spacer(modifier = Modifier.height(16.dp))

            WarningMessageDiv(
                parkingZone = parkingZone,
                warningMessage = warningMessage,
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * The NORMAL zone has no reward and no time information, so only the badge, title and descriptions
 * appear.
 */
@Composable
private fun ParkingZoneSectionPreview() {
    RenbezaTheme {
        ParkingZoneSection(
            parkingZone = ParkingZone(
	            id = "123",
                title = "한강공원지킴이정거장1234",
                type = ParkingZone.Type.NORMAL,
                location = Location(37.5665, 126.978),
                regionId = "preview",
                isCluster = false,
            ),
            buttonText = "command.ride",
            isButtonEnabled = true,
            showQrIcon = true,
            warningMessage = "주의사항 메시지",
            onButtonClick = {},
        )
    }
}

/**
 * This is the only preview with timeZoneInformation. "03:00" and "07:00" fill the time chip, and
 * no reward is set, so the reward row stays hidden.
 */
@Composable
private fun ParkingZoneSectionTimeParkingZonePromotionPreview() {
    RenbezaTheme {
        ParkingZoneSection(
            parkingZone = ParkingZone(
	            id = "123",
                title = "한강공원지킴이정거장1234",
                type = ParkingZone.Type.TIME_PARKING_ZONE_PROMOTION,
                timeZoneInformation = ParkingZone.EventZoneTime(
	                start = "03:00",
	                end = "07:00",
                ),
                location = Location(37.5665, 126.978),
                regionId = "preview",
                isCluster = false,
            ),
            buttonText = "command.ride",
            isButtonEnabled = true,
            showQrIcon = true,
            warningMessage = "주의사항 메시지",
            onButtonClick = {},
        )
    }
}

/**
 * reward = 100 makes the reward row appear, with 100 passed as the "point" value.
 */
@Composable
private fun ParkingZoneSectionPromotionPreview() {
    RenbezaTheme {
        ParkingZoneSection(
            parkingZone = ParkingZone(
	            id = "123",
                title = "한강공원지킴이정거장1234",
                type = ParkingZone.Type.PROMOTION,
                reward = 100,
                location = Location(37.5665, 126.978),
                regionId = "preview",
                isCluster = false,
            ),
            buttonText = "command.ride",
            isButtonEnabled = true,
            showQrIcon = true,
            warningMessage = "주의사항 메시지",
            onButtonClick = {},
        )
    }
}

/**
 * UNKNOWN hides the badge. The supplied warningMessage is also not shown, because
 * WarningMessageDiv skips its first text for this type.
 */
@Composable
private fun ParkingZoneSectionUnknownPreview() {
    RenbezaTheme {
        ParkingZoneSection(
            parkingZone = ParkingZone(
	            id = "123",
                title = "한강공원지킴이정거장1234",
                type = ParkingZone.Type.UNKNOWN,
                location = Location(37.5665, 126.978),
                regionId = "preview",
                isCluster = false,
            ),
            buttonText = "command.ride",
            isButtonEnabled = true,
            showQrIcon = true,
            warningMessage = "주의사항 메시지",
            onButtonClick = {},
        )
    }
}

@Composable
private fun ParkingZoneTypeDiv(
	parkingZone: ParkingZone,
	modifier: Modifier = Modifier,
) {
	// Both the badge row and the 16.dp spacer after it sit inside this check, so UNKNOWN leaves no
	// gap.
	if (parkingZone.type != ParkingZone.Type.UNKNOWN) {
		Row(
			modifier = modifier,
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically,
		) {
			// Computed once, this flag picks the badge shape, the badge label and whether the time
			// chip is drawn.
			val isTimeParkingZonePromotion = parkingZone.type == ParkingZone.Type.TIME_PARKING_ZONE_PROMOTION
			// For a time promotion only the left corners are rounded, and the time chip has only
			// its right corners rounded. Together they read as one pill split into a filled half
			// and an outlined half.
			val shape = if (isTimeParkingZonePromotion) {
				RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp)
			} else {
				RenbezaTheme.shapes.shape4
			}

			// background comes before padding, so the primary3 fill covers the 12.dp and 4.dp
			// padding around the labels.
			Row(
				modifier = Modifier
					.background(color = RenbezaTheme.colors.primary3, shape = shape)
					.padding(horizontal = 12.dp, vertical = 4.dp),
				verticalAlignment = Alignment.CenterVertically,
			) {
				// t_bike
				RenbezaText(
					text = stringResource(BikeStringIds.bike_t_bike_title),
					color = RenbezaTheme.colors.primary4,
					fontSize = fixedFontSize(14.dp),
					maxLines = 1,
					style = RenbezaTheme.typography.body2B,
				)

				Spacer(modifier = Modifier.width(4.dp))

				// 이벤트존 혹은 주차정거장
				RenbezaText(
					text = stringResource(
						if (isTimeParkingZonePromotion) BikeStringIds.bike_event_zone_name
						else BikeStringIds.bike_parking_zone_name
					),
					color = RenbezaTheme.colors.white1,
					fontSize = fixedFontSize(14.dp),
					maxLines = 1,
					style = RenbezaTheme.typography.body2B,
				)
			}

			// The chip needs both the time-promotion type and a non-null timeZoneInformation.
			// Without the information, the badge shows alone with its left-only rounding.
			if (isTimeParkingZonePromotion) {
				// format fills the named keys start_time and end_time in the string resource. The
				// preview values "03:00" and "07:00" go in as given, and toString() turns the
				// result into the String that text takes.
				parkingZone.timeZoneInformation?.let { timeZoneInformation ->
					RenbezaText(
						text = stringResource(BikeStringIds.bike_event_zone_time)
							.format(
								"start_time" to timeZoneInformation.start,
								"end_time" to timeZoneInformation.end,
							).toString(),
						modifier = Modifier
							.border(
								width = 1.dp,
								color = RenbezaTheme.colors.primary3,
								shape = RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp),
							)
							.padding(vertical = 4.dp)
							.padding(start = 12.dp, end = 15.dp),
						color = RenbezaTheme.colors.neutral1,
						fontSize = fixedFontSize(14.dp),
						maxLines = 1,
						style = RenbezaTheme.typography.body2,
					)
				}
			}
		}

		Spacer(Modifier.height(16.dp))
	}
}

@Composable
private fun RewardDiv(
	parkingZone: ParkingZone,
	modifier: Modifier = Modifier,
) {
	if (
		parkingZone.type == ParkingZone.Type.PROMOTION ||
		parkingZone.type == ParkingZone.Type.TIME_PARKING_ZONE_PROMOTION
	) {
		// A null reward skips the leading spacer as well as the row. The value goes through
		// toInt() before formatting, so a reward of 100 is passed as "point" to 100.
		parkingZone.reward?.toInt()?.let { reward ->
			Spacer(modifier = Modifier.height(16.dp))

			// The fill and the 1.dp neutral6 outline share shape4. The 20.dp and 14.dp padding
			// comes after both, so it sits inside the border.
			Row(
				modifier = modifier
					.background(
						color = RenbezaTheme.colors.bg2,
						shape = RenbezaTheme.shapes.shape4,
					)
					.border(
						width = 1.dp,
						color = RenbezaTheme.colors.neutral6,
						shape = RenbezaTheme.shapes.shape4,
					)
					.padding(horizontal = 20.dp, vertical = 14.dp),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			) {
				RenbezaText(
					text = stringResource(StringIds.lib_pay_kakao_t_point),
					color = RenbezaTheme.colors.neutral1,
					fontSize = fixedFontSize(16.dp),
					style = RenbezaTheme.typography.body1,
				)

				// The weighted spacer takes all leftover width, which pushes the formatted amount
				// to the right end of the row.
				Spacer(modifier = Modifier.weight(1f))

				RenbezaText(
					text = stringResource(BikeStringIds.bike_parking_zone_reward)
						.format("point" to reward).toString(),
					color = RenbezaTheme.colors.primary1,
					fontSize = fixedFontSize(18.dp),
					style = RenbezaTheme.typography.body1B,
				)
			}
		}
	}
}

@Composable
private fun WarningMessageDiv(
    parkingZone: ParkingZone,
    warningMessage: String?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // For UNKNOWN both the description text and its 8.dp spacer are skipped, even when
        // warningMessage is set, leaving only the desc_4 line.
        if (parkingZone.type != ParkingZone.Type.UNKNOWN) {
            RenbezaText(
                text = warningMessage?.takeIf { it.isNotEmpty() } ?: when (parkingZone.type) {
                    ParkingZone.Type.NORMAL -> {
                        stringResource(BikeStringIds.bike_parking_zone_desc_2_1) + "\n" +
                                stringResource(BikeStringIds.bike_parking_zone_desc_2_2)
                    }

                    ParkingZone.Type.PROMOTION -> {
                        // Both promotion types end with the same desc_3 line after their own two
                        // lines, joined by "\n".
                        stringResource(BikeStringIds.bike_parking_zone_desc_0_1) + "\n" +
                                stringResource(BikeStringIds.bike_parking_zone_desc_0_2) + "\n" +
                                stringResource(BikeStringIds.bike_parking_zone_desc_3)
                    }

                    ParkingZone.Type.TIME_PARKING_ZONE_PROMOTION -> {
                        stringResource(BikeStringIds.bike_parking_zone_desc_1_1) + "\n" +
                                stringResource(BikeStringIds.bike_parking_zone_desc_1_2) + "\n" +
                                stringResource(BikeStringIds.bike_parking_zone_desc_3)
                    }

                    else -> ""
                },
                modifier = Modifier.fillMaxWidth(),
                color = RenbezaTheme.colors.neutral2,
                fontSize = fixedFontSize(14.dp),
                style = RenbezaTheme.typography.body2,
            )

            Spacer(modifier = Modifier.height(8.dp))
        }

        // This line sits outside the type check, so every zone type shows desc_4, in primary1
        // color.
        RenbezaText(
            text = stringResource(BikeStringIds.bike_parking_zone_desc_4),
            modifier = Modifier.fillMaxWidth(),
            color = RenbezaTheme.colors.primary1,
            fontSize = fixedFontSize(14.dp),
            style = RenbezaTheme.typography.body2,
        )
    }
}
