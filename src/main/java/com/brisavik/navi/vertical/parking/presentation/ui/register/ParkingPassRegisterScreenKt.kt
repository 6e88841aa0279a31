/*
 * Builds the parking pass registration screen in Compose. ParkingPassRegisterRoute reads the UI
 * state from ParkingPassRegisterViewModel and passes it, with wrapped callbacks, to
 * ParkingPassRegisterScreen; the wrappers add analytics to the register and back actions. The
 * screen stacks a scrolling list of sections under an overlaid toolbar. The page type and the
 * hasPassInfo flag in the state decide which sections and texts appear. No composable here changes
 * state itself: each tap goes out through a callback, so anything new on screen, such as the
 * checkbox turning on, has to come from the view model's uiState.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import event.Event

import app.text.styled.semanticsButton
import app.analytics2.ParkingPassAnalytics
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import parking.ui.common.ParkingPassBannerListContent
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType
import com.brisavik.navi.vertical.parking.presentation.ui.register.bridge.ParkingPassRegisterBridgeActivity
import app.ui.compose2.DotText
import app.design.component.Toolbar
import app.ui.compose2.applyHighlightAndBold
import app.ui.compose2.applyWarningAndBold
import app.text.styled.singleClickable
import app.buttons.PositiveButton
import app.buttons.TextWithIcon
import app.runtime.AppRuntime
import parking7.PassGuide
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.payment6.PaymentScreen
import com.kakao.taxi.R
import app.design.typography.TDesignTheme
import app.design.typography.bg
import app.design.typography.body1Bold
import app.design.typography.body1Regular
import app.design.typography.body2Regular
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral6
import app.design.typography.primary1
import app.design.typography.primary2
import app.design.typography.primary5
import app.design.typography.primary6
import app.design.typography.tDesignShape
import app.design.typography.title2Bold
import app.parking8.ParkingTracker

/**
 * Connects the view model, tracker and navigation callbacks to the stateless screen. Only the
 * register and back actions gain extra work; the other callbacks are forwarded unchanged.
 */
@Composable
fun ParkingPassRegisterRoute(
        viewModel: ParkingPassRegisterViewModel,
        fromPage: ParkingPassRegisterBridgeActivity.Companion.FromPage,
        tracker: ParkingTracker,
        clickPayment: () -> Unit,
        postRegister: () -> Unit,
        clickOption: () -> Unit,
        clickDiscountParkingLots: () -> Unit,
        clickRegisterId: () -> Unit
) {
    // This state is read once per composition and feeds the layout. The register lambda below
    // reads viewModel.uiState again when it is tapped, so the analytics report the car selected at
    // the moment of the tap.
    val uiState: ParkingPassRegisterUiState = viewModel.uiState
    ParkingPassRegisterScreen(
            uiState,
            { clickPayment() },
            { viewModel.setIsAgree() },
            {
                // postRegister runs first, before either analytics event is sent. The verified
                // flag is true only when a car is selected and its identityVerified is true, so a
                // missing car counts as not verified and is sent as "manual".
                postRegister()
                ParkingPassAnalytics.sendEventClickRegisterParkingPass(
                        fromPage.toTiaraEventCustomProp(),
                        viewModel.uiState.selectedCar?.identityVerified == true
                )
                // Registration category depends on whether the selected car was verified by scrapping
                tracker.sendEventMeta(
                        ParkingTracker.ParkingAction.ParkingPassAction.ClickRegisterParkingPass,
                        fromPage.toTiaraEventMeta() + mapOf(
                                "category" to if (viewModel.uiState.selectedCar?.identityVerified == true) "scrapping" else "manual"
                        )
                )
            },
            {
                // The back event is sent before the view model is asked to finish.
                ParkingPassAnalytics.sendEventNavigationBack()
                viewModel.finish()
            },
            { clickOption() },
            { clickDiscountParkingLots() },
            { clickRegisterId() }
    )
}

/**
 * Stateless: it draws only from uiState and forwards every interaction to one of its seven
 * callbacks, which lets the preview call it with no-op lambdas.
 */
