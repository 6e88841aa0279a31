/*
 * Shows a set of service introductions as swipeable cards in a dialog. UsageManualDialog wraps
 * UsageManualDialogLayout in a RenbezaDialog and hands it the same dismiss callback. In the
 * layout, one pager state drives the card pager and is also passed to the indicator row below it.
 * Each card shows a title, body text and an image loaded from a URL. The close button at the
 * bottom calls the dismiss callback.
 */
package app.zalrotix

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.call.composable.UsageManualIndicatorSection
import app.model.ServiceIntro
import coil.compose.rememberAsyncImagePainter
import compose.dialog.RenbezaDialog
import compose.dialog.RenbezaDialogProperties
import unnamed.RenbezaTheme
import resources.DrawableResources

@Composable
fun UsageManualDialog(
    serviceIntroList: List<ServiceIntro>,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The dialog's own dimAmount is set to 0f; the layout paints its own pageDimBg background
    // instead.
    RenbezaDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaDialogProperties(dimAmount = 0f),
    ) {
        // onDismissRequest reaches both the dialog and the layout's close button, so either path
        // closes the same way.
        UsageManualDialogLayout(
            serviceIntroList = serviceIntroList,
            onDismissRequest = onDismissRequest,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {

    }
}

@Composable
internal fun UsageManualDialogLayout(
    serviceIntroList: List<ServiceIntro>,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The page count comes from the list size, so every index the pager passes in stays in range.
    // For example, 3 intros give pages 0 to 2. An empty list gives zero pages, and no card is ever
    // built.
    val pagerState = rememberPagerState { serviceIntroList.size }

    Column(
        modifier = modifier
            .background(color = RenbezaTheme.colors.pageDimBg)
            .clickable(enabled = false, onClick = {}),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 30dp content padding on each side narrows every page by 60dp and lets the
        // neighbouring cards show at the edges. On a 360dp-wide pager, for example, each page is
        // 300dp wide.
        HorizontalPager(
            modifier = Modifier
                .fillMaxWidth(),
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 30.dp),
            pageSpacing = 10.dp,
        ) { index ->
            val serviceIntro = serviceIntroList[index]
            // Each page keeps its own scroll position, so scrolling one card leaves the others.
            val scrollState = rememberScrollState()
            // aspectRatio(1f) makes each card square, so its height matches the page width, 300dp
            // in the example above. Content longer than that scrolls inside the card instead of
            // growing it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .background(
                        color = RenbezaTheme.colors.primary2,
                        shape = RoundedCornerShape(8.dp),
                    ),
                verticalArrangement = Arrangement.Top,
            ) {
                // fillMaxSize sets the scroll viewport to the square card. The padding sits inside
                // the scroll, so it scrolls along with the text.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .padding(top = 32.dp, bottom = 27.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = serviceIntro.title,
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.title2B,
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .fillMaxWidth(),
                        text = serviceIntro.contents,
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // The image comes from serviceIntro.imageUrl through Coil. It is drawn in a
                    // fixed 150dp-tall box, and ContentScale.Fit scales it to fit inside without
                    // cropping.
                    Image(
                        modifier = Modifier
                            .padding(horizontal = 30.dp)
                            .fillMaxWidth()
                            .height(150.dp),
                        painter = rememberAsyncImagePainter(model = serviceIntro.imageUrl),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // The indicator gets the same pagerState object that the pager above uses, so both share
        // one page position.
        UsageManualIndicatorSection(
            pagerState = pagerState,
        )

        Spacer(modifier = Modifier.height(17.dp))

        // clip comes before clickable, so the click indication is drawn inside the circle rather
        // than the image's rectangle.
        Image(
            modifier = Modifier
                .clip(CircleShape)
                .clickable(onClick = onDismissRequest),
            painter = painterResource(DrawableResources.bt_close_popup),
            contentDescription = null,
        )
    }
}
