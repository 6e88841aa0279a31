/*
 * Renders the sub-actions of a booking entry as a vertical stack of white, shadowed cards in
 * Jetpack Compose. BookingVerticalSubAction checks whether the list is empty, then maps each
 * MoveAction subtype to one layout composable through a `when`, copying the sub-action's fields
 * into that layout's parameters. Every layout wraps its content in ColoredShadowCard with the same
 * 6dp rounded shape, neutral6 shadow at 0.05 alpha and 10dp bottom padding, so stacked cards share
 * their look and spacing. The layouts keep no state of their own: toggles, flags and texts come in
 * as arguments, and taps go back out through the given lambdas. The @Preview functions draw each
 * layout with sample values for the IDE preview.
 */
package app.booking.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.booking4.VerticalSubAction
import app.buttons.FlowRow
import app.buttons.HorizontalAlignment
import app.buttons.PositiveButton
import app.design.typography.body1Bold
import app.design.typography.body1Regular
import app.design.typography.body2Regular
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral4
import app.design.typography.neutral6
import app.design.typography.primary1
import app.design.typography.primary5
import app.design.typography.title2Bold
import app.di6.NaviIcons
import app.resource2.DrawableIds
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.ColoredShadowCard
import app.ui.compose2.ShadowProperty
import app.ui.compose2.applyHighlightAndBold
import app.ui.compose2.noRippleSingleClickable
import app.ui.compose2.singleClickable
import coil.compose.AsyncImage

/**
 * modifier has no default, so every caller must pass one. It is applied to whichever branch is
 * drawn: the Column of cards or the empty spacer.
 */