@Composable
fun ParkingPassRegisterScreen(
        uiState: ParkingPassRegisterUiState,
        clickPayment: () -> Unit,
        clickIsAgree: () -> Unit,
        clickRegister: () -> Unit,
        finish: () -> Unit,
        clickOption: () -> Unit,
        clickDiscountParkingLots: () -> Unit,
        clickRegisterId: () -> Unit
) {
    // The same list state is handed to Toolbar, so the list and the toolbar refer to one scroll
    // position.
    val lazyListState = rememberLazyListState()
    // statusBarsPadding keeps both the list and the toolbar below the status bar, and primary2
    // fills the area behind them.
    Box(
            modifier = Modifier
                    .background(primary2)
                    .statusBarsPadding()
    ) {
        // The list starts below the toolbar height; the toolbar is drawn on top of it.
        LazyColumn(
                modifier = Modifier
                        .fillMaxSize()
                        .zIndex(1.0f),
                state = lazyListState,
                contentPadding = PaddingValues(top = 56.dp)
        ) {
            // Sections in fixed order: title, gap, car and payment, gap, an optional ID prompt
            // with its gap, notices, and then the agreement and register button when no pass
            // exists yet.
            item {
                TitleLayout(uiState.passGuides, uiState.hasPassInfo, uiState.pageType)
            }
            item {
                Spacer(
                        Modifier
                                .fillMaxWidth()
                                .height(8.dp)
                                .background(bg)
                )
            }
            item {
                // With no selected car, number is null and orEmpty passes an empty string, so the
                // car field shows blank instead of failing.
                CarAndPaymentLayout(uiState.selectedCar?.number.orEmpty(), uiState.pageType, uiState.paymentScreenType, clickPayment)
            }
            item {
                Spacer(
                        Modifier
                                .fillMaxWidth()
                                .height(8.dp)
                                .background(bg)
                )
            }
            // The ID registration prompt and its gap appear only for a Manage page whose
            // isIdRegistered is false. Any other page type skips both items, and so does a Manage
            // page with isIdRegistered true; there the list goes straight from the second gap to
            // InfoLayout.
            if (uiState.pageType is PageType.Manage && !(uiState.pageType as PageType.Manage).isIdRegistered) {
                item {
                    RegisterIdLayout(clickDiscountParkingLots, clickRegisterId)
                }
                item {
                    Spacer(
                            Modifier
                                    .fillMaxWidth()
                                    .height(8.dp)
                                    .background(bg)
                    )
                }
            }
            item {
                // The flag is true exactly for Manage pages and selects the manage set of notice
                // bullets.
                InfoLayout(uiState.pageType is PageType.Manage)
            }
            // The agreement checkbox only appears before a pass exists. When hasPassInfo is true
            // the screen offers no register action at all.
            if (!uiState.hasPassInfo) {
                item {
                    AgreeLayout(uiState.isAgree, clickIsAgree)
                }
            }
            // The button is enabled only once isAgree is true, so registering needs the checkbox
            // tapped first and the view model to flip isAgree through setIsAgree.
            if (!uiState.hasPassInfo) {
                item {
                    BottomButtonLayout(uiState.isAgree, clickRegister)
                }
            }
        }
        // Drawn above the list (zIndex 2 over 1) at the top center. It also receives hasPassInfo,
        // finish for back navigation and clickOption.
        Toolbar(
                Modifier
                        .align(Alignment.TopCenter)
                        .zIndex(2.0f),
                lazyListState,
                null,
                false,
                false,
                uiState.hasPassInfo,
                finish,
                clickOption
        )
    }
}

/**
 * Checkbox row for the agreement. It holds no state of its own: selected always mirrors the
 * caller's value, and a tap only calls onClick.
 */
