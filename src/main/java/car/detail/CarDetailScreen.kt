/*
 * Renders a scrollable car detail page from a single CarDetailArgs value: a hero image, the car's
 * name and specs, an optional licence notice, detail images, options and the rental company's
 * details, separated by dividers. CarDetailScreen builds the whole list and delegates each row to
 * the small private composables below. Scroll position drives shared state: the app bar title and
 * the animated bar colour are derived from the list's first visible item, and an effect pushes
 * that same colour to the status bar. Detail images start collapsed to the first one and expand in
 * place after one button press.
 */
package car.detail

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.compose.scaffold.RenbezaScaffold
import app.compose2.rememberThrottled
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.sharing.tiara.TiaraTracker
import coil.compose.AsyncImage
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.kakao.rentcar.rental.domain.entity.CarOption
import com.kakao.rentcar.rental.domain.entity.FuelType
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import sensor.toPhoneNumberFormat
import ui.appbar.RenbezaAppBars
import ui.theme.AppShapes
import unnamed.RenbezaTheme

/**
 * Entry composable; onBackClick is only invoked from the app bar's back icon, through a throttled
 * click.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CarDetailScreen(
    args: CarDetailArgs,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    val systemUiController = rememberSystemUiController()
    // The title appears only once the list has scrolled past both the hero image (item 0) and the
    // spec row (item 1), which already shows the name; for example firstVisibleItemIndex 1 keeps
    // it hidden, 2 shows it. derivedStateOf makes readers recompose only when the boolean flips,
    // not on every scroll offset.
    val isTitleVisibleState by remember {
        derivedStateOf { listState.firstVisibleItemIndex > 1 }
    }
    // True only while the hero image is still the first visible item; both thresholds depend on
    // the image and spec rows staying the first two list items.
    val isAtTopState by remember {
        derivedStateOf { listState.firstVisibleItemIndex < 1 }
    }
    // Animates between the plain background at the top and primary2 once scrolled, producing
    // intermediate colours during the transition that both the app bar and the status bar effect
    // consume.
    val backgroundColor by animateColorAsState(
        targetValue = if (isAtTopState) RenbezaTheme.colors.bg else RenbezaTheme.colors.primary2,
        label = "",
    )
    val title = args.carManufacturerName + " " + args.carName
    // Two formatted lines joined by a newline: address with contact, then CEO with registration
    // number. If the phone formatting yields null, the contact placeholder is filled with an empty
    // string rather than failing.
    val addressText = buildString {
        val address = stringResourceFormat(
            StringIds.rentcar_rental_company_address_contact,
            "rental_company_address" to args.rentalCompanyAddress,
            "rental_company_contact" to args.rentalCompanyContact.toPhoneNumberFormat().orEmpty(),
        )
        val company = stringResourceFormat(
            StringIds.rentcar_rental_company_ceo_registration_no,
            "rental_company_ceo" to args.rentalCompanyCeoName,
            "rental_company_registration_no" to args.rentalCompanyRegistrationNo,
        )
        append(address)
        append("\n")
        append(company)
    }

    // System bar insets are applied to the whole scaffold, so the app bar sits below the status
    // bar whose colour is set separately.
    RenbezaScaffold(
        modifier = modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    Image(
                        painter = painterResource(DrawableResources.ic_24_back_black),
                        contentScale = ContentScale.Inside,
                        contentDescription = "back",
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .throttledClickable(onClick = onBackClick),
                    )
                },
                backgroundColor = backgroundColor,
                title = if (isTitleVisibleState) title else ""
            )
        }
    ) {
        // Held inside the scaffold content, so it survives recomposition but not leaving the
        // screen; nothing here ever sets it back to false.
        var isDetailImagesExpanded by remember { mutableStateOf(false) }

        // Providing null removes the overscroll effect for this list only.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
            ) {
                // A null image URL is passed as an empty string because CarImageItem takes a
                // non-null String.
                item {
                    CarImageItem(
                        url = args.carImageUrl.orEmpty(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(RenbezaTheme.colors.bg),
                    )
                }
                // Spec line fills the fuel type, model year and seat count into one formatted
                // string.
                item {
                    CarSpecItem(
                        title = title,
                        value = stringResourceFormat(
                            StringIds.rentcar_select_offer_info,
                            "fuel_type" to args.carFuelType.getDisplayName(context),
                            "model_year" to args.carModelYear,
                            "n" to args.carSeater,
                        ),
                    )
                }
                // The licence notice adds two extra items here, shifting later indices but not the
                // first two that the title and colour logic rely on.
                if (args.needType1License) {
                    item { SectionDivider(top = 16.dp, bottom = 18.dp) }
                    item { LicenseItem(modifier = Modifier.padding(bottom = 24.dp)) }
                }

                // The null-or-empty check also lets detailImageUrls be used as non-null below, and
                // guarantees first() has an element.
                if (!args.detailImageUrls.isNullOrEmpty()) {
                    item { SectionDivider(top = 0.dp, bottom = 24.dp) }
                    // Expanded mode emits one list item per URL, so long image lists are composed
                    // lazily item by item.
                    if (isDetailImagesExpanded) {
                        for (imageUrl in args.detailImageUrls) {
                            item { DetailImageItem(url = imageUrl) }
                        }
                    } else {
                        // Collapsed mode shows only the first image with the expand button; the
                        // click flips the flag, which replaces this item with the full image list,
                        // and records a tracking event.
                        item {
                            DetailImageAndButton(
                                url = args.detailImageUrls.first(),
                                onClick = {
                                    isDetailImagesExpanded = !isDetailImagesExpanded
                                    TiaraTracker.CarProfileTracker.clickCarDetail()
                                },
                            )
                        }
                    }
                }
                item { SectionDivider(top = 0.dp, bottom = 24.dp) }
                item { SectionTitle(stringResource(StringIds.rentcar_select_offer_option)) }
                // Each option gets its own item; the first has no top padding and the rest 8dp, so
                // three options get 0, 8 and 8dp.
                args.carOptions.forEachIndexed { index, option ->
                    item {
                        OptionItem(
                            text = option.getDisplayName(context),
                            modifier = Modifier.padding(top = if (index == 0) 0.dp else 8.dp),
                        )
                    }
                }
                item { SectionDivider(top = 24.dp, bottom = 24.dp) }
                item { SectionTitle(args.rentalCompanyName) }
                // Company details reuse the multi-line text built before the scaffold.
                item {
                    RenbezaText(
                        text = addressText,
                        modifier = Modifier.padding(horizontal = 20.dp),
                        color = RenbezaTheme.colors.neutral5,
                        style = RenbezaTheme.typography.caption1,
                    )
                }
                item { SectionDivider(top = 24.dp, bottom = 24.dp) }
                // Trailing divider plus spacer give bottom breathing room after the last section.
                item { Spacer(modifier = Modifier.height(24.dp)) }
            }
        }
    }

    // Keyed on the animated colour, so the effect restarts on each new animation value and the
    // status bar tracks the app bar colour frame by frame.
    LaunchedEffect(backgroundColor) {
        systemUiController.setStatusBarColor(
            color = backgroundColor,
        )
    }
}

/**
 * Renders the screen with fixed sample arguments, including one detail image so the collapsed
 * image-with-button row appears.
 */
