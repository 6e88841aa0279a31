/*
 * Renders a car's detail screen with Jetpack Compose from a CarDetail held in the state of a
 * Mavericks view model. CarDetailScreen collects that state and hands the loaded detail to
 * CarDetailScaffold, which creates one ScrollState and shares it between the top app bar and the
 * scrolling content, so the bar's title depends on how far the content has scrolled. The content
 * stacks an image section, a fixed info section and an optional options section, separated by
 * dividers. User actions are not handled here; they are passed upward as the manual, fare-guide
 * and back callbacks.
 */
package app.detail.car

import app.compose.scaffold.RenbezaScaffold
import app.compose2.throttledClickable
import app.format.SectionDivider
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import app.ui.navigation.NavigationButtons
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import coil.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ui.appbar.RenbezaAppBars
import ui.theme.AppShapes
import unnamed.RenbezaTheme
import com.kakao.rentcar.sharing.domain.entity.CarDetail

@Composable
internal fun CarDetailScreen(
    onClickNavigationBack: () -> Unit,
    onClickManual: (id: String) -> Unit,
    onClickFareInfo: (fareGuideUrl: String) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CarDetailViewModel = mavericksViewModel(),
) {
    // Delegated through getValue, so each new state emitted by the view model recomposes this
    // function with the latest value.
    val state by viewModel.collectAsState()

    // Nothing is shown until the car detail has been loaded.
    state.detailAsync()
        ?.also { detail ->
            CarDetailScaffold(
                modifier = modifier,
                detail = detail,
                onClickNavigationBack = onClickNavigationBack,
                onClickManual = onClickManual,
                onClickFareInfo = onClickFareInfo,
            )
        }
}

@Composable
internal fun CarDetailScaffold(
    detail: CarDetail,
    modifier: Modifier = Modifier,
    onClickNavigationBack: () -> Unit = {},
    onClickManual: (id: String) -> Unit = {},
    onClickFareInfo: (fareGuideUrl: String) -> Unit = {},
) {
    // Hoisted here rather than inside the content so that the app bar and the scrolling column
    // read and write the same scroll position.
    val scrollState: ScrollState = rememberScrollState()

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    NavigationButtons.Back(
                        onClick = onClickNavigationBack,
                    )
                },
                title = detail.name.takeIf { scrollState.canScrollBackward },
                scrollState = scrollState,
            )
        },
    ) {
        CarDetailContent(
            detail = detail,
            scrollState = scrollState,
            onClickManual = onClickManual,
            onClickFareInfo = onClickFareInfo,
        )
    }
}

@Composable
private fun CarImageSection(
    imageUrl: String?,
    name: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The same default drawable is used while loading, on a load error and when imageUrl is
        // null. The 250 by 140 dp box therefore always shows a car image, and its layout does not
        // shift when the remote image arrives. The content description is null, so the image is
        // treated as decorative.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .width(250.dp)
                .height(140.dp),
            placeholder = painterResource(DrawableResourceIds.img_car_default),
            error = painterResource(DrawableResourceIds.img_car_default),
            fallback = painterResource(DrawableResourceIds.img_car_default),
        )

        Spacer(modifier = Modifier.height(8.dp))

        RenbezaText(
            text = name,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
        )

        // This composable knows no car id. The caller passes a lambda that is already bound to the
        // id, and this button only triggers it.
        RenbezaButtons.OutlinedH52(
            modifier = Modifier
                .padding(20.dp)
                .fillMaxWidth(),
            onClick = onClick,
        ) { RenbezaText(text = "사용자 매뉴얼") }
    }
}

@Composable
private fun CarDetailContent(
    detail: CarDetail,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    onClickManual: (id: String) -> Unit = {},
    onClickFareInfo: (fareGuideUrl: String) -> Unit = {},
) {
    // The vertical scroll is attached to the shared scrollState, which is what drives the app-bar
    // title in CarDetailScaffold.
    Column(
        modifier = modifier
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CarImageSection(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onClickManual(detail.id) },
            imageUrl = detail.imageUrl,
            name = detail.name,
        )

        SectionDivider()

        InfoSection(
            modifier = Modifier.fillMaxWidth(),
            detail = detail,
            onClickFareInfo = onClickFareInfo,
        )

        // The divider sits inside the check together with the section, so a car without options
        // ends on the info section with no trailing divider.
        if (detail.hasOptions) {
            SectionDivider()
            OptionsSection(
                modifier = Modifier.fillMaxWidth(),
                options = detail.options,
            )
        }
    }
}

@Composable
private fun InfoItem(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        RenbezaText(
            text = title,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )

        Spacer(modifier = Modifier.width(12.dp))

        // Only the value text changes color; the title always uses neutral2.
        RenbezaText(
            text = value,
            color = when {
                highlighted -> RenbezaTheme.colors.primary1
                else -> RenbezaTheme.colors.neutral1
            },
            style = RenbezaTheme.typography.body2,
        )
    }
}

