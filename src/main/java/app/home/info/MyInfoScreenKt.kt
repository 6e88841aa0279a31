/*
 * Builds the Compose "my info" screen: a scrolling column with a profile header, a row of four
 * badges, an ad slot and groups of menu rows, under a top bar that fades in as the column scrolls.
 * MyInfoScreen reads MyInfoViewModel state and three HomeViewModel fields (points, coupon count,
 * new-notice flag), then passes plain values down to MyInfoContent. Every tap is routed through
 * onEvent, which turns a MyInfoMenuItem into a click callback while the screen composes. A
 * tab-reselect flow from HomeViewModel scrolls the column back to the top. Private helpers format
 * the point and coupon texts, and the previews run on a stub ad controller and sample state.
 */
package app.home.info

import ads.fenvovo.FenvoVoController
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asFlow
import app.badge.CurrentBadgeTheme
import renbeza.button.RenbezaButtons
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.presentation.home.HomeViewModel
import com.kakao.t.presentation.home.info.MyInfoState
import app.location5.BuildInfo
import notification5.NotificationHelper
import app.util.Either
import app.util.left
import app.util.right
import java.text.NumberFormat
import java.time.ZonedDateTime
import kotlin.math.min
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import com.kakao.taxi.R
import timber.log.Timber
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import unnamed.RenbezaTheme
import user.model.SubscriptionStatus
import user.model.User
import app.ui.util.format
import app.ui.util.parseColorSafely
import app.ui.util.toast

/**
 * 내 정보 화면
 */
@Composable
fun MyInfoScreen(
    settingsViewModel: MyInfoViewModel,
    homeViewModel: HomeViewModel,
    fenvoVoHelper: FenvoVoController,
    analyticsAdapter: AnalyticsAdapter,
    generatePhoneNumber: (User) -> String,
    buildInfo: BuildInfo,
    onEvent: (MyInfoMenuItem) -> () -> Unit = { {} }
) {
    val context = LocalContext.current
    // Each collectAsState call subscribes to only the selected field, so this screen recomposes
    // only when that field changes.
    val state by settingsViewModel.collectAsState()
    val point by homeViewModel.collectAsState { it.tPointAmount }
    // This holds the async wrapper, not a number. It is invoked as coupon() at the MyInfoContent
    // call, which gives a nullable count, and a null count leaves the coupon badge with no text.
    val coupon by homeViewModel.collectAsState { it.couponCountAsync }
    val hasNewNotice by homeViewModel.collectAsState { it.hasNewNotice }
    // isMembersNeverOpened returns a nullable Boolean, and null is treated as "already opened", so
    // no new dot is shown on the membership row.
    val membersNeverOpened = state.isMembersNeverOpened() ?: false
    // Bridges ad loading results to analytics. A click and a successful load each log a separate
    // event. A failure is always logged to Timber, and a toast with the error code appears only
    // when the dev tool is enabled in BuildInfo.
    val adListener = object : ActionCallback {
        override fun onClick() = analyticsAdapter.logTiara("홈_내정보_비즈보드노출클릭")

        override fun onError(errorCode: Int) {
            Timber.w("[home] fenvovo load Error code : $errorCode")
            if (buildInfo.isDevtoolEnabled) {
                context.toast("[비즈보드 로딩 실패 - 내정보] 코드 : $errorCode")
            }
        }

        override fun onSuccess() {
            analyticsAdapter.logTiara(AnalyticsEvent.Action("홈_내정보_비즈보드노출"))
        }
    }

    MyInfoContent(
        state,
        point,
        coupon(),
        hasNewNotice,
        membersNeverOpened,
        fenvoVoHelper,
        adListener,
        generatePhoneNumber,
        tabReselectedEvent = remember(homeViewModel) { homeViewModel.tabReselectedEvent().asFlow() },
        versionName = buildInfo.versionName,
        onEvent = onEvent
    )
}

/** 뱃지 사이 구분자 */
@Composable
private fun BadgeDivider(
    modifier: Modifier = Modifier
) {
    // Modifier order sets the divider length: the 15dp top and bottom padding is applied before
    // fillMaxHeight and background. Inside the 78dp badge row, the filled and colored part is
    // therefore 78 - 30 = 48dp tall and 1dp wide.
    Box(
        modifier
            .width(1.dp)
            .padding(top = 15.dp, bottom = 15.dp)
            .fillMaxHeight()
            .background(RenbezaTheme.colors.neutral6)
    )
}

