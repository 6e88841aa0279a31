package app.reservation.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import image.DecacornImage
import app.ui.image.RenbezaImages
import resources.R
import compose.widget.text.RenbezaText
import throttle.rememberThrottled
import app.compose2.throttledClickable
import unnamed.RenbezaTheme

@Composable
private fun DeviceNotFoundSection(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clip(shape = RenbezaTheme.shapes.shape16)
            .background(
                color = RenbezaTheme.colors.message,
                shape = RenbezaTheme.shapes.shape16,
            )
            .throttledClickable { onClick() }
            .padding(12.dp)
    ) {
        // The icon has no content description because the title text beside it carries the
        // meaning.
        DecacornImage(image = RenbezaImages.img_32_noti_blue, contentDescription = null)
        Spacer(modifier = Modifier.width(12.dp))
        RenbezaText(
            text = stringResource(R.string.bike_device_not_found_alert_title),
            modifier = Modifier.weight(1f),
            color = RenbezaTheme.colors.primary2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.body2B
        )
        Spacer(modifier = Modifier.width(12.dp))
        DecacornImage(image = RenbezaImages.ic_16_arrow_right_big_white, contentDescription = null)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun HomeButtonDiv(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        onClick = rememberThrottled { onClick() },
        modifier = modifier,
        shape = RenbezaTheme.shapes.circle,
        backgroundColor = RenbezaTheme.colors.white1,
        elevation = 4.dp
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(start = 8.dp, end = 16.dp)
        ) {
            DecacornImage(
                if (RenbezaTheme.isDarkMode) RenbezaImages.ic_24_home_blue else RenbezaImages.ic_24_home,
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(R.string.home),
                style = RenbezaTheme.typography.body2R,
                color = RenbezaTheme.colors.text1
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ReportButtonDiv(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        onClick = rememberThrottled { onClick() },
        modifier = modifier,
        shape = RenbezaTheme.shapes.circle,
        backgroundColor = RenbezaTheme.colors.white1,
        elevation = 4.dp
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp)
        ) {
            DecacornImage(RenbezaImages.ic_24_notice_gray, contentDescription = null)
            Spacer(modifier = Modifier.width(2.dp))
            Text(stringResource(R.string.view_report), style = RenbezaTheme.typography.body2R)
        }
    }
}

@Composable
private fun ReservationProgressPreview() {
    RenbezaTheme {
        ReservationProgressDiv(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.background)
        )
    }
}
