/*
 * Renders a parking product request form as one Compose screen: a scrolling list holds a location
 * section, a frequency choice, day and time choices and a free-text comment, and a register button
 * stays fixed below the list. The overload that takes a ProductRequestViewModel collects the view
 * model's uiState and forwards each user action to a view model method. The stateless overload
 * draws only from a CompositeProductRequestState and callbacks, which is what lets the preview
 * render it without a view model. The option rows never change their own selection: a tap only
 * reports the tapped enum value, and highlighting comes back through the next state, with
 * AnswerLayout drawing every option row.
 */
package app.productrequest.ui

import app.design.typography.bg2
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral5
import app.design.typography.neutral6
import app.design.typography.neutral7
import app.design.typography.primary1
import app.design.typography.primary2
import app.design.typography.primary6
import app.design.typography.red
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.compose2.MultiLineTextWithContent
import app.design.component.Toolbar
import app.ui.compose2.singleClickable
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.di6.NaviIcons
import app.parkingticket.CommonTextField
import app.parkingticket.CommonTextFieldDefaults
import compositeproduct.CompositeProductRequestState
import app.resources7.NaviVerticalStringIds
import app.schedule.request.ProductRequest
import com.brisavik.navi.vertical.composite.presentation.ui.productrequest.ProductRequestViewModel

/**
 * Preview built from CompositeProductRequestState.none() with only address and enabled overridden.
 * It shows a filled location line and the greyed, non-clickable register button, and every
 * callback is a no-op.
 */
@Composable
@Preview
fun CompositeProductRequestScreenPreview() {
    TDesignTheme {
        CompositeProductRequestScreen(
            uiState = CompositeProductRequestState.none().copy(
                address = "닛산자동차딜러_회사_면논현동 법원빌딩",
                enabled = false,
            ),
            onClickOften = {},
            onClickWhatDay = {},
            onClickWhatTime = {},
            onChangedOpinion = {},
            onClickRegister = {},
            onFinish = {}
        )
    }
}

/**
 * Stateful entry point. collectAsState turns the view model's uiState into Compose state, so every
 * new emission recomposes the stateless screen with the latest values.
 */
@Composable
fun CompositeProductRequestScreen(viewModel: ProductRequestViewModel) {
    val uiState by viewModel.uiState.collectAsState()

    // Intercepts the system back gesture and sends it to viewModel.onFinish, the same method the
    // toolbar's finish callback is wired to, so both ways of leaving take one path.
    BackHandler { viewModel.onFinish() }
    // Callback names do not match one-to-one: onClickWhatDay goes to onClickDay and
    // onClickWhatTime goes to onClickTime, so rename them together if either side changes.
    CompositeProductRequestScreen(
        uiState = uiState,
        onClickOften = viewModel::onClickOften,
        onClickWhatDay = viewModel::onClickDay,
        onClickWhatTime = viewModel::onClickTime,
        onChangedOpinion = viewModel::onChangedOpinion,
        onClickRegister = viewModel::onClickRegister,
        onFinish = viewModel::onFinish,
    )
}

/**
 * Stateless form. It holds no state of its own apart from the list scroll position, and every
 * visual choice (selections, comment text, button enablement) is read from uiState on each
 * recomposition.
 */
@Composable
fun CompositeProductRequestScreen(
    uiState: CompositeProductRequestState,
    onClickOften: (ProductRequest.Frequency) -> Unit,
    onClickWhatDay: (ProductRequest.DayType) -> Unit,
    onClickWhatTime: (ProductRequest.TimeOfDay) -> Unit,
    onChangedOpinion: (String) -> Unit,
    onClickRegister: () -> Unit,
    onFinish: () -> Unit
) {
    // One LazyListState is created here and handed to both the Toolbar and the LazyColumn, so the
    // toolbar receives the scroll position of the list it sits above.
    val rememberLazyListState = rememberLazyListState()
    // statusBarsPadding keeps the toolbar below the status bar. The ime insets padding adds bottom
    // space equal to the keyboard's height, so the column shrinks and the register button stays
    // visible above the keyboard while the comment field is being edited.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(primary2)
            .statusBarsPadding()
            .windowInsetsPadding(WindowInsets.ime)
    ) {
        // The back arrow and the option menu are both turned off here, which is why clickOption is
        // an empty lambda. finish is still routed to onFinish.
        Toolbar(
            modifier = Modifier,
            lazyListState = rememberLazyListState,
            title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_title),
            isShowBackPrevious = false,
            showBottomElevation = false,
            showOption = false,
            finish = onFinish,
            clickOption = {}
        )
        // weight(1f) gives the list all the height left after the toolbar and the button, so the
        // list scrolls inside that space while the button stays pinned at the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(top = 0.dp),
            state = rememberLazyListState
        ) {
            // Five fixed items in a set order, each section being a single item. Adding a section
            // means adding another item call here.
            item { LocationLayout(address = uiState.address) }
            item { HowOftenLayout(selected = uiState.howOften, onClick = onClickOften) }
            // orEmpty makes a null list behave as an empty one, so nothing is highlighted until
            // the state holds a list. The time section on the next line follows the same rule.
            item { WhatDayLayout(whatDays = uiState.whatDays.orEmpty(), onClick = onClickWhatDay) }
            item { WhatTimeLayout(whatTimes = uiState.whatTimes.orEmpty(), onClick = onClickWhatTime) }
            item { LeaveCommentLayout(opinion = uiState.opinion, onValueChange = onChangedOpinion) }
        }
        // uiState.enabled drives both the fill colour and whether singleClickable accepts taps.
        // For example, with enabled false the box is filled with neutral6, the label uses
        // neutral5, and taps are not passed to onClickRegister. The clip uses the same 4dp shape
        // as the background, so the click feedback stays inside the rounded corners.
        Box(
            modifier = Modifier
                .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 16.dp)
                .fillMaxWidth()
                .height(52.dp)
                .background(
                    if (uiState.enabled) primary1 else neutral6,
                    shape = RoundedCornerShape(4.dp)
                )
                .clip(RoundedCornerShape(4.dp))
                .singleClickable(enabled = uiState.enabled, onClick = onClickRegister)
        ) {
            // The label is centred in the 52dp box, and its colour also follows enabled so the
            // text and the fill change together.
            Text(
                text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_register),
                modifier = Modifier.align(Alignment.Center),
                color = if (uiState.enabled) primary2 else neutral5,
                style = TypographyTokens.body1Regular
            )
        }
    }
}