@Composable
fun BookingVerticalSubAction(
    verticalSubAction: VerticalSubAction,
    modifier: Modifier,
) {
    // The emptiness check picks the branch. With three sub-actions, three cards stack here. With
    // zero, the else branch draws a 12dp spacer, so the area still keeps some height.
    if(verticalSubAction.subActions.isNotEmpty()){

        Column(
            modifier = modifier
                .padding(bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Items are drawn in list order and chosen by runtime subtype. A subtype with no
            // branch below falls into the empty else, which draws nothing and takes no space.
            verticalSubAction.subActions.forEach { subAction ->
                    when(subAction){
                        is VerticalSubAction.MoveAction.Default -> {
                            // Default passes through every field, including the optional ones. A
                            // null infoAction hides the info icon, and null actionDesc or
                            // disableDesc leaves out that text.
                            VerticalSubActionDefaultLayout(
                                iconRes = subAction.iconRes,
                                title = subAction.title,
                                infoAction = subAction.infoAction,
                                clickAction = subAction.clickAction,
                                enable = subAction.enable,
                                actionDesc = subAction.actionDesc,
                                disableDesc = subAction.disableDesc,
                        )
                    }
                    is VerticalSubAction.MoveAction.Switch -> {
                      // The Switch subtype goes to the parking discount card.
                      // isAutoDiscountSupported and isIdRegistered together decide which header
                      // control, description rows and button that card shows.
                      VerticalSubActionParkingDiscountLayout(
                            iconRes = subAction.iconRes,
                            title = subAction.title,
                            infoAction = subAction.infoAction,
                            clickAction = subAction.clickAction,
                            positiveButtonAction = subAction.positiveButtonAction,
                            enable = subAction.enable,
                            toggled = subAction.isToggled,
                            autoDiscountSupported = subAction.isAutoDiscountSupported,
                            idRegistered = subAction.isIdRegistered
                        )
                    }
                    is VerticalSubAction.MoveAction.ElectroRecharge -> {
                        // ElectroRecharge maps to the bordered card: a title, an icon beside the
                        // content text, and a button labelled with actionDesc. infoAction is not
                        // passed, so the layout's null default is used.
                        VerticalSubActionElectroRechargeLayout(
                            iconRes = subAction.iconRes,
                            title = subAction.title,
                            content = subAction.content,
                            clickAction = subAction.clickAction,
                            enable = subAction.enable,
                            actionDesc = subAction.actionDesc
                        )
                    }
                    is VerticalSubAction.MoveAction.ElectroReview -> {
                        // The review card takes no icon or enable flag. Its contents list becomes
                        // the row of tags, and an empty list leaves only the title.
                        VerticalSubActionElectroReviewLayout(
                            title = subAction.title,
                            contents = subAction.contents,
                            clickAction = subAction.clickAction
                        )
                    }
                    is VerticalSubAction.MoveAction.ElectroReviewCompleted -> {
                        // imageRes is not passed and stays at its null default, so the
                        // completed-review card shows plain title text with no inline image.
                        VerticalSubActionElectroReviewSimpleLayout(
                            iconRes = subAction.iconRes,
                            title = subAction.title,
                            clickAction = subAction.clickAction,
                            enable = subAction.enable
                        )
                    }
                    is VerticalSubAction.MoveAction.CommonMoveAction -> {
                        // borderColor is not passed, so the border uses the default primary1.
                        VerticalSubActionSimpleRightArrowLayout(
                            iconRes = subAction.iconRes,
                            title = subAction.title,
                            clickAction = subAction.clickAction,
                            enable = subAction.enable,
                            inlineDrawableRes = subAction.inlineDrawableRes,
                            message = subAction.message
                        )
                    }
                    is VerticalSubAction.MoveAction.ValetDropOff -> {
                        // ValetDropOff is drawn by the valet drop-off layout. Its title and
                        // images are passed by position.
                        VerticalSubActionValetDropOffLayout(
                            subAction.title,
                            subAction.images
                        )
                    }
                    else -> {}
                }

            }
        }
    }else{
        // The spacer still receives the caller's modifier, so any outer padding or sizing applies
        // to this 12dp gap as well.
        Spacer(modifier = modifier
            .fillMaxWidth()
            .height(12.dp))
    }
}

/**
 * Preview only. It draws the recharge card with sample copy and a no-op click; the null infoAction
 * matches the parameter default.
 */
@Preview
@Composable
fun PreviewVerticalSubActionElectroRechargeLayout(){
    VerticalSubActionElectroRechargeLayout(
        iconRes = NaviIcons.navi_ic_recharge,
        title = "앗! 충전량이 작은데요?",
        content = "원하는 만큼 충전이 되지 않았으면, 충전하기를 눌러주세요. 원격으로 다시 시작해드려요.",
        infoAction = null,
        clickAction = {},
        enable = true,
        actionDesc = "원격으로 다시 충전하기")
}

/**
 * Preview with five tag strings, enough to put several entries into the FlowRow under the centered
 * title.
 */
@Preview
@Composable
fun PreviewVerticalSubActionElectroReviewLayout(){
    VerticalSubActionElectroReviewLayout(
        title = "이곳은 어떤 충전소 인가요?",
        contents = listOf<String>("\uD83D\uDEAA개방 충전소 개방", "\uD83C\uDD7F\uFE0F 무료주차시간", "\uD83D\uDE97 친환경차 할인", "\uD83D\uDEAA개방 충전소 개방", "\uD83C\uDD7F\uFE0F 무료주차시간" ),
        clickAction = {}
    )
}

/**
 * Preview of the bordered arrow card. borderColor is omitted, so the border uses the default
 * primary1.
 */
@Preview
@Composable
fun PreviewVerticalSubActionElectroReviewReportLayout(){
    VerticalSubActionSimpleRightArrowLayout(
        iconRes = DrawableRes.img_32_3d_06,
        title = "혹시 충전기가 고장났나요?",
        clickAction = {  },
        enable = true,
        inlineDrawableRes = DrawableIds.navi_ic_16_arrow_right_big,
        message = "제보해주시면 빠르게 처리할게요!"
    )
}

/**
 * The title contains a newline, so the preview shows a two-line title beside the icon, taking the
 * branch without an inline image.
 */
@Preview
@Composable
fun PreviewVerticalSubActionElectroReviewSimpleLayoutLayout(){
    VerticalSubActionElectroReviewSimpleLayout(
        iconRes = DrawableRes.navi_img_48_emoji_bigsmile,
        title = "제보가 충전기 운영사에 전달되었어요.\n소중한 제보 감사합니다.",
        clickAction = {},
        enable = true
    )
}

/**
 * Only the required arguments are given. With enable true and actionDesc null, the trailing part
 * shows just the right arrow, and no info icon appears.
 */
@Preview
@Composable
fun PreviewVerticalSubActionLayout(){
    VerticalSubActionDefaultLayout(
        iconRes = NaviIcons.navi_ic_self,
        title = "제목입니다",
        enable = true,
    )
}

@Preview
@Composable
fun PreviewVerticalSubActionParkingDiscountLayout(){
    // Sample state: the switch is off, auto discount is supported and no ID is registered. This is
    // the state that shows both the switch and the registration button row.
    VerticalSubActionParkingDiscountLayout(
        iconRes = NaviIcons.navi_ic_parkingdiscount,
        title = "감면 차량",
        infoAction = null,
        clickAction = {},
        enable = true,
        toggled = false,
        autoDiscountSupported = true,
        idRegistered = false
    )
}

@Preview
@Composable
fun PreviewVerticalSubActionValetDropOffLayout(){
    // Two URLs give two 220dp image slots. Each is loaded by coil and falls back to the
    // placeholder drawable if loading fails.
    VerticalSubActionValetDropOffLayout(
        title = "찾을장소",
        listOf(
            "https://images.example/valet/sample-photo.jpg",
            "https://images.example/valet/sample-photo.jpg",
        )
    )
}

/**
 * A single 56dp row card holding an icon, the highlighted title, an optional info tap target, and
 * a trailing group. enable switches that trailing group between actionDesc with an arrow and
 * disableDesc. The row is one merged accessibility node with the Button role, and its tap handler
 * calls clickAction.
 */
@Composable
fun VerticalSubActionDefaultLayout(
    iconRes: Int,
    title: String,
    infoAction: (()-> Unit)? = null,
    clickAction: () -> Unit = {},
    enable: Boolean,
    actionDesc: String? = null,
    disableDesc: String? = null
){
    // The card shell shared by all layouts: white fill, 6dp corners, and a neutral6 shadow with
    // 16dp radius at 0.05 alpha. The 10dp bottom padding is the gap between stacked cards.
    ColoredShadowCard(
        color = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        shape = RoundedCornerShape(6.dp),
        shadowProperty = ShadowProperty(
            color = neutral6,
            shadowRadius = 16.dp,
            alpha = 0.05f
        )
    ) {
        // The fixed 56dp height keeps default cards the same size. mergeDescendants makes
        // accessibility services read the row's texts as one button.
        Row(
            modifier = Modifier
                .height(56.dp)
                .singleClickable (onClick = { clickAction() })
                .semantics(mergeDescendants = true) {
                    role = Role.Button
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.size(16.dp))

            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                contentScale = ContentScale.Inside
            )

            Spacer(modifier = Modifier.size(8.dp))

            // The title goes through applyHighlightAndBold before it is appended, so any styling
            // that call returns is kept in the annotated text.
            Text(
                text = buildAnnotatedString {
                    append(title.applyHighlightAndBold())
                },
                style = body1Regular,
                color = neutral1
            )

            // The info area is its own 32 by 56 dp tap target without a ripple, separate from the
            // row's click. Its icon's semantics are cleared, so it adds nothing to the merged
            // description.
            if(infoAction != null){
                Box(
                    modifier = Modifier
                        .width(32.dp)
                        .height(56.dp)
                        .noRippleSingleClickable(onClick = { infoAction() }),
                    contentAlignment = Alignment.TopStart
                ){
                    Image(
                        painter = painterResource(id = DrawableRes.navi_ic_16_info_n3),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 8.dp).align(Alignment.Center).clearAndSetSemantics {  },
                        contentScale = ContentScale.Inside
                    )
                }
            }

            // This weighted spacer takes all free width and pushes the trailing group to the right
            // edge. Everything before it keeps its natural width.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier
                    .padding(end = 20.dp)
                    .wrapContentWidth(),
                verticalAlignment = Alignment.Top
            ) {

                // With enable true, the group shows the optional actionDesc and a 16dp arrow. With
                // false, it shows only disableDesc in neutral4, or nothing when disableDesc is
                // null.
                if(enable){
                    if(actionDesc != null){
                        // actionDesc is visible but cleared from semantics, so it is not part of
                        // what the merged button announces.
                        Text(
                            modifier = Modifier.clearAndSetSemantics {  },
                            text = actionDesc, style = body2Regular, color = neutral2
                        )
                    }

                    Image(
                        modifier = Modifier
                            .size(16.dp)
                            .align(Alignment.CenterVertically),
                        painter = painterResource(id = DrawableIds.navi_ic_16_arrow_right_big_black_02),
                        contentDescription = null,
                        contentScale = ContentScale.Inside
                    )
                }else{
                    if(disableDesc != null){
                        Text(text = disableDesc, style = body2Regular, color = neutral4)
                    }
                }
            }
        }
    }
}

