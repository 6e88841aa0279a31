/*
 * Draws a full-screen map-check overlay for one search history entry, with a floating back button
 * at the top, a current-location button on the right and an address card at the bottom.
 * MapCheckBottomSection hands everything to HistorySelectViewInternal, which stacks these in a
 * Column. AddressInfoView fills the card using buildTitleText and buildAddressText and reports its
 * measured height once through onBottomSizeChanged. The floating back button and the card's button
 * both call the same onBackButtonClick.
 */
package map.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.address.FloatBackNavigationView
import app.address.FloatCurrentLocationButtonView

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.t.library.core.model.LatLng

import renbeza.button.RenbezaButtons

import app.compose2.rememberThrottled

import unnamed.RenbezaTheme

/**
 * Public entry point; it only forwards its callbacks, so all layout and text rules live in the
 * private functions below.
 */
@Composable
fun MapCheckBottomSection(
    logisticsSearchHistory: LogisticsSearchHistory,
    onBackButtonClick: () -> Unit,
    onBottomSizeChanged: (Int) -> Unit,
    onCurrentLocationButtonClick: (LogisticsSearchHistory) -> Unit,
    modifier: Modifier = Modifier
) {
    // The transparent background is chained after the caller's modifier, so the caller's modifiers
    // apply first.
    HistorySelectViewInternal(
        history = logisticsSearchHistory,
        modifier = modifier.then(Modifier.background(Color.Transparent)),
        onBackButtonClick = onBackButtonClick,
        onCurrentLocationButtonClick = onCurrentLocationButtonClick,
        onBottomSizeChanged = onBottomSizeChanged
    )
}

@Composable
private fun AddressInfoView(
    history: LogisticsSearchHistory,
    onBackButtonClick: () -> Unit,
    onBottomSizeChanged: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Guard for the one-time height report, held by remember so it survives recomposition; it
    // starts false again only if this view leaves composition and comes back.
    val isFirst = remember { mutableStateOf(false) }
    // A null addressInfo counts as no POI and no name or phone, which hides the address line
    // below.
    val isPoi = history.addressInfo?.hasPoi() ?: false
    val hasNameAndPhone = history.addressInfo?.hasNameAndPhone() ?: false
    val phoneNumber = history.addressInfo?.phoneNumber
    val phoneNumberVisible = !phoneNumber.isNullOrEmpty()
    // Shadow and background come before the horizontal padding, so the card colour fills the
    // padded edges; the reported height is in pixels and the padding does not change it.
    Column(
        modifier = modifier
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
            .background(RenbezaTheme.colors.primary2)
            .pointerInput(Unit) { }
            .padding(start = 20.dp, end = 20.dp)
            .onSizeChanged {
                // Report the height only for the first measured size
                if (!isFirst.value) {
                    // Later size changes, such as the text changing, are not reported because the
                    // flag is now set.
                    onBottomSizeChanged(it.height)
                    isFirst.value = true
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = buildTitleText(history),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headline
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The address line appears only for POI entries or when both name and phone are present.
        if (hasNameAndPhone || isPoi) {
            Text(
                text = buildAddressText(history),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body1
            )
        }
        // The phone line depends only on a non-empty number, separately from the address-line
        // rule, so it can appear without the address.
        if (phoneNumberVisible) {
            Text(
                text = history.addressInfo?.phoneNumber ?: "",
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weight stretches the button across the whole row; it triggers the same back
            // callback as the floating button.
            RenbezaButtons.PrimaryH52(
                modifier = Modifier.weight(1f),
                onClick = onBackButtonClick
            ) { }
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
private fun HistorySelectViewInternal(
    history: LogisticsSearchHistory,
    modifier: Modifier = Modifier,
    onBackButtonClick: () -> Unit = {},
    onCurrentLocationButtonClick: (LogisticsSearchHistory) -> Unit = {},
    onBottomSizeChanged: (Int) -> Unit = {}
) {
    // The top padding is applied before statusBarsPadding, so the 16 dp sits above the status bar
    // inset.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 16.dp)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        FloatBackNavigationView(
            modifier = Modifier.padding(start = 12.dp),
            onClick = onBackButtonClick
        )
        // This weighted spacer takes all leftover height, pushing the location button and the card
        // to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .padding(end = 8.dp)
                .align(Alignment.End),
            contentAlignment = Alignment.TopStart
        ) {
            FloatCurrentLocationButtonView(
                onClick = rememberThrottled {
                    onCurrentLocationButtonClick(history)
                })
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The minimum height keeps the card at least 178 dp tall when its text is short, so the
        // reported height never drops below that in pixels.
        AddressInfoView(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 178.dp),
            history = history,
            onBackButtonClick = onBackButtonClick,
            onBottomSizeChanged = onBottomSizeChanged
        )
    }
}

@Preview
@Composable
private fun HistorySelectViewInternalPreview() {
    HistorySelectViewInternal(previewHistory)
}

/**
 * Built lazily, so this sample entry is created only when the preview first reads it.
 */
private val previewHistory: LogisticsSearchHistory by lazy {
    LogisticsSearchHistory(
        LogisticsSearchHistory.Target.ORIGIN,
        LogisticsSearchHistory.Type.PLACE,
        LatLng(10.0, 10.0),
        LogisticsSearchHistory.AddressInfo(
            "Display name",
            "address address",
            "detail address", "이름", "01022224444"
        ),
        false
    )
}

/**
 * Builds the address, adding the detail after a comma only when hasDetailInfo is true; with the
 * preview data this gives "address address, detail address".
 */
private fun buildAddressText(logisticsSearchHistory: LogisticsSearchHistory): String {
    val builder = StringBuilder()
    val hasDetailAddress = logisticsSearchHistory.addressInfo?.hasDetailInfo() ?: false
    builder.append(logisticsSearchHistory.addressInfo?.address)
    if (hasDetailAddress) {
        builder.append(", ")
        builder.append(logisticsSearchHistory.addressInfo?.detailAddress)
    }
    return builder.toString()
}

/**
 * Builds the title, putting the name and " - " before displayName only when the name is non-empty:
 * a name N with "Display name" gives "N - Display name", no name gives "Display name", and a null
 * addressInfo gives an empty string.
 */
private fun buildTitleText(logisticsSearchHistory: LogisticsSearchHistory): String {
    val builder = StringBuilder()
    if (!logisticsSearchHistory.addressInfo?.name.isNullOrEmpty()) {
        builder.append(logisticsSearchHistory.addressInfo?.name)
        builder.append(" - ")
    }
    builder.append(logisticsSearchHistory.addressInfo?.displayName ?: "")
    return builder.toString()
}