/**
 * Read-only section. It shows an icon, a heading and the address, and takes no callbacks.
 */
@Composable
fun LocationLayout(modifier: Modifier = Modifier, address: String) {
    Column(
        modifier = modifier.padding(start = 20.dp, top = 30.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription leaves this decorative icon out of accessibility
            // announcements, because the heading text beside it already labels the section.
            Image(
                painterResource(NaviIcons.navi_ic_16_map_blue),
                contentDescription = null
            )
            Text(
                modifier = Modifier.padding(start = 4.dp),
                text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_location),
                color = primary1,
                style = TypographyTokens.body1Bold,
            )
        }
        // The address is limited to two lines. Longer text is cut off with an ellipsis instead of
        // pushing the sections below it down.
        Text(
            modifier = Modifier.padding(top = 6.dp),
            text = address,
            color = neutral2,
            style = TypographyTokens.body1Regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * Single-choice section. selected is compared for equality against each of the three Frequency
 * constants, so at most one row is highlighted, and none is highlighted when selected is null.
 */
@Composable
fun HowOftenLayout(
    modifier: Modifier = Modifier,
    selected: ProductRequest.Frequency?,
    onClick: (ProductRequest.Frequency) -> Unit
) {
    Column(
        modifier = modifier.padding(start = 20.dp, top = 30.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Section header made of the heading text plus a trailing red Text passed as content.
            // The same pattern, with the same style, colour and positional 2, is repeated in every
            // question section below, so a change to one header usually belongs in all of them.
            MultiLineTextWithContent(
                stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_parking_often),
                modifier = Modifier,
                style = TypographyTokens.body1Bold,
                color = neutral1,
                2,
                content = {
                    Text(
                        modifier = Modifier.padding(start = 2.dp, top = 2.dp),
                        text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_required),
                        color = red
                    )
                }
            )
        }
        // The first option sits 16dp below the header and each later one 10dp below the previous
        // row. The day and time sections use the same spacing.
        AnswerLayout(
            modifier = Modifier.padding(top = 16.dp),
            selected = selected == ProductRequest.Frequency.THREE_TIMES,
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_parking_three_times),
            onClick = { onClick(ProductRequest.Frequency.THREE_TIMES) }
        )
        AnswerLayout(
            modifier = Modifier.padding(top = 10.dp),
            selected = selected == ProductRequest.Frequency.ONE_TWO_DAYS,
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_parking_one_two_days),
            onClick = { onClick(ProductRequest.Frequency.ONE_TWO_DAYS) }
        )
        AnswerLayout(
            modifier = Modifier.padding(top = 10.dp),
            selected = selected == ProductRequest.Frequency.ONE_DAY,
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_parking_one_day),
            onClick = { onClick(ProductRequest.Frequency.ONE_DAY) }
        )
    }
}

/**
 * Multiple-choice section. Each row is highlighted by list membership, so any combination of
 * WEEKDAY and WEEKEND can be shown. A tap only reports the tapped DayType, and the callback
 * decides whether that value is added or removed.
 */
@Composable
fun WhatDayLayout(
    modifier: Modifier = Modifier,
    whatDays: List<ProductRequest.DayType>,
    onClick: (ProductRequest.DayType) -> Unit,
) {
    Column(
        modifier = modifier.padding(start = 20.dp, top = 30.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MultiLineTextWithContent(
                stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_which_day_park),
                modifier = Modifier,
                style = TypographyTokens.body1Bold,
                color = neutral1,
                2,
                content = {
                    Text(
                        modifier = Modifier.padding(start = 2.dp, top = 2.dp),
                        text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_multiple_select),
                        color = red
                    )
                }
            )
        }
        AnswerLayout(
            modifier = Modifier.padding(top = 16.dp),
            selected = whatDays.contains(ProductRequest.DayType.WEEKDAY),
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_weekday),
            onClick = { onClick(ProductRequest.DayType.WEEKDAY) }
        )
        AnswerLayout(
            modifier = Modifier.padding(top = 10.dp),
            selected = whatDays.contains(ProductRequest.DayType.WEEKEND),
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_weekend),
            onClick = { onClick(ProductRequest.DayType.WEEKEND) }
        )
    }
}