/**
 * A tall card with a primary5 border: a primary5 title, a row with the icon and content text, and
 * a PositiveButton labelled actionDesc. Only the button has a tap handler, which calls
 * clickAction; the card itself has none.
 */
@Composable
fun VerticalSubActionElectroRechargeLayout(
    iconRes: Int,
    title: String,
    content: String,
    infoAction: (()-> Unit)? = null,
    clickAction: () -> Unit,
    enable: Boolean,
    actionDesc: String,
){
    ColoredShadowCard(
        color = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        shape = RoundedCornerShape(6.dp),
        shadowProperty = ShadowProperty(
            color = neutral6,
            shadowRadius = 16.dp,
            alpha = 0.05f
        ),
        border = BorderStroke(width = 1.dp, color = primary5)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            Spacer(modifier = Modifier.size(20.dp))
            Text(modifier = Modifier.padding(horizontal = 20.dp), text = title, style = title2Bold, color = primary5)

            Spacer(modifier = Modifier.size(11.dp))

            // Padding is 15dp at the start and 22.5dp at the end, plus the trailing 8dp spacer.
            // The content text has weight 1f, so long text wraps instead of squeezing the 78 by 68
            // dp icon.
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 15.dp, end = 22.5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier
                        .width(78.dp)
                        .height(68.dp),
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    contentScale = ContentScale.Inside
                )
                Spacer(modifier = Modifier.size(9.dp))
                Text(text = content,
                    modifier = Modifier.weight(1f),
                    style = body2Regular,
                    color = neutral2
                )
                Spacer(modifier = Modifier.size(8.dp))
            }

            // Spacers of 20, 11, 24 and 20 dp set the vertical rhythm between title, content row
            // and button.
            Spacer(modifier = Modifier.size(24.dp))

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The button's label comes from actionDesc and its tap forwards to clickAction.
                PositiveButton(onClick = { clickAction() }, text = actionDesc, textStyle = body1Regular, enabled = true)
            }

            Spacer(modifier = Modifier.size(20.dp))
        }
    }
}