@Composable
private fun Preview() {
    CarDetailScreen(
        CarDetailArgs(
            carImageUrl = "https://cdn.example/vehicle/cars/2019_malibu.png",
            carName = "더 뉴 말리부",
            carFuelType = FuelType.GASOLINE,
            carModelYear = "2020",
            carSeater = 5,
            carManufacturerName = "쉐보레",
            carOptions = listOf(CarOption.AUTO_GEAR),
            rentalCompanyName = "테스트업체11",
            rentalCompanyAddress = "예시시 예시구 예시로 100 3층",
            rentalCompanyContact = "00000000",
            rentalCompanyCeoName = "대표명",
            rentalCompanyRegistrationNo = "0000000000",
            detailImageUrls = listOf("https://cdn.example/vehicle/cars/2019_malibu.png"),
            null,
            null,
        )
    )
}

/**
 * Hero image row with a fixed 180dp height.
 */
@Composable
private fun CarImageItem(
    url: String,
    modifier: Modifier = Modifier,
) {
    // Height is set before padding, so the horizontal and bottom padding eat into the 180dp rather
    // than adding to it. The same empty-car drawable covers loading, load failure and a null
    // model, and Fit keeps the whole car visible.
    AsyncImage(
        modifier = modifier
            .height(180.dp)
            .padding(horizontal = 30.dp)
            .padding(bottom = 18.dp),
        model = url,
        contentDescription = null,
        placeholder = painterResource(DrawableResourceIds.img_180_empty_car),
        error = painterResource(DrawableResourceIds.img_180_empty_car),
        fallback = painterResource(DrawableResourceIds.img_180_empty_car),
        contentScale = ContentScale.Fit,
    )
}