@Composable
private fun InfoSection(
    detail: CarDetail,
    modifier: Modifier = Modifier,
    onClickFareInfo: (fareGuideUrl: String) -> Unit = {},
) {
    Column(
        modifier = modifier.padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionTitle(
            text = stringResource(StringIds.sharing_car_detail_info_title),
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Built as the fuel type followed by the remaining percentage. toInt drops any fraction
        // instead of rounding, so a type of Gasoline at 72.9 is shown as Gasoline 72%. This is the
        // only highlighted item in the section.
        InfoItem(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(StringIds.sharing_car_detail_info_fuel),
            value = "${detail.fuelType} ${detail.fuelRemainingPercentage.toInt()}%",
            highlighted = true,
        )

        Spacer(modifier = Modifier.height(6.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The weight makes the fare text take all width that the fare-guide link does not
            // need, which pushes the link to the end of the row. The string resource holds the
            // named placeholders minutes, max and min, and the two amounts are passed through
            // toMoneyFormatString before they are inserted.
            InfoItem(
                modifier = Modifier.weight(1f),
                title = stringResource(StringIds.sharing_car_detail_info_fare),
                value = stringResource(StringIds.sharing_car_detail_info_fare_text).format(
                    "minutes" to detail.fareInfo.minutes,
                    "max" to detail.fareInfo.maxFare.toMoneyFormatString(),
                    "min" to detail.fareInfo.minFare.toMoneyFormatString(),
                ).toString(),
            )

            Spacer(modifier = Modifier.width(12.dp))

            // Remembered so that the same interaction source survives recomposition. Passing null
            // as the indication means the tap shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }

            Row(
                modifier = Modifier.throttledClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClickFareInfo(detail.fareInfo.fareGuideUrl) },
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RenbezaText(
                    text = stringResource(StringIds.sharing_car_detail_info_fare_guide),
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2,
                )

                Spacer(modifier = Modifier.width(6.dp))

                Image(
                    painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                    contentDescription = null,
                )
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        InfoItem(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(StringIds.sharing_car_detail_info_class_type),
            value = detail.classType,
        )

        Spacer(modifier = Modifier.height(6.dp))

        // The seat count fills the placeholder named n in the seater string resource.
        InfoItem(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(StringIds.sharing_car_detail_info_seater),
            value = stringResource(StringIds.sharing_car_detail_info_seater_text).format(
                "n" to detail.seater,
            ).toString(),
        )

        Spacer(modifier = Modifier.height(6.dp))

        InfoItem(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(StringIds.sharing_car_detail_info_model_year),
            value = "${detail.modelYear}",
        )
    }
}

/**
 * FlowRow is still an experimental layout API, so this opt-in is needed. The chips wrap onto new
 * lines when they do not fit.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun OptionGroupSection(
    groupName: String,
    items: ImmutableList<String>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = groupName,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.caption1,
        )

        Spacer(modifier = Modifier.height(4.dp))

        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Each chip gets 8 dp of top padding. That padding is the vertical gap between wrapped
            // lines and also sits above the first line, because FlowRow here sets only horizontal
            // spacing.
            items.forEach { item ->
                OptionItem(
                    modifier = Modifier.padding(top = 8.dp),
                    text = item,
                )
            }
        }
    }
}

@Composable
private fun OptionItem(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the colored, rounded chip covers the
    // padding around the text and not just the text itself.
    RenbezaText(
        text = text,
        modifier = modifier.background(
            color = RenbezaTheme.colors.bg2,
            shape = AppShapes.shape4,
        ).padding(horizontal = 10.dp, vertical = 6.dp),
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.caption1,
    )
}

@Composable
private fun OptionsSection(
    options: List<CarDetail.Option>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionTitle(
            text = stringResource(StringIds.sharing_car_detail_info_option),
        )

        // One spacer is placed before each group, giving 12 dp between the title and the first
        // group and between groups. With an empty list, only the title is drawn.
        options.forEach { option ->
            Spacer(modifier = Modifier.height(12.dp))

            OptionGroupSection(
                groupName = option.groupName,
                items = option.items.toImmutableList(),
            )
        }
    }
}

/**
 * Used by both the info and options sections, so both section headings share one color and one
 * style.
 */
@Composable
private fun SectionTitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    RenbezaText(
        text = text,
        modifier = modifier,
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.body1B,
    )
}

/**
 * Renders the preview twice, once in the light theme and once in the dark theme, inside
 * RenbezaTheme so that the theme colors and typography resolve.
 */
@PreviewLightDark
@Composable
private fun PreviewCarDetailScaffold() {
    RenbezaTheme {
        DetailInfoLambda()
    }
}
