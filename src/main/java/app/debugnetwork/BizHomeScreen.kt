/*
 * Draws the business home tab in Compose from the business home view model's state. BizHomeScreen
 * collects that state, chooses between the error section and BizHomeContents by the profile load
 * result, and shows an alert over either when the state holds a dialog exception. BizHomeContents
 * lays out one lazy list and forwards each tap or impression to the callbacks passed in, keeping
 * no state of its own.
 */
package app.debugnetwork

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.biz2.ZenriRa
import app.biz2.ZenriRaNudgeModel
import app.displaycategory.DisplayCategory
import app.home.promotion.PromotionEventBanner
import app.resources8.StringIds
import coil.compose.AsyncImage
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.data.model.remote.EventBanner
import com.kakao.t.data.model.remote.Notice
import com.kakao.t.presentation.home.HomeViewModel
import com.kakao.t.presentation.home.biz.BizHomeState
import com.kakao.t.presentation.home.biz.BizHomeViewModel
import gateway.dialog.ResultState
import unnamed.RenbezaTheme

/**
 * The business home tab: the business profile (with its nudge), the event banners of the business
 * home and the business categories. The screen only reads the state and reports taps; the
 * fragment opens pages and logs. A failed profile load shows the error section, whose retry
 * restarts Home on this tab.
 */
@Composable
fun BizHomeScreen(
    bizHomeViewModel: BizHomeViewModel,
    homeViewModel: HomeViewModel,
    onClickProfile: (ZenriRa) -> Unit,
    onPromotionBannerClick: (PromotionEventBanner) -> Unit,
    onPromotionBannerImpression: (PromotionEventBanner) -> Unit,
    onClickCategory: (DisplayCategory) -> Unit,
    onClickNudgeInviteJoin: (ZenriRaNudgeModel) -> Unit,
    onClickNudge: (ZenriRaNudgeModel, String) -> Unit,
    onClickBizOneJoin: (String) -> Unit,
    onClickNotice: (Notice) -> Unit,
    onClickBizEventBanner: (EventBanner) -> Unit,
    onImpressionBizEventBanner: (EventBanner) -> Unit,
    onOpenUrl: (String) -> Unit,
    onRestartApp: () -> Unit,
    resetDialog: () -> Unit,
) {
    // collectAsState makes this composable recompose whenever the view model publishes a new
    // state, so both branches and the dialog always reflect the latest state.
    val state = bizHomeViewModel.collectAsState().value
    RenbezaTheme {
        // Only a Fail profile load replaces the list with the error section; any other load result
        // reaches BizHomeContents, where banners and categories show whether or not a profile is
        // present.
        if (state.zenriRa is Fail) {
            BizHomeErrorSection(onRetryClick = onRestartApp)
        } else {
            BizHomeContents(
                state = state,
                onClickProfile = onClickProfile,
                onPromotionBannerClick = onPromotionBannerClick,
                onPromotionBannerImpression = onPromotionBannerImpression,
                onClickCategory = onClickCategory,
                onClickNudgeInviteJoin = onClickNudgeInviteJoin,
                onClickNudge = onClickNudge,
                onClickBizOneJoin = onClickBizOneJoin,
            )
        }
        // Drawn after the content inside the same theme block, so the alert appears over whichever
        // branch ran; any dialog state other than Exception shows nothing.
        val dialog = state.dialog
        if (dialog is ResultState.Exception) {
            // Both dismissing and the confirm button call resetDialog; the text falls back to the
            // biz_home_error_message string when the throwable's message is null.
            AlertDialog(
                onDismissRequest = resetDialog,
                text = { Text(text = dialog.t.message ?: stringResource(id = StringIds.biz_home_error_message)) },
                confirmButton = {
                    TextButton(onClick = resetDialog) { Text(text = stringResource(id = StringIds.biz_home_error_retry)) }
                },
            )
        }
    }
}