/**
 * The whole column is one clickable node with the Button role and merged semantics. A centered
 * neutral2 title sits above a FlowRow of tags built from contents and centered horizontally.
 */
@Composable
fun VerticalSubActionElectroReviewLayout(
    title: String,
    contents: List<String>,
    clickAction: () -> Unit
){
    ColoredShadowCard(
        color = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        shape = RoundedCornerShape(6.dp),
        shadowProperty = ShadowProperty(
            color = neutral6,
            shadowRadius = 16.dp,
            alpha = 0.05f
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .singleClickable (onClick = { clickAction() })
                .semantics(mergeDescendants = true) {
                    role = Role.Button
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            Spacer(modifier = Modifier.size(20.dp))
            // The title's semantics are cleared, so the merged button node does not pick up its
            // text.
            Text(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).clearAndSetSemantics {  }, text = title, style = title2Bold, textAlign = TextAlign.Center, color = neutral2)

            Spacer(modifier = Modifier.size(22.dp))

            // For an empty list FlowRow is skipped, and the 22dp and 10dp spacers below the title
            // remain.
            if(contents.isNotEmpty()){
                // ElectroReviewTagList(contents) is built here and passed as FlowRow's content,
                // which places the tags side by side, centered.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 5.dp),
                    horizontalAlignment = HorizontalAlignment.CENTER,
                    content = ElectroReviewTagList(contents),
                )
            }
            Spacer(modifier = Modifier.size(10.dp))
        }
    }
}



