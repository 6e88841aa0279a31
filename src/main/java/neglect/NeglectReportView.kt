/*
 * Builds the Compose screen for reporting a neglected vehicle. NeglectReportScreen reads the
 * ViewModel state and passes its device, address and photo list to the stateless
 * NeglectReportView. That view stacks the device, location, text and photo sections under an app
 * bar, with a fixed report button at the bottom. The report text is the only state held here:
 * NeglectReportView owns it in rememberSaveable, hands it to ReportContentSection and gets edits
 * back through a callback. Back, change, add, delete and report taps go out through the caller's
 * callbacks, and the report callback receives the current text.
 */
package neglect

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.SearchAddressResult
import java.io.File
import app.bike.res.BikeStringIds
import com.kakao.taxi.R
import app.resources8.DrawableResources
import app.resources8.StringIds
import renbeza.button.RenbezaButtons
import compose.widget.text.RenbezaText
import textfield.RenbezaTextField
import textfield.RenbezaTextFieldDefaults
import com.airbnb.mvrx.compose.collectAsState
import app.compose2.rememberThrottled
import app.compose2.throttledClickable
import ui.appbar.RenbezaFlatAppBar
import app.compose.scaffold.RenbezaScaffold
import unnamed.RenbezaTheme

/**
 * Used only by the previews. lazy runs SampleBikeFactory on the first read through previewDevice()
 * and reuses that Device after that.
 */
private val previewDeviceHolder = lazy(SampleBikeFactory)

/**
 * Shows one line for the vehicle. With a device, it shows a 24dp cropped brand image followed by
 * the name and code. With no device, it shows a fallback text.
 */
@Composable
fun DeviceDiv(
    device: Device?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null device is expected, for example when the ViewModel state has no code recognition
        // result yet.
        if (device != null) {
            AsyncImage(
                model = device.brand.imageUrl,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Crop,
            )
            // The code is uppercased and joined to the name with one space, so displayName "X" and
            // code "ab12" show as "X AB12".
            RenbezaText(
                text = device.displayName + " " + device.code.uppercase(),
                modifier = Modifier.padding(start = 8.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.headlineB,
            )
        } else {
            RenbezaText(
                text = stringResource(id = BikeStringIds.bike_no_device_information),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.headlineB,
            )
        }
    }
}

/**
 * Renders the vehicle block: a label, then a row with DeviceDiv on the left and a change link
 * pushed to the right edge by SpaceBetween.
 */