/**
 * 뱃지 아이템 - 이미지 아이콘, 텍스트, 상태
 */
@Composable
private fun BadgeItem(
    icon: Either<Int, String?>,
    modifier: Modifier = Modifier,
    text: String? = null,
    newItem: Boolean = false,
    onClick: () -> Unit = { }
) {
    // Left holds a drawable resource id and Right holds an image URL, which may be null. The
    // column fills the row height and centers the icon and label. isTraversalGroup keeps the icon,
    // the new dot and the label together in accessibility order.
    Column(
        modifier
            .fillMaxHeight()
            .throttledClickable(onClick = onClick)
            .semantics { isTraversalGroup = true },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon box gets zIndex 1 and the label gets zIndex 0. The icon, together with the new
        // dot at its top-end corner, is therefore drawn above the label where the two overlap.
        Box(Modifier.size(32.dp, 32.dp).zIndex(1f)) {
            // A resource icon is painted synchronously. A URL icon goes through Coil's async
            // painter, which is remembered across recompositions and loads the URL given in Right.
            val painter = when (icon) {
                is Either.Left -> painterResource(icon.value)

                is Either.Right -> rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current).data(icon.value).build()
                )
            }
            Image(
                painter,
                null,
                Modifier.fillMaxHeight().fillMaxWidth(),
                contentScale = ContentScale.Fit
            )

            if (newItem) {
                Image(
                    painterResource(R.drawable.ic_08_newdot),
                    "새로운 항목",
                    Modifier.align(Alignment.TopEnd)
                )
            }
        }
        // A null label becomes an empty string, so the item still lays out. The label is limited
        // to one line with an ellipsis, and its size is set through fixedFontSize rather than
        // plain sp.
        Text(
            text ?: "",
            modifier = Modifier
                .padding(start = 5.13.dp, top = 4.dp, end = 5.13.dp)
                .zIndex(0f),
            color = RenbezaTheme.colors.neutral1,
            fontSize = fixedFontSize(12.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.caption1
        )
    }
}

@Preview
@Composable
private fun BadgeItemPreview() {
    BadgeItem(
        icon = left(R.drawable.img_32_point_on),
        modifier = Modifier.size(100.dp, 78.dp),
        text = "100",
        newItem = true
    )
}

@Preview
@Composable
private fun BadgeSectionPreview() {
    // The point and coupon values are large on purpose, to check how the formatted texts fit the
    // 78dp-high row.
    MyInfoBadgeSection(
        createPreviewState().userProfile,
        10_000_000,
        1_000_000,
        true
    )
}

/**
 * 회사 정보
 *
 * @param onClick
 * @param onRegClick
 * @param modifier
 */