/**
 * Multiple-choice section for MORNING, AFTERNOON and NIGHT. It works like WhatDayLayout: contains
 * decides each highlight, and onClick only reports the tapped value.
 */
@Composable
fun WhatTimeLayout(
    modifier: Modifier = Modifier,
    whatTimes: List<ProductRequest.TimeOfDay>,
    onClick: (ProductRequest.TimeOfDay) -> Unit
) {
    Column(
        modifier = modifier.padding(start = 20.dp, top = 30.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MultiLineTextWithContent(
                stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_which_time_park),
                modifier = Modifier,
                style = TypographyTokens.body1Bold,
                color = neutral1,
                2,
                content = {
                    Text(
                        modifier = Modifier.padding(start = 2.dp, top = 2.dp),
                        text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_multiple_select_time),
                        color = red
                    )
                }
            )
        }
        AnswerLayout(
            modifier = Modifier.padding(top = 16.dp),
            selected = whatTimes.contains(ProductRequest.TimeOfDay.MORNING),
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_morning),
            onClick = { onClick(ProductRequest.TimeOfDay.MORNING) }
        )
        AnswerLayout(
            modifier = Modifier.padding(top = 10.dp),
            selected = whatTimes.contains(ProductRequest.TimeOfDay.AFTERNOON),
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_afternoon),
            onClick = { onClick(ProductRequest.TimeOfDay.AFTERNOON) }
        )
        AnswerLayout(
            modifier = Modifier.padding(top = 10.dp),
            selected = whatTimes.contains(ProductRequest.TimeOfDay.NIGHT),
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_night),
            onClick = { onClick(ProductRequest.TimeOfDay.NIGHT) }
        )
    }
}

/**
 * Shared option row for every choice on the screen. selected switches the border width (1.5dp
 * versus 1dp), the border colour, the fill, the check icon and the text colour. The whole 52dp row
 * is the tap target, and clipping before clickable keeps the ripple inside the 8dp rounded shape.
 */
@Composable
fun AnswerLayout(
    modifier: Modifier = Modifier,
    selected: Boolean,
    text: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .border(
                width = if (selected) 1.5.dp else 1.dp,
                color = if (selected) primary1 else neutral5,
                shape = RoundedCornerShape(8.dp)
            )
            .background(
                if (selected) primary6 else primary2,
                shape = RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The check-circle icon swaps between its on and off images with selected. Like the
        // location icon, it carries no content description.
        Image(
            painterResource(
                if (selected) NaviIcons.navi_ic_24_check_circle_on_01 else NaviIcons.navi_ic_24_check_circle_off_01
            ),
            contentDescription = null,
            modifier = Modifier.padding(start = 12.dp)
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp, bottom = 2.dp),
            color = if (selected) neutral1 else neutral2,
            style = TypographyTokens.body1Regular
        )
    }
}

/**
 * Free-text section. It holds no local text state, so what it displays is whatever opinion the
 * next state carries back.
 */
@Composable
fun LeaveCommentLayout(
    modifier: Modifier = Modifier,
    opinion: String?,
    onValueChange: (String) -> Unit
) {
    Column(
        modifier = modifier.padding(start = 20.dp, top = 30.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            MultiLineTextWithContent(
                stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_leave_comment),
                modifier = Modifier,
                style = TypographyTokens.body1Bold,
                color = neutral1,
                2,
                content = {
                    Text(
                        modifier = Modifier.padding(start = 2.dp, top = 2.dp),
                        text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_selected),
                        color = red
                    )
                }
            )
        }
        // A null opinion is shown as an empty field. Each edit is passed unchanged to
        // onValueChange, so the field only shows new text once the state returns it.
        // focusedBorderColor is given the same colour as the background.
        CommonTextField(
            modifier = Modifier
                .padding(top = 16.dp)
                .height(150.dp),
            value = opinion.orEmpty(),
            onValueChange = onValueChange,
            colors = CommonTextFieldDefaults.colors(
                backgroundColor = neutral6,
                focusedBorderColor = neutral6
            ),
            shape = RoundedCornerShape(8.dp),
            maxLength = 300,
            placeholder = {
                Text(
                    text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_example),
                    style = TypographyTokens.body2Regular,
                    color = neutral7,
                    textAlign = TextAlign.Start,
                )
            },
            // The counter under the field reads "length/300".
            showCounter = true,
            textStyle = CommonTextFieldDefaults.textStyle(
                counterTextStyle = TypographyTokens.body2Regular.copy(color = neutral7)
            )
        )
    }
}