@Composable
internal fun AgreeLayout(selected: Boolean, onClick: () -> Unit) {
    Column(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 36.dp),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same string as the visible text, reused as the spoken description of the whole row.
        val description = stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_checkbox)
        // The whole row is announced as one selectable button
        Row(
                modifier = Modifier
                        .wrapContentSize()
                        .clearAndSetSemantics {
                            // clearAndSetSemantics hides the children's own semantics, including
                            // the image description and their click handlers. The Row's semantics
                            // carry a click action that calls onClick; taps act through the image or the text.
                            role = Role.Button
                            contentDescription = description
                            // Reports the checked state to accessibility services along with the
                            // button role.
                            this.selected = selected
                            // Returning true tells the semantics framework that the action was
                            // handled.
                            this.onClick(label = null) { onClick(); true }
                        },
                verticalAlignment = Alignment.CenterVertically
        ) {
            // The image swaps between the on and off drawables according to selected. Both the
            // image and the text call onClick, so a tap on either one toggles through the caller.
            Image(
                    painter = painterResource(if (selected) DrawableRes.navi_ic_checkbox_on else DrawableRes.navi_ic_checkbox_off),
                    contentDescription = stringResource(R.string.parking_content_description_parking_pass_register_check_on),
                    modifier = Modifier.singleClickable { onClick() }
            )
            Spacer(Modifier.width(4.dp))
            Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_checkbox),
                    modifier = Modifier.singleClickable { onClick() },
                    color = neutral2,
                    style = body2Regular
            )
        }
    }
}

/**
 * Full-width register button on the primary2 background. enabled mirrors the agreement flag passed
 * by the screen.
 */
@Composable
internal fun BottomButtonLayout(enabled: Boolean, onClick: () -> Unit) {
    Box(
            modifier = Modifier
                    .fillMaxWidth()
                    .background(primary2)
                    .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
    ) {
        PositiveButton(
                onClick = { onClick() },
                text = stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_apply),
                enabled = enabled,
                textStyle = body1Regular
        )
    }
}

/**
 * Shows the selected car number in a bordered, read-only field, with the payment section from the
 * app runtime delegate below it. The payment section switches its color, text, icon and
 * description to warning variants when pageType is PaymentWarning.
 */
@Composable
internal fun CarAndPaymentLayout(carNumber: String, pageType: PageType, paymentScreenType: PaymentScreen.ParkingPassRegister, onClickPayment: () -> Unit) {
    Column(
            modifier = Modifier.padding(start = 20.dp, top = 28.dp, end = 20.dp, bottom = 20.dp)
    ) {
        Text(
                text = stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_info_title),
                color = neutral1,
                style = body1Bold
        )
        Spacer(Modifier.height(10.dp))
        Column(modifier = Modifier.fillMaxWidth()) {
            Surface(
                    modifier = Modifier
                            .fillMaxWidth()
                            .border(1.dp, neutral6, RoundedCornerShape(4.dp))
                            .clip(RoundedCornerShape(4.dp)),
                    color = bg
            ) {
                Row(
                        modifier = Modifier
                                .height(50.dp)
                                .padding(top = 2.dp, bottom = 0.dp),
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(Modifier.width(16.dp))
                    // weight(1) lets the number take all the width left between the 16 dp and 20
                    // dp spacers. Its spoken description is the raw number, so an empty number
                    // gives an empty description.
                    Text(
                            text = carNumber,
                            modifier = Modifier
                                    .weight(1.0f)
                                    .semantics { contentDescription = carNumber },
                            color = neutral1,
                            style = body2Regular
                    )
                    Spacer(Modifier.width(20.dp))
                }
            }
            Spacer(Modifier.height(12.dp))
            // Computed once and reused for the color, icon, tint and description choices. Every
            // other page type, Manage included, gets the normal look.
            val isPaymentWarning = pageType is PageType.PaymentWarning
            // Receives the payment screen type from state, a color (primary5 on warning, neutral6
            // otherwise), the hint content below it, true, and the payment click callback.
            AppRuntime.delegate.payment.PaymentSection(
                    Modifier,
                    paymentScreenType,
                    null,
                    if (isPaymentWarning) primary5 else neutral6,
                    {
                        // In the warning case the hint uses the invalid-card text and has no extra
                        // description. Otherwise it uses the change-card text and carries a fixed
                        // spoken description.
                        TextWithIcon(
                                text = stringResource(
                                        if (pageType is PageType.PaymentWarning) NaviVerticalStringIds.vertical_payment_invalid_card_desc
                                        else NaviVerticalStringIds.vertical_payment_change_card_desc
                                ),
                                icon = ImageVector.vectorResource(
                                        if (isPaymentWarning) DrawableRes.navi_ic_16_info_red else DrawableRes.navi_ic_16_info_primary1
                                ),
                                modifier = Modifier.padding(top = 8.dp),
                                color = if (isPaymentWarning) primary5 else primary1,
                                textStyle = body2Regular,
                                spacing = 4.dp,
                                iconTint = if (isPaymentWarning) primary5 else primary1,
                                contentDescription = if (isPaymentWarning) null
                                else "\uce74\ub4dc \uc120\ud0dd \ubc84\ud2bc\uc744 \ub204\ub974\uba74 \uce74\ub4dc\ubcc0\uacbd\uc774 \uac00\ub2a5\ud569\ub2c8\ub2e4."
                        )
                    },
                    true,
                    onClickPayment
            )
        }
    }
}

