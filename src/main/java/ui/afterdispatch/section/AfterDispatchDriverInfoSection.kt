/*
 * Draws the driver card shown after dispatch: a round profile photo, the taxi number and model,
 * the driver name and, if asked for, a button to call the driver. The photo and text come from
 * afterDispatchScreenData.driverData, while the call button also reads taxiCall for its analytics
 * event. A tap on the button logs that analytics event first and then sends
 * AfterDispatchEvent.DirectCallToDriver through onEvent, so the caller places the call. The number
 * sent in that event comes from driverData, not from taxiCall.driver.
 */
package ui.afterdispatch.section

import analytics2.AnalyticsEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.afterdispatch.AfterDispatchScreenData
import com.kakao.taxi.model.evet.AfterDispatchEvent
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme
import app.taxi.tiara.addNewTiaraEvent
import timber.log.Timber

@Composable
fun AfterDispatchDriverInfoSection(
    tiaraSectionName: String,
    taxiCall: TaxiCall,
    afterDispatchScreenData: AfterDispatchScreenData,
    onEvent: (AfterDispatchEvent) -> Unit,
    modifier: Modifier = Modifier,
    showCallButton: Boolean = false,
    bottomSpacing: Dp = 0.dp,
) {
    // Adds 20dp of side padding to the whole card, with a 20dp gap above the first row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        // Keeps the info row at least 56dp tall, the height of the photo, so the row height stays
        // the same whether or not the photo is drawn.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .defaultMinSize(minHeight = 56.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes this row take all the width its parent has left.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val context = LocalContext.current
                // The profile image is only shown once it has loaded successfully
                var imageLoading by remember { mutableStateOf(false) }
                // Size.ORIGINAL asks for the image at its own size instead of the size of the
                // layout. The 56dp clip below sets the size on screen.
                val painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context)
                        .crossfade(true)
                        .data(afterDispatchScreenData.driverData.driverProfileImageUrl)
                        .size(Size.ORIGINAL)
                        .build(),
                )
                // The Image, and so the 16dp spacer that follows it, only has space saved for it
                // once the load has succeeded.
                if (imageLoading) {
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .width(56.dp)
                            .height(56.dp)
                            .clip(CircleShape)
                    )
                }
                // Reading painter.state here recomposes this block when the load state changes. On
                // the first Success it flips the flag, and the next pass draws the photo.
                if (painter.state is AsyncImagePainter.State.Success) {
                    imageLoading = true
                }

                Spacer(modifier = Modifier.width(16.dp))

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each text sets its own content description to the same string it shows.
                        Text(
                            text = afterDispatchScreenData.driverData.taxiNumber,
                            modifier = Modifier.semantics { contentDescription = afterDispatchScreenData.driverData.taxiNumber },
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body1B
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        // A Divider sized 1dp wide and 10dp tall acts as a short vertical bar
                        // between the taxi number and the model.
                        Divider(
                            modifier = Modifier
                                .width(1.dp)
                                .height(10.dp),
                            color = RenbezaTheme.colors.neutral5
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        // The model is cut to one line with an ellipsis, so a long name cannot
                        // push the row onto a second line.
                        Text(
                            text = afterDispatchScreenData.driverData.taxiModel,
                            modifier = Modifier.semantics { contentDescription = afterDispatchScreenData.driverData.taxiModel },
                            color = RenbezaTheme.colors.neutral1,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = RenbezaTheme.typography.body2
                        )
                    }

                    Spacer(modifier = Modifier.height(2.dp))

                    Text(
                        text = afterDispatchScreenData.driverData.driverName,
                        modifier = Modifier.semantics { contentDescription = afterDispatchScreenData.driverData.driverName },
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2
                    )
                }
            }
        }

        // The button is left out by default because showCallButton is false.
        if (showCallButton) {
            // The label is looked up once and used both as the visible text and as the button's
            // only accessibility description.
            val text = stringResource(StringIds.taxi_after_dispatch_call_to_driver)
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.neutral5,
                        shape = RenbezaTheme.shapes.shape8
                    )
                    .clickable(
                        enabled = true,
                        onClick = {
                            try {
                                // The analytics "name" prop is the last three characters of the
                                // driver phone. For example, "5551234" gives "234". A null driver
                                // or phone gives null, which is sent as an empty string.
                                val phone = taxiCall.driver?.phone
                                // A phone shorter than three characters gives a negative start
                                // index and throws. The catch below swallows that, so the
                                // analytics event is skipped.
                                val driver_id = phone?.substring(
                                    phone.length - 3,
                                    phone.length
                                )

                                // The action name is the section name followed by a fixed suffix.
                                // The section name is sent again as sectionName.
                                addNewTiaraEvent(
                                    AnalyticsEvent.NewTiaraEvent(
                                        actionName = tiaraSectionName + "_탑승중_연락",
                                        customProps = mapOf(
                                            "id" to taxiCall.id,
                                            "name" to (driver_id ?: "")
                                        ),
                                        sectionName = tiaraSectionName
                                    )
                                )
                            } catch (e: Exception) {
                                // Only logs the error. The call event below is outside the try, so
                                // it is sent whether or not analytics succeeded.
                                Timber.e("AfterDispatchDriverInfoSection : substring error call")
                            }

                            onEvent(AfterDispatchEvent.DirectCallToDriver(afterDispatchScreenData.driverData.driverPhoneNumber))
                        }
                    )
                    .semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics {
                        // clearAndSetSemantics drops the icon and text semantics of the children
                        // and sets this label instead, so a screen reader reads one element.
                        contentDescription = text
                        // Marks the row as a button for accessibility, since a clickable Row is
                        // not a button by itself.
                        this.role = Role.Button
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The empty description keeps the icon from being read on its own, since the row's
                // label already says what the button does.
                Image(
                    painter = painterResource(id = DrawableResources.ic_24_call),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 12.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = text,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body2
                )
            }
        }

        // The default of 0dp adds no spacer. Only a positive value adds space below the card.
        if (bottomSpacing > 0.dp) {
            Spacer(modifier = Modifier.height(bottomSpacing))
        }
    }
}