/**
 * Name in a bold title style above a body-style spec line, 24dp below the previous item.
 */
@Composable
private fun CarSpecItem(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = title,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2B,
        )

        Spacer(modifier = Modifier.height(4.dp))

        RenbezaText(
            text = value,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
    }
}

/**
 * Info icon followed by the class-1 driver licence notice; internal, so other files in the module
 * can reuse it.
 */
@Composable
internal fun LicenseItem(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                end = 20.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(id = DrawableResources.ic_24_info),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.width(12.dp))

        RenbezaText(
            text = stringResource(StringIds.rentcar_car_profile_driver_license_class_1),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
    }
}

/**
 * Full-width outlined button labelled with the see-details text and a down arrow.
 */
@Composable
private fun DetailButtonItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The background is applied after clipping, so the fill follows shape4's corners;
    // rememberThrottled wraps onClick to limit rapid repeated presses.
    RenbezaButtons.PrimaryOutlinedH48(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                end = 20.dp,
            )
            .clip(AppShapes.shape4)
            .background(RenbezaTheme.colors.primary2),
        onClick = rememberThrottled { onClick() },
        content = {
            RenbezaText(
                text = stringResource(StringIds.rentcar_car_profile_see_details),
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body2B,
                color = RenbezaTheme.colors.primary1,
            )

            Spacer(Modifier.width(4.dp))

            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_down),
                modifier = Modifier
                    .size(16.dp),
                contentDescription = null,
            )
        },
    )
}

/**
 * Stacks the first detail image and the expand button in a ConstraintLayout, with only vertical
 * constraints set.
 */
@Composable
private fun DetailImageAndButton(
    url: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    ConstraintLayout(modifier = modifier) {
        val (image, button) = createRefs()
        DetailImageItem(
            url = url,
            modifier = Modifier.constrainAs(image) {
                top.linkTo(parent.top)
            },
        )
        // The button slightly overlaps the bottom of the image
        DetailButtonItem(
            modifier = Modifier.constrainAs(button) {
                top.linkTo(image.bottom, margin = -4.dp)
            },
            onClick = onClick,
        )
    }
}

/**
 * FillWidth scales the image to the padded row width, letting its height follow the image's aspect
 * ratio; no placeholder is given.
 */
@Composable
private fun DetailImageItem(
    url: String,
    modifier: Modifier = Modifier,
) {
    AsyncImage(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                end = 20.dp,
            ),
        model = url,
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
    )
}

/**
 * Single option line, inset 20dp to match the other sections.
 */
@Composable
private fun OptionItem(
    text: String,
    modifier: Modifier = Modifier,
) {
    RenbezaText(
        modifier = modifier.padding(horizontal = 20.dp),
        text = text,
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.body1,
    )
}

/**
 * Muted section heading with 12dp below it before the section's first row.
 */
@Composable
internal fun SectionTitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    RenbezaText(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .padding(bottom = 12.dp),
        text = text,
        color = RenbezaTheme.colors.neutral3,
        style = RenbezaTheme.typography.body2,
    )
}

/**
 * Thin horizontal rule whose top and bottom values become padding around the line, which is how
 * callers set the space between sections.
 */
@Composable
internal fun SectionDivider(top: Dp = 0.dp, bottom: Dp = 0.dp) {
    // Padding goes on the Divider's own modifier, so the extra space is part of the divider item
    // itself.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(
                top = top,
                bottom = bottom,
            ),
        color = RenbezaTheme.colors.neutral6,
    )
}