/**
 * Notice bullets. Non-manage pages show seven items, from the agree_8, 1, 2, 3, 4, 6 and 7
 * strings. Manage pages show six: agree_3, 6 and 7 are dropped, the two when_manage strings are
 * added, and the list ends on agree_4. Only the last bullet of each list lacks bottom padding,
 * because the column's own 32 dp bottom padding follows it.
 */
@Composable
internal fun InfoLayout(agreeWhenManage: Boolean) {
    Column(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 32.dp)
    ) {
        Text(
                text = stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_title),
                color = neutral1,
                style = body1Bold
        )
        Spacer(Modifier.height(20.dp))
        // agreeWhenManage is true exactly for Manage pages, so this first branch covers both the
        // default page and PaymentWarning pages.
        if (!agreeWhenManage) {
            DotText(
                    stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_8),
                    modifier = Modifier.padding(bottom = 8.dp)
            )
            DotText(
                    stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_1),
                    modifier = Modifier.padding(bottom = 8.dp)
            )
            DotText(
                    stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_2),
                    modifier = Modifier.padding(bottom = 8.dp)
            )
            DotText(
                    stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_3),
                    modifier = Modifier.padding(bottom = 8.dp)
            )
            DotText(
                    stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_4),
                    modifier = Modifier.padding(bottom = 8.dp)
            )
            DotText(
                    stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_6),
                    modifier = Modifier.padding(bottom = 8.dp)
            )
            DotText(stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_7))
        } else {
            DotText(
                    stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_8),
                    modifier = Modifier.padding(bottom = 8.dp)
            )
            DotText(
                    stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_1),
                    modifier = Modifier.padding(bottom = 8.dp)
            )
            DotText(
                    stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_2),
                    modifier = Modifier.padding(bottom = 8.dp)
            )
            DotText(
                    stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_when_manage),
                    modifier = Modifier.padding(bottom = 8.dp)
            )
            DotText(
                    stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_when_manage_2),
                    modifier = Modifier.padding(bottom = 8.dp)
            )
            DotText(stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_agree_4))
        }
    }
}

/**
 * Renders the screen inside the theme with a default-constructed state and no-op callbacks, so the
 * layout can be checked without a view model.
 */
@Composable
private fun PreviewParkingPassRegisterScreen() {
    TDesignTheme {
        ParkingPassRegisterScreen(
                ParkingPassRegisterUiState(),
                {},
                {},
                {},
                {},
                {},
                {},
                {}
        )
    }
}

/**
 * Prompt shown when no ID is registered. It has a header line with a badge, a card whose message
 * opens the discount parking lots, and a button that starts ID registration.
 */