@Composable
private fun CompanyInfo(
    onClick: () -> Unit,
    onRegClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Two equal-weight tap targets sit on either side of a 1dp x 12dp separator, so each text gets
    // half of the remaining width. The Row's minimum height is 50dp.
    Row(
        modifier
            .fillMaxWidth()
            .heightIn(min = 50.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // throttledClickable comes before padding, so the whole padded area responds to taps, not
        // just the text. Role.Button tells accessibility services that the box is a button.
        Box(
            Modifier.throttledClickable(onClick = onClick)
                .padding(start = 8.dp, top = 16.dp, end = 12.dp, bottom = 16.dp)
                .align(Alignment.CenterVertically)
                .weight(1f)
                .semantics { role = Role.Button }
        ) {
            Text(
                stringResource(R.string.home_corp_name),
                modifier = Modifier.fillMaxWidth(),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.caption1,
                textAlign = TextAlign.Center
            )
        }
        Box(
            Modifier
                .background(RenbezaTheme.colors.neutral5)
                .size(1.dp, 12.dp)
        )
        Box(
            Modifier
                .throttledClickable(onClick = onRegClick)
                .padding(start = 12.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)
                .weight(1f)
                .semantics { role = Role.Button }
        ) {
            Text(
                stringResource(R.string.home_corp_confirm),
                modifier = Modifier.fillMaxWidth(),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.caption1,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Preview
@Composable
private fun CompanyInfoPreview() {
    CompanyInfo({ }, { })
}

/**
 * 자주 하는 질문 / 서비스 문의
 *
 * @param modifier
 * @param onClick
 * @param onInquiryClick
 */
@Composable
private fun FaqItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
    onInquiryClick: () -> Unit = { }
) {
    // Hands both click callbacks, the title text and the description text to
    // RenbezaButtons.Neutral6Dual in the order that component takes them. It also sets a 48dp
    // minimum height and 4dp padding.
    RenbezaButtons.Neutral6Dual(
        onClick,
        onInquiryClick,
        { Text(stringResource(R.string.home_category_inquiry_title)) },
        { Text(stringResource(R.string.home_category_inquiry_description)) },
        modifier.heightIn(min = 48.dp),
        PaddingValues(4.dp)
    )
}

@Preview
@Composable
private fun FaqItemPreview() {
    FaqItem(modifier = Modifier.padding(8.dp))
}

@Preview
@Composable
private fun InfoContentPreview() {
    // The stub controller does nothing, so loadFenvoVoMediaView never calls its success callback.
    // In this preview the ad slot therefore stays collapsed at 0dp height.
    val fenvoVo = object : FenvoVoController {
        override fun initFenvoVo(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            clientId: String
        ) {
        }

        override fun loadFenvoVoMediaView(
            count: Int,
            viewGroup: ViewGroup,
            success: () -> Unit,
            error: (Int) -> Unit,
            fenvoVoClickListener: (() -> Unit)?
        ) {
        }

        override fun initFenvoVo(fragment: Fragment, clientId: String) {
        }

        override fun initFenvoVo(activity: FragmentActivity, clientId: String) {
        }
    }

    MyInfoContent(
        createPreviewState(),
        10L,
        10L,
        true,
        true,
        fenvoVo,
        object : ActionCallback {
            override fun onClick() {
            }

            override fun onError(errorCode: Int) {
            }

            override fun onSuccess() {
            }
        },
        { "" }
    )
}

/**
 * 내정보 애드핏
 *
 * @param fenvoVoHelper
 * @param adListener
 * @param modifier
 */
@Composable
private fun MyInfoFenvoVoItem(
    fenvoVoHelper: FenvoVoController,
    adListener: ActionCallback,
    modifier: Modifier = Modifier
) {
    // Starts as false, so the ad slot takes no space until an ad has loaded. Only the success
    // callback sets it to true, and an error leaves the slot collapsed.
    var isExpanded by remember { mutableStateOf(false) }

    // When isExpanded flips, the inner height goes from 0 to 78dp and animateContentSize animates
    // that change. The 8dp bottom padding sits outside animateContentSize, so it changes at once.
    Box(
        modifier
            .fillMaxWidth()
            .padding(bottom = if (isExpanded) 8.dp else 0.dp)
            .animateContentSize(TweenSpec())
            .clip(RenbezaTheme.shapes.shape8)
            .background(ComposeColor(Color.parseColor("#f3f3f3")))
    ) {
        // factory runs only when the AndroidView is first created, so the ad is requested once,
        // for one item (count 1), into a new FrameLayout. Recompositions caused by isExpanded only
        // update the modifier and do not reload the ad.
        AndroidView(
            factory = { context ->
                FrameLayout(context).also {
                    fenvoVoHelper.loadFenvoVoMediaView(
                        1,
                        it,
                        {
                            adListener.onSuccess()
                            isExpanded = true
                        },
                        { errorCode ->
                            adListener.onError(errorCode)
                        },
                        {
                            adListener.onClick()
                        }
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(if (isExpanded) 78.dp else 0.dp)
        )
    }
}

/**
 * 내 정보 뱃지 섹션
 *
 * @param userProfile 유저 정보
 * @param point 적립금
 * @param coupon 쿠폰
 * @param hasNewItem 새로운 거 있으면
 * @param modifier
 * @param onPointClick 포인트 눌럼
 * @param onCouponClick 쿠폰 눌림
 * @param onGradeClick 회원 등급 눌림
 * @param onBadgeClick 내 뱃지 눌림
 *
 */
@Composable
private fun MyInfoBadgeSection(
    userProfile: User?,
    point: Long,
    coupon: Long?,
    hasNewItem: Boolean,
    modifier: Modifier = Modifier,
    onPointClick: () -> Unit = {},
    onCouponClick: () -> Unit = {},
    onGradeClick: () -> Unit = {},
    onBadgeClick: () -> Unit = {}
) {
    // Four badges with equal weights are separated by three BadgeDividers: points, coupons,
    // loyalty grade and my-badge. The Row is fixed at 78dp, which is the height BadgeItem and
    // BadgeDivider fill.
    Row(
        modifier
            .height(78.dp)
            .clip(RenbezaTheme.shapes.shape8)
            .background(RenbezaTheme.colors.primary2),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // getPointString is composable because it reads LocalContext and string resources. A point
        // total of zero or less gives the "no points" text.
        val devText = getPointString(point)
        BadgeItem(
            left(R.drawable.img_32_point_on),
            Modifier
                .weight(1f)
                .semantics { role = Role.Button },
            devText,
            onClick = onPointClick,
        )
        BadgeDivider()
        // A null coupon count skips formatting and passes null, which BadgeItem shows as an empty
        // label.
        val couponStr = coupon?.let {
            getCouponString(it, LocalContext.current)
        }
        BadgeItem(
            left(R.drawable.img_32_coupon_on),
            Modifier
                .weight(1f)
                .semantics { role = Role.Button },
            couponStr,
            onClick = onCouponClick,
        )
        BadgeDivider()
        // The grade badge loads its icon from the loyalty image URL. With no profile or no loyalty
        // data, both the URL and the label are null.
        BadgeItem(
            right(userProfile?.loyalty?.iconImageUrl),
            Modifier
                .weight(1f)
                .semantics { role = Role.Button },
            userProfile?.loyalty?.gradeName,
            onClick = onGradeClick
        )
        BadgeDivider()
        // Only this badge gets the new-dot flag. The other three use BadgeItem's default of false.
        BadgeItem(
            left(R.drawable.img_32_my_badge),
            Modifier
                .weight(1f)
                .semantics { role = Role.Button },
            stringResource(R.string.loyalty_my_info_badge),
            hasNewItem,
            onClick = onBadgeClick
        )
    }
}


/**
 * 내정보 > 프로필 섹션
 *
 * @param userProfile 유저 프로필
 * @param badgeTheme 프로필 테마
 * @param generatePhoneNumber 표시할 전화번호 생성
 * @param modifier
 * @param onProfileClick 프로필 컴포넌트 Select
 * @param onEditClick 편집 아이콘 Select
 */
@Composable
private fun MyInfoProfileSection(
    userProfile: User?,
    badgeTheme: CurrentBadgeTheme?,
    generatePhoneNumber: (User) -> String,
    modifier: Modifier = Modifier,
    onProfileClick: () -> Unit = { },
    onEditClick: () -> Unit = { }
) {
    // mergeDescendants = false keeps the avatar and the text column as separate accessibility
    // nodes inside one traversal group. The 68dp minimum height matches the avatar's height.
    Row(
        modifier
            .semantics(mergeDescendants = false) { isTraversalGroup = true }
            .padding(start = 20.dp, top = 20.dp, end = 24.dp)
            .heightIn(min = 68.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        // A tap on the avatar goes to onEditClick, while a tap on the name and phone column goes
        // to onProfileClick.
        ProfileImageItem(userProfile, badgeTheme, onClick = onEditClick)
        // With no profile, only the avatar and the arrow are drawn, and the text column is left
        // out entirely.
        userProfile?.let { profile ->
            val name =
                profile.name.takeIf { !it.isNullOrEmpty() }
                    ?: stringResource(id = R.string.home_myinfo_profile_name_suggest)
            val phone = generatePhoneNumber(profile)
            val interactionSource = remember { MutableInteractionSource() }
            // indication = null turns off the press ripple for this text area.
            // clearAndSetSemantics drops the two Text nodes and exposes a single button whose
            // description joins the name, the phone and a fixed label.
            Column(
                Modifier
                    .padding(start = 10.dp, end = 8.dp)
                    .weight(1f)
                    .throttledClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onProfileClick
                    )
                    .clearAndSetSemantics {
                        role = Role.Button
                        contentDescription = "$name, $phone, 내 정보 관리"
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = name, color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.headlineB,
                    overflow = TextOverflow.Ellipsis, maxLines = 1
                )
                Text(
                    text = phone, color = RenbezaTheme.colors.neutral2, style = RenbezaTheme.typography.body2,
                    overflow = TextOverflow.Ellipsis, maxLines = 1
                )
            }
        }
        Image(painterResource(R.drawable.ic_16_arrow_right_big), null)
    }
}

/**
 * 내 정보 본문 - 프로필, 뱃지, 메뉴 목록과 앱바
 */
@Composable
private fun MyInfoContent(
    state: MyInfoState,
    point: Long,
    coupon: Long?,
    hasNewNotice: Boolean,
    membersNeverOpened: Boolean,
    fenvoVoHelper: FenvoVoController,
    adListener: ActionCallback,
    generatePhoneNumber: (User) -> String,
    modifier: Modifier = Modifier,
    tabReselectedEvent: Flow<Boolean> = emptyFlow(),
    versionName: String = "",
    onEvent: (MyInfoMenuItem) -> () -> Unit = { {} }
) {
    // Box stacks its children in declaration order. TopBar is declared after the scrolling column,
    // so it is drawn over the column's top edge.
    Box(
        modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.bg)
            .semantics { isTraversalGroup = true }
    ) {
        val scrollState = rememberScrollState()
        // The alpha is 0 at the top and reaches 1 once the column has scrolled 100px or more.
        val appBarAlpha by rememberAppBarAlpha(scrollState)
        // Only the SUBSCRIBING and CANCEL_RESERVED statuses count as subscribed. Any other status,
        // and a missing profile or membership, count as not subscribed. This choice sets both the
        // membership row's value text and its color.
        val isSubscribed = when (state.userProfile?.membership?.status) {
            SubscriptionStatus.SUBSCRIBING, SubscriptionStatus.CANCEL_RESERVED -> true
            else -> false
        }
        Column(
            Modifier
                .statusBarsPadding()
                .verticalScroll(scrollState)
                .semantics { isTraversalGroup = true }
        ) {
            // Each onEvent(...) call runs now, during composition, and the callback it returns is
            // what the child receives. With the default onEvent, every item gets a no-op.
            MyInfoProfileSection(
                state.userProfile,
                state.currentTheme(),
                generatePhoneNumber,
                onProfileClick = onEvent(MyInfoMenuItem.PROFILE),
                onEditClick = onEvent(MyInfoMenuItem.AVATAR)
            )
            // isAvailableNewBadge may return null, and null is treated as "no new badge".
            MyInfoBadgeSection(
                state.userProfile,
                point,
                coupon,
                state.isAvailableNewBadge() ?: false,
                Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                onEvent(MyInfoMenuItem.POINT),
                onEvent(MyInfoMenuItem.COUPON),
                onEvent(MyInfoMenuItem.GRADE),
                onEvent(MyInfoMenuItem.BADGE)
            )
            // This block draws a card with rounded top corners behind the ad slot and the first
            // menu group. The padding before the background adds a 20dp gap above the card, and
            // the padding after it adds 16dp of space inside the card.
            Column(
                Modifier
                    .padding(top = 20.dp)
                    .background(
                        RenbezaTheme.colors.primary2,
                        RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                    )
                    .padding(top = 16.dp)
            ) {
                MyInfoFenvoVoItem(
                    fenvoVoHelper,
                    adListener,
                    Modifier.padding(start = 20.dp, end = 20.dp)
                )
                MyInfoItem(
                    R.drawable.ic_24_announcement,
                    R.string.home_notice,
                    newDot = hasNewNotice,
                    onClick = onEvent(MyInfoMenuItem.NOTICE)
                )
                MyInfoItem(
                    R.drawable.ic_24_history,
                    R.string.home_services_history,
                    onClick = onEvent(MyInfoMenuItem.HISTORY)
                )
                MyInfoItem(
                    R.drawable.ic_24_members_symbol_line,
                    stringResource(R.string.home_my_info_membership),
                    value = when (isSubscribed) {
                        true -> stringResource(R.string.home_my_info_membership_subscribe)
                        false -> stringResource(R.string.home_my_info_membership_detail)
                    },
                    color = when (isSubscribed) {
                        true -> RenbezaTheme.colors.neutral2
                        false -> RenbezaTheme.colors.primary1
                    },
                    newDot = membersNeverOpened,
                    onClick = onEvent(MyInfoMenuItem.MEMBERSHIP)
                )
                // The new dot shows only when there is at least one unread notification. A count
                // of 0 or less shows no dot.
                MyInfoItem(
                    R.drawable.ic_24_talk,
                    R.string.home_now_here,
                    newDot = state.nowHereNotificationCount > 0,
                    badgeRes = R.drawable.img_16_badge_beta_now_here,
                    onClick = onEvent(MyInfoMenuItem.NOW_HERE)
                )
                MyInfoItem(
                    R.drawable.ic_24_credit,
                    R.string.home_payment_method,
                    onClick = onEvent(MyInfoMenuItem.PAYMENT_METHOD)
                )
                MyInfoItem(
                    R.drawable.ic_24_car,
                    R.string.home_car_info,
                    onClick = onEvent(MyInfoMenuItem.VEHICLE)
                )
                MyInfoItem(
                    R.drawable.ic_24_favorite,
                    R.string.home_info_favorite_settings,
                    bottomBorder = true,
                    onClick = onEvent(MyInfoMenuItem.FAVORITE_PLACE)
                )
            }
            // The 10dp spacers leave gaps between the menu groups. The topBorder and bottomBorder
            // flags are set on the first and last row of each group.
            Spacer(Modifier.height(10.dp))
            MyInfoItem(
                R.drawable.ic_24_group,
                R.string.setting_menu_manage_family_account,
                topBorder = true,
                newDot = state.isFamilyShareNeverOpened() ?: false,
                onClick = onEvent(MyInfoMenuItem.FAMILY_ACCOUNT)
            )
            MyInfoItem(
                R.drawable.ic_24_idcard,
                R.string.setting_menu_manage_id_card,
                onClick = onEvent(MyInfoMenuItem.ID_CARD)
            )
            MyInfoItem(
                R.drawable.ic_24_tab_business_off,
                R.string.home_biz_profile,
                bottomBorder = true,
                onClick = onEvent(MyInfoMenuItem.BUSINESS_PROFILE)
            )
            Spacer(Modifier.height(10.dp))
            MyInfoItem(
                R.drawable.ic_24_counsel_line,
                R.string.home_customer_center,
                topBorder = true,
                onClick = onEvent(MyInfoMenuItem.CUSTOMER_CENTER)
            )
            FaqItem(
                Modifier
                    .background(RenbezaTheme.colors.primary2)
                    .padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
                onEvent(MyInfoMenuItem.FAQ),
                onEvent(MyInfoMenuItem.SERVICE_INQUIRY)
            )
            MyInfoItem(
                R.drawable.ic_24_map_line,
                R.string.report_location_title,
                bottomBorder = true,
                onClick = onEvent(MyInfoMenuItem.REPORT_LOCATION)
            )
            Spacer(Modifier.height(10.dp))
            MyInfoItem(
                R.drawable.ic_24_notice,
                R.string.home_event_noti_setting_v2,
                topBorder = true,
                onClick = onEvent(MyInfoMenuItem.EVENT_NOTIFICATION)
            )
            MyInfoItem(
                R.drawable.ic_24_language,
                R.string.home_language_settings,
                bottomBorder = true,
                onClick = onEvent(MyInfoMenuItem.LANGUAGE)
            )
            Spacer(Modifier.height(10.dp))
            MyInfoItem(
                R.drawable.ic_24_terms,
                R.string.home_term,
                topBorder = true,
                onClick = onEvent(MyInfoMenuItem.TERMS)
            )
            MyInfoItem(
                R.drawable.ic_24_info,
                R.string.home_version_info,
                // The running app's version, as its BuildInfo holds it.
                value = versionName,
                onClick = onEvent(MyInfoMenuItem.VERSION)
            )
            CompanyInfo(onEvent(MyInfoMenuItem.COMPANY_INFO), onEvent(MyInfoMenuItem.COMPANY_REG_INFO))
            // The debug menu row is added only while NotificationHelper.enabled is true, and it is
            // checked on each composition.
            if (NotificationHelper.enabled) {
                MyInfoItem(
                    R.drawable.ic_24_info,
                    "디버그 기능",
                    onClick = onEvent(MyInfoMenuItem.QASTATION)
                )
            }
        }
        TopBar(appBarAlpha, Modifier.semantics { isTraversalGroup = true })
        // The effect restarts only when the Flow instance changes. Every emission, whatever its
        // Boolean value, animates the scroll back to position 0.
        LaunchedEffect(tabReselectedEvent) {
            tabReselectedEvent.collect {
                scrollState.animateScrollTo(0)
            }
        }
    }
}

/** 스크롤 위치 0~100px 구간에 따라 앱바 투명도를 계산합니다. */
@Composable
private fun rememberAppBarAlpha(scrollState: ScrollState): State<Float> = remember {
    // derivedStateOf reads scrollState.value, so readers recompose only when the computed alpha
    // changes. For example, a 50px scroll gives 0.5f, and a 250px scroll gives 2.5, which min caps
    // to 1f.
    derivedStateOf { min(1f, scrollState.value / 100f) }
}

@Composable
private fun ProfileImageItem(
    userProfile: User?,
    badgeTheme: CurrentBadgeTheme?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
) {
    // The same interaction source is shared by the outer clickable and the inner avatar image. The
    // Box shows no ripple itself, but its presses drive the ripple on the circular avatar, so the
    // ripple is clipped to the circle.
    val interactionSource = remember { MutableInteractionSource() }
    // The box is 80dp x 68dp. After 4dp of padding on each side, 72dp of width is left: enough for
    // the 72dp theme frame, and for the 68dp avatar with its 2dp start offset.
    Box(
        modifier
            .size(80.dp, 68.dp)
            .throttledClickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(start = 4.dp, end = 4.dp)
    ) {
        // A missing color string, or one that parseColorSafely cannot turn into a color, leaves
        // this null, and the avatar background then falls back to primary1.
        val profileColor = userProfile?.profileBackgroundColor?.let { s ->
            s.parseColorSafely()
        }?.let { ComposeColor(it) }

        // The same default profile drawable is used while the image loads and when the load fails,
        // including when the image URL is null. The background is drawn after the circle clip, so
        // its color shows through only inside the circle.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(userProfile?.profile_image)
                .build(),
            contentDescription = "프로필 편집",
            modifier = Modifier
                .padding(start = 2.dp)
                .size(68.dp, 68.dp)
                .clip(CircleShape)
                .background(profileColor ?: RenbezaTheme.colors.primary1)
                .indication(interactionSource, ripple())
                .semantics { role = Role.Button },
            placeholder = painterResource(R.drawable.img_48_profile),
            error = painterResource(R.drawable.img_48_profile),
            contentScale = ContentScale.Crop
        )
        // The theme frame is drawn only when the whole chain, from badgeTheme down to its image
        // resource, is non-null. It is drawn after the avatar, so it sits on top of it.
        badgeTheme?.badgeThemeRes?.profileThemeImageRes?.let {
            Image(painterResource(it), null, Modifier.size(72.dp, 68.dp))
        }
        // The edit icon is declared last, so it is drawn above the avatar and the frame at the
        // bottom-end corner.
        Image(
            painter = painterResource(R.drawable.ic_24_edit_circle_blue),
            contentDescription = null,
            modifier = Modifier
                .size(22.dp, 22.dp)
                .align(Alignment.BottomEnd)
        )
    }
}

@Preview
@Composable
private fun ProfileImageItemPreview() {
    // This relies on createPreviewState always setting both userProfile and a Success RenbezaTheme.
    val state = createPreviewState()
    // The two !! operators throw while the preview renders if createPreviewState ever returns a
    // state without a profile or a theme.
    ProfileImageItem(
        userProfile = state.userProfile!!,
        badgeTheme = state.currentTheme()!!
    )
}

/**
 * 앱바용 컴포넌트
 *
 * @param alpha
 * @param modifier
 */
@Composable
private fun TopBar(
    alpha: Float,
    modifier: Modifier = Modifier
) {
    val lineColor = RenbezaTheme.colors.neutral5
    // The whole bar, including its background and bottom line, is faded by alpha.
    // statusBarsPadding comes after background, so the color also covers the status bar area,
    // while the 56dp minimum height applies only to the part below it.
    Row(
        modifier
            .fillMaxWidth()
            .alpha(alpha)
            .background(RenbezaTheme.colors.primary2)
            .statusBarsPadding()
            .heightIn(min = 56.dp)
            .drawBehind {
                // The line is drawn strokeWidth above the bottom edge of the drawing area.
                // drawBehind comes before the start padding, so the line spans the full width.
                val strokeWidth = 1.dp.toPx()
                drawLine(
                    lineColor,
                    start = Offset(0f, size.height - strokeWidth),
                    end = Offset(size.width, size.height - strokeWidth),
                    strokeWidth = strokeWidth
                )
            }
            .padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(id = R.string.home_my_info),
            modifier = Modifier.semantics { heading() },
            color = RenbezaTheme.colors.neutral1,
            fontSize = 19.sp
        )
    }
}

@Preview
@Composable
private fun TopBarPreview() {
    TopBar(alpha = 0.5f)
}

/**
 * 프리뷰용 시연 State
 */
private fun createPreviewState(): MyInfoState {
    // Both image fields of the sample User use the same URL. ZonedDateTime.now() makes the sample
    // timestamp change on every preview render.
    val url =
        "https://upload.wikimedia.org/wikipedia/commons/7/78/Spicy_concept_Photo_%EC%B9%B4%EB%A6%AC%EB%82%98_%EC%A0%95%EC%8B%9D.webp"
    val now = ZonedDateTime.now()
    val userProfile = User(
        "1",
        "preview_user",
        "preview@mail.example",
        82,
        "+81-10-0000-0000",
        "aa",
        "a",
        now,
        "kr",
        url,
        url,
        null,
        "#ff0000",
        "123",
        "preview_user",
    )
    // currentTheme is set to a Success value, so state.currentTheme() returns a theme in the
    // previews.
    return MyInfoState(
        currentTheme = Success(CurrentBadgeTheme(1)),
        userProfile = userProfile
    )
}

/**
 * 적립금을 가져옵니다.
 */
@Composable
private fun getPointString(point: Long): String = if (point > 0) {
    // If formatting fails, the error is logged to Timber and the "no points" text is returned
    // instead of crashing. A positive value is formatted with the default-locale number formatter
    // and put into the "n" placeholder. For example, 10000000 becomes "10,000,000" in a locale
    // that groups digits by thousands.
    val context = LocalContext.current
    kotlin.runCatching {
        val numberFormat: NumberFormat =
            NumberFormat.getNumberInstance().apply { minimumFractionDigits = 0 }
        val df = numberFormat.format(point)
        format(
            R.string.home_settings_point_exist,
            context,
            "n" to df
        )
    }.getOrElse {
        Timber.w(it)
        context.getString(R.string.home_settings_point_none)
    }.toString()
} else {
    stringResource(id = R.string.home_settings_point_none)
}

/** 쿠폰 개수 문구 */
private fun getCouponString(
    coupon: Long,
    context: Context
): String {
    // Exactly 0 selects the zero text, exactly 1 selects the singular text, and any other value,
    // including a negative one, selects the plural text. For example, 1000000 is formatted as
    // "1,000,000" in a locale that groups by thousands, and then placed into the plural string.
    return if (coupon == 0L) {
        context.getString(R.string.home_settings_coupon_zero)
    } else {
        val df: String = NumberFormat.getNumberInstance().apply { minimumFractionDigits = 0 }
            .format(coupon)
        (if (coupon == 1L) {
            format(
                R.string.home_settings_coupon_one,
                context,
                "n" to df
            )
        } else format(
            R.string.home_settings_coupon_many,
            context,
            "n" to df
        )).toString()
    }
}