/**
 * A card with an icon and a body2 title. The card modifier passes enable as the enabled flag of
 * singleClickable around clickAction. A non-null imageRes adds a small image inline, right after
 * the title text.
 */
@Composable
fun VerticalSubActionElectroReviewSimpleLayout(
    iconRes: Int,
    title: String,
    clickAction: () -> Unit,
    enable: Boolean,
    imageRes: Int? = null,
){
    ColoredShadowCard(
        color = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
            .singleClickable(enabled = enable, onClick = { clickAction() }),
        shape = RoundedCornerShape(6.dp),
        shadowProperty = ShadowProperty(
            color = neutral6,
            shadowRadius = 16.dp,
            alpha = 0.05f
        )
    ) {
        // 20dp padding on every side around the icon and title, with both centered vertically in
        // the row.
        Row(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ){
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null
            )
            Spacer(modifier = Modifier.size(16.dp))

            // With imageRes, the title becomes annotated text that ends in an inline-content slot
            // keyed by CONST_KEY. A slot only draws something when the inlineContent map holds the
            // same key.
            if(imageRes != null){
                // This key links appendInlineContent to the map entry below; any string works as
                // long as both sides use the same value.
                val CONST_KEY = "img_title"
                // The placeholder is 18 by 16 sp, so the inline image grows with the font size and
                // is centered on the text line. The Image inside fills that placeholder box.
                Text(modifier = Modifier.weight(1f),
                    text = buildAnnotatedString {
                        append(title)
                        appendInlineContent(CONST_KEY)
                    },
                    inlineContent = mutableMapOf(
                        CONST_KEY to
                        InlineTextContent(
                            Placeholder(
                                width = 18.sp,
                                height = 16.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            Image(modifier = Modifier.fillMaxSize(),
                                painter = painterResource(id = imageRes),
                                contentDescription = null )
                        }
                    ),
                    textAlign = TextAlign.Start,
                    style = body2Regular,
                    color = neutral2)
            }else{
                // Without imageRes, a plain Text is used with the same weight and style, so both
                // branches take the same width.
                Text(modifier = Modifier.weight(1f), text = title, textAlign = TextAlign.Start, style = body2Regular, color = neutral2 )
            }
        }
    }
}

/**
 * The discount card has a header row (icon, title, optional info, then either a switch or a
 * registered label), a divider, and description rows. There are three states. Not supported shows
 * the switch plus the manual1 and manual2 texts. Supported but not registered shows the switch,
 * the is_auto text and a button. Supported and registered shows the label, the id_registered text,
 * and a header that cannot be tapped.
 */