@Composable
internal fun RegisterIdLayout(clickDiscountParkingLots: () -> Unit, clickRegisterId: () -> Unit) {
    Column(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 30.dp, end = 20.dp, bottom = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 17.dp),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // The badge is decorative and has a null description; the header text carries the
            // meaning.
            Image(painterResource(DrawableRes.navi_ic_24_check_badge), null)
            Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_parking_register_id_message1),
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 4.dp),
                    color = neutral1,
                    style = body1Bold
            )
        }
        Surface(
                modifier = Modifier
                        .fillMaxWidth()
                        .border(0.8.dp, neutral6, RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp)),
                color = primary6
        ) {
            Column(
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 14.dp, top = 18.dp, end = 14.dp, bottom = 16.dp)
            ) {
                Row(
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 16.dp),
                        verticalAlignment = Alignment.Top
                ) {
                    // The icon is 16 by 18 dp, including 2 dp of top padding. With Alignment.Top
                    // it lines up against the first line of the message.
                    Image(
                            painterResource(DrawableRes.navi_ic_16_check_on),
                            null,
                            Modifier
                                    .width(16.dp)
                                    .height(18.dp)
                                    .padding(top = 2.dp)
                    )
                    // Second part of the message is underlined as a link
                    val text = buildAnnotatedString {
                        // The plain message comes first, then the underlined part. text.text later
                        // joins both into one plain string.
                        append(stringResource(NaviVerticalStringIds.navi_vertical_parking_register_id_message2))
                        withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                            append(stringResource(NaviVerticalStringIds.navi_vertical_parking_register_id_message3))
                        }
                    }
                    // The whole box is clickable and opens the discount parking lots, not just the
                    // underlined span. clearAndSetSemantics gives screen readers the combined
                    // plain text in place of the Text's own semantics.
                    Box(
                            modifier = Modifier
                                    .clearAndSetSemantics { contentDescription = text.text }
                                    .singleClickable { clickDiscountParkingLots() }
                    ) {
                        Text(
                                text = text,
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 4.dp),
                                color = neutral2,
                                style = body2Regular
                        )
                    }
                }
                // Marked as a button through semanticsButton and made tappable through
                // singleClickable. The Surface sets only a 52 dp height, so its width follows the
                // centered Text inside it.
                Surface(
                        modifier = Modifier
                                .height(52.dp)
                                .semanticsButton()
                                .singleClickable { clickRegisterId() },
                        shape = tDesignShape.small,
                        color = primary1
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        Text(
                                text = stringResource(NaviVerticalStringIds.navi_vertical_parking_register_id),
                                style = body1Bold
                        )
                    }
                }
            }
        }
    }
}

/**
 * Header of the list: a title and subtitle chosen by page type, then an illustration and the pass
 * guide banners, shown only when hasPayment is false. The screen passes hasPassInfo as hasPayment.
 */
@Composable
internal fun TitleLayout(list: List<PassGuide>, hasPayment: Boolean, info: PageType) {
    Column(
            modifier = Modifier.padding(top = 20.dp, bottom = 10.dp)
    ) {
        // Manage and the default case both use highlight styling, each with its own string. Only
        // PaymentWarning switches to warning styling.
        val title = when (info) {
            is PageType.Manage -> stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_sub_title_when_manage).applyHighlightAndBold()
            is PageType.PaymentWarning -> stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_sub_title_when_payment_warning).applyWarningAndBold()
            else -> stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_sub_title).applyHighlightAndBold()
        }
        Text(
                text = title,
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                color = neutral1,
                style = title2Bold
        )
        Spacer(Modifier.height(20.dp))
        // The subtitle has two variants only; Manage pages get the default text.
        val subTitle = if (info is PageType.PaymentWarning) {
            stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_sub_title_info_when_payment_warning)
        } else {
            stringResource(NaviVerticalStringIds.navi_vertical_parking_pass_register_sub_title_info)
        }
        Text(
                text = subTitle,
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                color = neutral2,
                style = body1Regular
        )
        Spacer(Modifier.height(20.dp))
        if (!hasPayment) {
            // The width can grow up to 360 dp and the height is fixed at 200 dp. The image is
            // centered in the column, and the horizontal padding applies inside that size.
            Image(
                    painterResource(R.drawable.navi_img_parkingpass),
                    null,
                    Modifier
                            .widthIn(min = 0.dp, max = 360.dp)
                            .height(200.dp)
                            .align(Alignment.CenterHorizontally)
                            .padding(start = 20.dp, end = 20.dp)
            )
            // Shows the PassGuide list from state in full width with 10 dp and 20 dp spacing
            // values. An empty list is passed through unchanged.
            ParkingPassBannerListContent(
                    Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                    Modifier.fillMaxWidth(),
                    10.dp,
                    PaddingValues(20.dp),
                    list
            )
        }
    }
}
