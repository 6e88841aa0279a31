/*
 * Renders the body of an appointed reservation's QR code card. It shows a vehicle image and label
 * chosen from the confirmed ride and the vehicle kind, then a headline name, then either the
 * group's hashtags or a driver rating row. When the QR data's type is "DRIVER", a driver info card
 * follows, built by DriverInfoContent from the same confirmed state and QR data. Business group
 * reservations end with a divider and a tappable row that passes the QR data to onClick, unless
 * the group or driver kind is "PET". A null qrCodeData leaves the name and rating text empty,
 * hides the driver card and skips the click action.
 */
package app.reservation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.reservation.RideState
import app.resources3.DrawableRes
import app.resources3.StringResourceIds
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.taxi.model.AppointedReservationQRCodeData
import unnamed.RenbezaTheme

@Composable
internal fun AppointedReservationQRCodeContent(
    confirmed: RideState.Confirmed,
    vehicleKind: String,
    qrCodeData: AppointedReservationQRCodeData?,
    onClick: (AppointedReservationQRCodeData) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 28.dp)
            .background(RenbezaTheme.colors.white1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The pet check runs first, so isFromPet set to true shows the pet image even when
        // vehicleKind is "BLACK". Any other kind, including an empty string, falls through to the
        // default image. The empty semantics block hides the image from accessibility services,
        // and the text label below carries the kind instead.
        Image(
            painter = painterResource(
                if (confirmed.isFromPet || vehicleKind == "PET") {
                    DrawableRes.img_120_taxi_pet
                } else if (vehicleKind == "BLACK") {
                    DrawableRes.img_120_taxi_black
                } else {
                    DrawableRes.img_120_taxi_venti
                }
            ),
            modifier = Modifier
                .clearAndSetSemantics { },
            contentDescription = ""
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Uses the same three-way condition as the image, so image and label stay in step; a
        // change to one branch needs the same change in the other.
        Text(
            text = stringResource(
                if (confirmed.isFromPet || vehicleKind == "PET") {
                    StringResourceIds.base_product_pet
                } else if (vehicleKind == "BLACK") {
                    StringResourceIds.taxi_other_black
                } else {
                    StringIds.taxi_history_venti_tag
                }
            ),
            color = RenbezaTheme.colors.neutral2,
            fontSize = 16.sp
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Only type "DRIVER" shows the taxi number. Any other type, and null data, show the group
        // title, and a missing value becomes an empty string.
        val name = when (qrCodeData?.type == "DRIVER") {
            true -> {
                qrCodeData?.driver?.taxiNumber.orEmpty()
            }

            false -> {
                qrCodeData?.group?.title.orEmpty()
            }

        }

        Text(
            modifier = Modifier,
            text = name,
            color = RenbezaTheme.colors.neutral1,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Every type except "DRIVER_GROUP" shows the rating row, including a null qrCodeData. In
        // that case the rating text is empty.
        when (qrCodeData?.type) {
            "DRIVER_GROUP" -> {
                // joinToString uses its default ", " separator, so tags ["a", "b"] first become
                // "#a , #b " and then "#a  #b " once the commas are removed. A comma inside a tag
                // is removed as well.
                Text(
                    modifier = Modifier,
                    text = qrCodeData?.group?.hashTags?.joinToString(
                        transform = {
                            "#$it "
                        }
                    )?.replace(",", "").orEmpty(),
                    color = RenbezaTheme.colors.neutral2,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
            else -> {
                // clearAndSetSemantics replaces the semantics of the star image and the rating
                // text with one description. When qrCodeData is null, the row has no description
                // at all.
                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .semantics(mergeDescendants = true) {
                        }
                        .clearAndSetSemantics {
                            when(qrCodeData) {
                                null -> {}
                                else -> {
                                    // A null driver field is rendered inside this template as the
                                    // text "null".
                                    contentDescription =
                                        "${qrCodeData.driver?.taxiNumber}, ${qrCodeData.driver?.name}, ${qrCodeData.driver?.rating}점 별점"
                                }
                            }
                        }
                    ,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // This description is never announced, because the parent row clears the
                    // semantics of its children.
                    Image(
                        painter = painterResource(id = DrawableResources.ic_16_rating_on),
                        contentDescription = "rating_image"
                    )

                    Spacer(modifier = Modifier.width(4.dp))

                    // A null rating shows empty text next to the star.
                    Text(
                        modifier = Modifier,
                        text = qrCodeData?.driver?.rating?.toString().orEmpty(),
                        color = RenbezaTheme.colors.neutral2,
                        fontSize = 16.sp
                    )
                }
            }
        }

        // The driver card appears only for type "DRIVER". Every other type, and null data, go
        // straight to the closing section.
        when (qrCodeData?.type == "DRIVER") {
            true -> {
                Spacer(modifier = Modifier.height(28.dp))

                Column(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        shape = RoundedCornerShape(5.dp),
                        backgroundColor = RenbezaTheme.colors.primary6,
                        elevation = 0.dp
                    ) {
                        // The card draws the confirmed reservation's driver info with the scanned
                        // QR data; it has no click or long-press action on this screen.
                        DriverInfoContent(
                            confirmed,
                            kotlin.jvm.internal.Ref.ObjectRef<AppointedReservationQRCodeData?>().apply { element = qrCodeData }
                        )

                    }
                }
            }

            false -> {

            }
        }

        // Only business group reservations reach the divider and the button. Every other path ends
        // with the same 40 dp bottom gap, so the card keeps its height below the content.
        if (confirmed.isReservationBizGroup) {
            // For business group reservations qrCodeData may still be null while it loads; the
            // pet checks below then do not match.
            if (qrCodeData?.group?.driverKind == "PET") {
                Spacer(modifier = Modifier.height(40.dp))
                // return@Column leaves only the Column's content lambda, not the whole composable.
                // Nothing after this point is emitted inside the column, so there is no divider
                // and no button.
                return@Column
            }

            // Checked separately from the group's kind, so a driver kind of "PET" also hides the
            // button even when the group kind is something else.
            if (qrCodeData?.driver?.kind == "PET") {
                Spacer(modifier = Modifier.height(40.dp))
                return@Column
            }

            Spacer(modifier = Modifier.height(40.dp))

            Divider(
                modifier = Modifier.height(1.dp),
                color = RenbezaTheme.colors.neutral5
            )

            // The string is read here, in composable scope, because stringResource cannot be
            // called inside the semantics lambda. Holding it in a local keeps the visible label
            // and the spoken description identical.
            val talkbackText = stringResource(StringIds.taxi_appointed_reservation_request_taxi_book_business)
            // The whole 53 dp row is the tap target, not only the text and the arrow.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(53.dp)
                    .clickable {
                        // onClick is called only once qrCodeData has loaded.
                        qrCodeData?.let { onClick(it) }
                    }
                    .semantics(mergeDescendants = true) {
                        SemanticsNoOpInButton
                    }
                    .clearAndSetSemantics {
                        // clearAndSetSemantics drops the child text and arrow image, so
                        // accessibility services announce only this description with the Button
                        // role.
                        role = Role.Button
                        contentDescription = talkbackText
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier,
                        text = talkbackText,
                        color = RenbezaTheme.colors.neutral2,
                        fontSize = 14.sp,
                    )

                    Spacer(modifier = Modifier.width(4.dp))

                    Image(
                        modifier = Modifier,
                        painter = painterResource(id = DrawableResources.ic_16_arrow_right),
                        contentDescription = "arrow_image",
                    )
                }
            }
        } else {
            // Non-business reservations end with the gap alone, with no divider or action.
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}