@Composable
fun VerticalSubActionParkingDiscountLayout(
    iconRes: Int,
    title: String,
    infoAction: (()-> Unit)? = null,
    clickAction: () -> Unit = {},
    positiveButtonAction: (() -> Unit)? = {},
    enable: Boolean,
    toggled: Boolean = false,
    autoDiscountSupported: Boolean,
    idRegistered: Boolean
){
    ColoredShadowCard(
        color = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        shape = RoundedCornerShape(6.dp),
        shadowProperty = ShadowProperty(
            color = neutral6,
            shadowRadius = 16.dp,
            alpha = 0.05f
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){

            // enabled is !autoDiscountSupported || !idRegistered. With supported=true and
            // registered=true this is false || false = false; every other pair gives true. The row
            // merges its descendants and takes its description from
            // ContentDescriptionWithState(title, toggled). That is why the icon, title and switch
            // clear their own semantics.
            Row(
                modifier = Modifier
                    .height(56.dp)
                    // not clickable once auto discount is set up with a registered ID
                    .singleClickable (
                        enabled = !autoDiscountSupported || !idRegistered,
                        onClick = { clickAction() }
                    )
                    .semantics(mergeDescendants = true, properties = ContentDescriptionWithState(title, toggled)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.size(16.dp))

                Image(
                    modifier = Modifier.clearAndSetSemantics {  },
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    contentScale = ContentScale.Inside
                )

                Spacer(modifier = Modifier.size(8.dp))

                Text(
                    modifier = Modifier.clearAndSetSemantics {  },
                    text = title,
                    style = body1Regular,
                    color = neutral1
                )

                // The info target matches the default layout: a 32 by 56 dp area without a ripple
                // that calls infoAction, with its icon hidden from accessibility.
                if(infoAction != null){
                    Box(
                        modifier = Modifier
                            .width(32.dp)
                            .height(56.dp)
                            .noRippleSingleClickable(onClick = { infoAction() }),
                        contentAlignment = Alignment.TopStart
                    ){
                        Image(
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .align(Alignment.Center)
                                .clearAndSetSemantics {  },
                            painter = painterResource(id = DrawableRes.navi_ic_16_info_n3),
                            contentDescription = null,
                            contentScale = ContentScale.Inside
                        )
                    }
                }

                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .padding(end = 20.dp)
                ) {

                    // This is the same condition that disables the header tap. When it holds, the
                    // switch is replaced by the registered-ID string shown in primary1.
                    if(autoDiscountSupported && idRegistered){
                        Text(
                            modifier = Modifier.align(Alignment.Center),
                            text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_discount_switch_id_registered),
                            style = body2Regular,
                            color = primary1
                        )
                    }else{
                        // The switch's semantics are cleared because the row already reports the
                        // toggle state. onCheckedChange ignores the new value and just calls
                        // clickAction, so the drawn state follows the toggled value passed on the
                        // next recomposition.
                        Switch(
                            modifier = Modifier.align(Alignment.Center).clearAndSetSemantics {  },
                            checked = toggled,
                            onCheckedChange = {
                                clickAction()
                            },
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = Color.White,
                                checkedTrackColor = primary1,
                                checkedTrackAlpha = 1f,
                                uncheckedThumbColor = Color.White,
                                uncheckedTrackColor = neutral1,
                                uncheckedTrackAlpha = 0.16f
                            ))
                    }
                }
            }

            // A 1dp neutral6 divider, inset 20dp on each side, separates the header from the
            // description rows.
            Divider(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .padding(horizontal = 20.dp), color = neutral6)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The check icon is 16 by 20 dp with 4dp of top padding, which lowers it within
                // the top-aligned row next to the description text.
                Image(
                    modifier = Modifier
                        .width(16.dp)
                        .height(20.dp)
                        .padding(top = 4.dp),
                    painter = painterResource(id = DrawableRes.navi_ic_16_check_on),
                    contentDescription = null
                )
                // Picking the description resource: supported and registered gives id_registered;
                // supported only gives is_auto; not supported gives manual1, whatever idRegistered
                // is.
                val desc = if(autoDiscountSupported){
                    if(idRegistered){
                        NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_discount_desc_id_registered
                    }else{
                        NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_discount_desc_is_auto
                    }
                }else{
                    NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_discount_desc_manual1
                }
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 4.dp),
                    text = stringResource(id = desc),
                    style = body2Regular,
                    color = neutral2
                )
            }

            // The second check row appears only when auto discount is not supported, adding
            // manual2 below manual1.
            if(!autoDiscountSupported){
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, top = 8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        modifier = Modifier
                            .width(16.dp)
                            .height(20.dp)
                            .padding(top = 4.dp),
                        painter = painterResource(id = DrawableRes.navi_ic_16_check_on),
                        contentDescription = null
                    )
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 4.dp),
                        text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_discount_desc_manual2),
                        style = body2Regular,
                        color = neutral2
                    )
                }
            }

            // The button row appears only when auto discount is supported and no ID is registered.
            // positiveButtonAction defaults to an empty lambda. If a caller passes null, the safe
            // call makes the tap do nothing.
            if(autoDiscountSupported && !idRegistered){
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, top = 16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    PositiveButton(onClick = { positiveButtonAction?.invoke() },
                        text = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_discount_button_is_auto))
                }
            }

            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}