@Composable
private fun BizHomeContents(
    state: BizHomeState,
    onClickProfile: (ZenriRa) -> Unit,
    onPromotionBannerClick: (PromotionEventBanner) -> Unit,
    onPromotionBannerImpression: (PromotionEventBanner) -> Unit,
    onClickCategory: (DisplayCategory) -> Unit,
    onClickNudgeInviteJoin: (ZenriRaNudgeModel) -> Unit,
    onClickNudge: (ZenriRaNudgeModel, String) -> Unit,
    onClickBizOneJoin: (String) -> Unit,
) {
    // Invoking these async values gives null when no value is held; orEmpty turns a missing banner
    // list into an empty one, so the banner items render nothing.
    val zenriRa = state.zenriRa()
    val banners = state.eventBanner().orEmpty()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.bg),
    ) {
        if (zenriRa != null) {
            item(key = "profile") {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onClickProfile(zenriRa) }
                        .padding(horizontal = 20.dp, vertical = 16.dp),
                ) {
                    // userName wins when set, name is the fallback, and the welcome line is left
                    // out when welcomeMsg is null.
                    Text(text = zenriRa.userName ?: zenriRa.name, style = RenbezaTheme.typography.body1)
                    zenriRa.welcomeMsg?.let { Text(text = it, color = RenbezaTheme.colors.neutral3) }
                }
            }
            // nudge is dereferenced directly, so it is non-null here; only its message and URL are
            // checked for null or empty.
            val nudge = zenriRa.nudge
            val nudgeMessage = nudge.nudgeMsg
            // A SIMPLE member without a BizOne connection is offered the BizOne join; other
            // members see the profile's own nudge, and a profile not yet connected its join link.
            val isSimpleUser = zenriRa.userType == ZenriRa.UserType.SIMPLE
            // A null connection flag counts as not connected, because null == true is false.
            val bizOneConnected = state.isBizOneConnected() == true
            if (!nudgeMessage.isNullOrEmpty()) {
                item(key = "nudge") {
                    Text(
                        text = nudgeMessage,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Decided at tap time from values captured in this composition:
                                // userType SIMPLE with isBizOneConnected null takes the join path,
                                // while the same user with isBizOneConnected true gets
                                // onClickNudge.
                                if (isSimpleUser && !bizOneConnected) onClickBizOneJoin(nudgeMessage)
                                else onClickNudge(nudge, nudgeMessage)
                            }
                            .padding(horizontal = 20.dp, vertical = 12.dp),
                        color = RenbezaTheme.colors.neutral1,
                    )
                }
            }
            // The join row needs both a status other than CONNECTED and a non-empty nudgeUrl; a
            // CONNECTED profile never shows it, even with a URL.
            if (zenriRa.status != ZenriRa.ProfileStatus.CONNECTED && !nudge.nudgeUrl.isNullOrEmpty()) {
                item(key = "invite_join") {
                    TextButton(onClick = { onClickNudgeInviteJoin(nudge) }, modifier = Modifier.padding(horizontal = 12.dp)) {
                        Text(text = zenriRa.corpErrorMessage ?: zenriRa.name)
                    }
                }
            }
        }
        // LazyColumn requires unique keys, so banner ids must not repeat within the list; the
        // prefix keeps them apart from category and profile keys. The LaunchedEffect keyed on
        // banner.id reports an impression when the item enters composition and again if it is
        // disposed and later recomposed, but not on plain recompositions.
        items(banners, key = { "banner_${it.id}" }) { banner ->
            LaunchedEffect(banner.id) { onPromotionBannerImpression(banner) }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPromotionBannerClick(banner) }
                    .padding(horizontal = 20.dp, vertical = 8.dp),
            ) {
                // The image fills a fixed 80dp-high, full-width slot, so the row height stays the
                // same while the image loads; the title doubles as content description.
                AsyncImage(
                    model = banner.imageUrl,
                    contentDescription = banner.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp),
                )
                banner.title?.let { Text(text = it, style = RenbezaTheme.typography.body1) }
            }
        }
        // Categories come straight from a plain state list rather than an async value, and their
        // own key prefix stops a category and a banner that share an id from clashing.
        items(state.businessCategories, key = { "category_${it.id}" }) { category ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClickCategory(category) }
                    .padding(horizontal = 20.dp, vertical = 12.dp),
            ) {
                AsyncImage(
                    model = category.image,
                    contentDescription = null,
                    modifier = Modifier.height(40.dp),
                )
                Text(text = category.name ?: category.displayCategoryName, style = RenbezaTheme.typography.body1)
            }
        }
    }
}