@Composable
fun DeviceSection(
    device: Device?,
    onClickChange: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.white1)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(id = BikeStringIds.bike_report_vehicle),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DeviceDiv(device = device)
            // Keyed on onClickChange, so throttledClickable gets the same lambda instance across
            // recompositions until the callback itself changes.
            val onClick = remember(onClickChange) { { onClickChange.invoke() } }
            RenbezaText(
                text = stringResource(id = StringIds.base_main_change),
                modifier = Modifier
                    .padding(start = 12.dp)
                    .throttledClickable(onClick = onClick),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

/**
 * Stateful entry point. It is the only function here that touches the ViewModel, and it forwards
 * plain values to NeglectReportView so the view can be previewed without one.
 */
@Composable
fun NeglectReportScreen(
    viewModel: NeglectReportViewModel,
    onClickBack: () -> Unit,
    onClickReport: (String) -> Unit,
    onClickDeviceChange: () -> Unit,
    onClickLocationChange: () -> Unit,
    onClickAddPhoto: () -> Unit,
    onClickDeletePhoto: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsState turns the ViewModel state into Compose State. Reading .value here makes this
    // function recompose whenever that state changes.
    val state = viewModel.collectAsState().value
    NeglectReportView(
        device = state.recognizeCodeResult?.device,
        searchAddressResult = state.searchAddressResult,
        onClickBack = onClickBack,
        onClickReport = onClickReport,
        onClickDeviceChange = onClickDeviceChange,
        onClickLocationChange = onClickLocationChange,
        onClickAddPhoto = onClickAddPhoto,
        onClickDeletePhoto = onClickDeletePhoto,
        modifier = modifier,
        photoFileList = state.photoFileList,
    )
}

/**
 * Stateless screen body. Everything it shows comes from parameters except the typed report text,
 * which it owns.
 */
@Composable
fun NeglectReportView(
    device: Device?,
    searchAddressResult: SearchAddressResult?,
    onClickBack: () -> Unit,
    onClickReport: (String) -> Unit,
    onClickDeviceChange: () -> Unit,
    onClickLocationChange: () -> Unit,
    onClickAddPhoto: () -> Unit,
    onClickDeletePhoto: (Int) -> Unit,
    modifier: Modifier = Modifier,
    photoFileList: List<File> = emptyList(),
) {
    // The same scroll state drives the content column and is also given to the app bar, so the bar
    // can react to how far the content has scrolled.
    val scrollState = rememberScrollState()

    // Keyed on device, so picking a different device starts the text again as an empty string.
    // rememberSaveable keeps the text across recreation, such as a configuration change.
    var content: String by rememberSaveable(device) {
        mutableStateOf("")
    }

    // The report button is enabled only when all three inputs are present: an address, at least
    // one photo and non-blank text. Text of only spaces counts as blank, so it leaves the button
    // disabled.
    val isAbleReport = searchAddressResult != null && photoFileList.isNotEmpty() && content.isNotBlank()
    RenbezaScaffold(
        modifier = modifier.systemBarsPadding(),
        topBar = {
            RenbezaFlatAppBar(
                navigationIcon = {
                    IconButton(onClick = onClickBack) {
                        // The back icon has no content description, so screen readers get no label
                        // for it.
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                title = stringResource(id = BikeStringIds.bike_report_neglect),
                scrollState = scrollState,
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .background(RenbezaTheme.colors.bg),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The bottom bar sits outside the scrolling column, so the description, divider
                // and report button stay fixed while the sections scroll.
                RenbezaText(
                    text = stringResource(id = BikeStringIds.bike_report_description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    color = RenbezaTheme.colors.neutral2,
                    textAlign = TextAlign.Center,
                    style = RenbezaTheme.typography.caption1,
                )
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    color = RenbezaTheme.colors.neutral6,
                )
                // content is a key here. Without it, the remembered lambda would keep the text
                // captured when it was first created and report stale input.
                val onClick = remember(onClickReport, content) { { onClickReport.invoke(content) } }
                RenbezaButtons.PrimaryH52(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    onClick = rememberThrottled(block = onClick),
                    enabled = isAbleReport,
                    content = {
                        RenbezaText(text = stringResource(id = BikeStringIds.bike_report))
                    },
                )
            }
        },
        content = { paddingValues ->
            val focusManager = LocalFocusManager.current
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .fillMaxSize()
                    .background(RenbezaTheme.colors.bg)
                    .padding(paddingValues)
                    .imePadding()
                    // Tapping outside the input clears focus
                    .pointerInput(Unit) {
                        // pointerInput(Unit) installs this tap detector once. A tap anywhere on
                        // the column that the text field does not consume clears focus and closes
                        // the keyboard.
                        detectTapGestures(onTap = { focusManager.clearFocus() })
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Sections are composed in a fixed order: device, location, text, photos. The
                // numeric prefixes in the section titles start at location, so the device block
                // has no number.
                DeviceSection(
                    device = device,
                    onClickChange = onClickDeviceChange,
                )
                ReportLocationSection(
                    searchAddressResult = searchAddressResult,
                    onClickLocationChange = onClickLocationChange,
                )
                ReportContentSection(
                    message = content,
                    onChaneMessage = { content = it },
                )
                ReportPhotoSection(
                    onClickAddPhoto = onClickAddPhoto,
                    onClickDeletePhoto = onClickDeletePhoto,
                    photoFileList = photoFileList,
                )
                // The spacer takes any leftover height in the column.
                Spacer(modifier = Modifier.weight(1f))
            }
        },
    )
}

/**
 * Renders the numbered text-entry section. It holds no state of its own and reports every edit
 * through onChaneMessage, which the caller uses to update its saved text.
 */
@Composable
fun ReportContentSection(
    message: String,
    onChaneMessage: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The "2 " prefix numbers this section second, after the location section's "1 ".
        RenbezaText(
            text = "2 " + stringResource(id = BikeStringIds.bike_report_neglect_report_content_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
        RenbezaTextField(
            modifier = Modifier.padding(top = 12.dp),
            value = message,
            onValueChange = onChaneMessage,
            // Five lines of body text tall.
            minHeight = 120.dp,
            colors = RenbezaTextFieldDefaults.colors(
                backgroundColor = RenbezaTheme.colors.white1,
            ),
            shape = RenbezaTheme.shapes.shape4,
            placeholder = {
                Text(text = stringResource(id = R.string.bike_address_example))
            },
            trailingIcon = null,
        )
    }
}

@Composable
fun ReportLocationSection(
    searchAddressResult: SearchAddressResult?,
    onClickLocationChange: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Builds the address line. When the result is the current location, a localized prefix and " :
    // " come before the address. When the result is null, the line shows no text but the tappable
    // box is still drawn.
    val locationAndAddress = searchAddressResult?.let { searchAddressResult ->
        val prefix = if (searchAddressResult.isCurrentLocation) {
            stringResource(id = StringIds.base_current_location_prefix) + " : "
        } else {
            ""
        }
        prefix + searchAddressResult.address
    } ?: ""

    Column(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .padding(
                top = 30.dp,
                bottom = 20.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The "1 " prefix marks this as the first numbered section on the screen.
        RenbezaText(
            text = "1 " + stringResource(id = BikeStringIds.bike_vehicle_location),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )

        // A stable lambda for the same reason as in DeviceSection. The whole bordered box is the
        // tap target for changing the location.
        val onClick = remember(onClickLocationChange) { { onClickLocationChange.invoke() } }
        Surface(
            modifier = Modifier
                .padding(top = 12.dp)
                .clip(RenbezaTheme.shapes.shape4)
                .background(RenbezaTheme.colors.white1)
                .throttledClickable(
                    onClick = onClick,
                ),
            shape = RenbezaTheme.shapes.shape4,
            border = BorderStroke(1.dp, RenbezaTheme.colors.neutral6),
        ) {
            Row(
                modifier = Modifier
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the address all the width the arrow does not need, so long
                // addresses wrap instead of pushing the arrow off the row.
                RenbezaText(
                    text = locationAndAddress,
                    modifier = Modifier.weight(1f),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )

                Image(
                    painter = painterResource(id = DrawableResources.ic_16_arrow_right_big),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 12.dp),
                )
            }
        }
    }
}

/**
 * Renders one photo thumbnail: a cropped image from the file, with a close icon in the top-end
 * corner that calls onClickDeletePhoto.
 */
@Composable
fun ReportPhotoDiv(
    photoFile: File,
    onClickDeletePhoto: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape4,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The File itself is passed to AsyncImage, which loads it asynchronously, so the
            // thumbnail can appear after the rest of the row.
            AsyncImage(
                model = photoFile,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Keeps one delete lambda per callback instance. The callback already carries its
            // index from ReportPhotoSection.
            val onClick = remember(onClickDeletePhoto) { { onClickDeletePhoto.invoke() } }
            Image(
                painter = painterResource(id = DrawableResources.ic_16_close_white),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .background(RenbezaTheme.colors.neutral4)
                    .align(Alignment.TopEnd)
                    .indication(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    )
                    .throttledClickable(onClick = onClick),
            )
        }
    }
}

/**
 * Renders the numbered photo section: a title with a count, an add button that turns off at three
 * photos, and a row of up to three 100dp thumbnails.
 */
@Composable
fun ReportPhotoSection(
    onClickAddPhoto: () -> Unit,
    onClickDeletePhoto: (Int) -> Unit,
    modifier: Modifier = Modifier,
    photoFileList: List<File> = emptyList(),
) {
    // Three is the cap. With 0, 1 or 2 photos the add button is enabled; with 3 it is disabled.
    val isAbleAddPhoto = photoFileList.size < 3
    Column(
        modifier = modifier
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RenbezaText(
                text = "3 " + stringResource(id = BikeStringIds.bike_report_broken_photo_title),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2,
            )

            // Shows the current count over the cap, for example "2/3" with two photos.
            RenbezaText(
                text = photoFileList.size.toString() + "/3",
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        }

        // Stable lambda wrapped by rememberThrottled before it reaches the button, as with the
        // report button.
        val onClick = remember(onClickAddPhoto) { { onClickAddPhoto.invoke() } }
        RenbezaButtons.OutlinedH52(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .clip(RenbezaTheme.shapes.shape4)
                .background(RenbezaTheme.colors.primary2),
            onClick = rememberThrottled(block = onClick),
            enabled = isAbleAddPhoto,
            content = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Image(
                        painter = painterResource(
                            id = if (isAbleAddPhoto) {
                                DrawableResources.ic_24_camera
                            } else {
                                DrawableResources.ic_24_camera_disabled
                            },
                        ),
                        contentDescription = null,
                    )
                    RenbezaText(
                        text = stringResource(id = BikeStringIds.bike_attach_photo_up_to),
                        modifier = Modifier.padding(start = 4.dp),
                    )
                }
            },
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Each thumbnail's delete callback passes its list index. After a deletion the list
            // shifts, the indexes change, and the remembered lambdas are rebuilt for the new
            // positions.
            photoFileList.forEachIndexed { index: Int, file: File ->
                val onClickDelete = remember(onClickDeletePhoto, index) { { onClickDeletePhoto.invoke(index) } }
                ReportPhotoDiv(
                    photoFile = file,
                    onClickDeletePhoto = onClickDelete,
                    modifier = Modifier.size(100.dp),
                )
            }

            // Fills the empty slots so SpaceBetween keeps thumbnails at fixed positions. With one
            // photo, two 100dp spacers are added, making three evenly spaced slots. With no
            // photos, nothing is added and the row stays empty. With three photos, nothing is
            // added.
            if (photoFileList.isNotEmpty() && 3 - photoFileList.size > 0) {
                repeat(3 - photoFileList.size) {
                    Spacer(modifier = Modifier.size(100.dp))
                }
            }
        }
    }
}

// region: preview
@Preview(showBackground = true)
@Composable
private fun NeglectReportEmptyDevicePreview() {
    // Preview with no device, address or photos. It shows the fallback device text and a disabled
    // report button.
    RenbezaTheme {
        NeglectReportView(
            device = null,
            searchAddressResult = null,
            onClickBack = {

            },
            onClickReport = {

            },
            onClickDeviceChange = {

            },
            onClickLocationChange = {

            },
            onClickAddPhoto = {

            },
            onClickDeletePhoto = {

            },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun NeglectReportPreview() {
    // Preview with a device, a current-location address and three photos. The counter reads 3/3
    // and the add button is disabled. The report button is also disabled, because the text still
    // starts blank.
    RenbezaTheme {
        NeglectReportView(
            device = previewDevice(),
            searchAddressResult = SearchAddressResult(
                address = "예시시 예시구 예시로 1",
                isCurrentLocation = true,
            ),
            onClickBack = {

            },
            onClickReport = {

            },
            onClickDeviceChange = {

            },
            onClickLocationChange = {

            },
            onClickAddPhoto = {

            },
            onClickDeletePhoto = {

            },
            photoFileList = listOf(
                File(""),
                File(""),
                File(""),
            ),
        )
    }
}

/**
 * Reads previewDeviceHolder, which creates the Device on the first call and returns the same one
 * after that.
 */
private fun previewDevice(): Device = previewDeviceHolder.value
// endregion: preview