/**
 * A bordered card that acts as one button: a 48dp icon, a bold title above the message, and a
 * trailing inlineDrawableRes. The click and the merged semantics sit on the card modifier, with
 * contentDescription built from title and message. The inner row clears its semantics, so only
 * that description is read.
 */
@Composable
fun VerticalSubActionSimpleRightArrowLayout(
    iconRes: Int,
    title: String,
    clickAction: () -> Unit,
    enable: Boolean,
    inlineDrawableRes: Int,
    message: String,
    borderColor: Color = primary1
){
    ColoredShadowCard(
        color = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
            .singleClickable(enabled = enable, onClick = { clickAction() })
            .semantics(mergeDescendants = true) {
                role = Role.Button
                contentDescription = title + message
            },
        shape = RoundedCornerShape(6.dp),
        shadowProperty = ShadowProperty(
            color = neutral6,
            shadowRadius = 16.dp,
            alpha = 0.05f
        ),
        border = BorderStroke(width = 1.dp, color = borderColor)
    ) {
        // Clearing semantics on the row keeps the two Text nodes from adding their own text to the
        // card's merged description.
        Row(
            modifier = Modifier.fillMaxWidth().padding(20.dp).clearAndSetSemantics {  },
            verticalAlignment = Alignment.CenterVertically
        ){
            Image(
                modifier = Modifier.size(48.dp),
                painter = painterResource(id = iconRes),
                contentDescription = null
            )
            // weight(1f, fill = true) gives the text column all the width between the 48dp icon
            // and the trailing drawable, so long title or message text wraps there.
            Column(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.padding(bottom = 2.dp),
                    text = title, style = body1Bold, color = neutral1 )
                Text(text = message, style = body2Regular, color = neutral2 )
            }
            // The trailing drawable is drawn at its intrinsic size at the row's end and has no
            // description.
            Image(painter = painterResource(id = inlineDrawableRes), contentDescription = null)
        }
    }
}

/**
 * A card with no click handler. It shows a bold title and one 220dp-tall image box with rounded
 * corners per URL, loaded by coil AsyncImage. Accessibility is reduced to one merged description
 * that includes the title and images.size; the inner column clears its own semantics.
 */
@Composable
fun VerticalSubActionValetDropOffLayout(
    title: String,
    images: List<String>
){
    ColoredShadowCard(
        color = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
            .semantics(mergeDescendants = true) {
                // For a list of two URLs, the count put into this description is 2. The title is
                // placed before it, separated by a comma.
                contentDescription = "$title, ${images.size}개의 장소 이미지가 있습니다."
            },
        shape = RoundedCornerShape(6.dp),
        shadowProperty = ShadowProperty(
            color = neutral6,
            shadowRadius = 16.dp,
            alpha = 0.05f
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clearAndSetSemantics { },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){

            Spacer(modifier = Modifier.size(20.dp))

            Text(modifier = Modifier.padding(horizontal = 20.dp), text = title, style = body1Bold, color = neutral1)

            // Each URL adds a 10dp gap and a 220dp box with 20dp side padding. An empty list
            // leaves only the title between the 20dp spacers.
            images.forEach {
                Spacer(modifier = Modifier.height(10.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp)
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The same navi_no_parking drawable is shown as the placeholder while loading
                    // and as the error image on failure. Crop fills the box, and clip rounds its
                    // corners to 4dp.
                    AsyncImage(
                        model = it,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(4.dp)),
                        placeholder = painterResource(id = NaviIcons.navi_no_parking),
                        error = painterResource(id = NaviIcons.navi_no_parking),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            Spacer(modifier = Modifier.size(20.dp))
        }
    }
}
