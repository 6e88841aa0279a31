/*
 * Draws the event notification and consent settings screen from the view model's state and passes
 * user actions out through callbacks supplied by the caller. EventSettingsScreen collects the
 * state and hands its fields down to Contents. When the state's dialogType is MARKETING or
 * COLLECT_INFO, it also draws a bottom-sheet GuidePopup. Dismissing that sheet is the only place
 * where the screen writes back to the view model. Contents lays out three switch rows built by
 * NotificationSwitchWithTitle, plus a navigation row. For rows whose agreement is Agreed,
 * AgreedAtText shows when consent was given.
 */
package agreement.event

import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.airbnb.mvrx.compose.collectAsState
import app.compose.scaffold.RenbezaScaffold
import app.compose2.throttledClickable
import app.home.promo.Agreement2
import app.resources8.DrawableResources
import app.resources8.StringIds
import ui.appbar.RenbezaAppbarNavigation
import ui.appbar.RenbezaFlatAppBar
import app.ui.switchwidget.RenbezaSwitch
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import androidx.compose.foundation.Image
import androidx.compose.foundation.indication
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * Screen entry point; the only call it makes on viewModel besides reading state is setDialogType,
 * and every switch toggle, row tap and back press is forwarded unchanged to the matching callback.
 */
@Composable
fun EventSettingsScreen(
    viewModel: EventSettingsViewModel,
    onClickNavigationBack: () -> Unit,
    onClickNotificationAgree: (Boolean) -> Unit,
    onClickMarketingAgree: (Boolean) -> Unit,
    onClickPersonalMarketingAgree: (Boolean) -> Unit,
    onClickNowHereAlarm: () -> Unit,
    onShowMarketingDialog: () -> Unit,
    onShowCollectInfoDialog: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Mavericks' collectAsState exposes the view model state as Compose state, so each new state
    // emission recomposes the scaffold and the dialog branch below.
    val eventSettingsState by viewModel.collectAsState()

    RenbezaScaffold(
        modifier = modifier
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            Toolbar(
                modifier = Modifier,
                onClickNavigationBack = onClickNavigationBack,
            )
        },
        content = {
            Contents(
                modifier = Modifier,

                switchEnabled = eventSettingsState.switchEnabled,
                notiAgree = eventSettingsState.notiAgree,
                marketingAgree = eventSettingsState.marketingAgree,
                personalMarketingAgree = eventSettingsState.personalMarketingAgree,
                notificationChecked = eventSettingsState.notificationChecked,
                marketingChecked = eventSettingsState.marketingChecked,
                personalMarketingChecked = eventSettingsState.personalMarketingChecked,

                onClickNotificationAgree = onClickNotificationAgree,
                onClickMarketingAgree = onClickMarketingAgree,
                onClickPersonalMarketingAgree = onClickPersonalMarketingAgree,
                onClickNowHereAlarm = onClickNowHereAlarm,
                onShowMarketingDialog = onShowMarketingDialog,
                onShowCollectInfoDialog = onShowCollectInfoDialog,
            )
        },
    )

    // Composed after the scaffold so the sheet draws above the content; since dialogType holds a
    // single value, at most one of the two sheets is shown at a time.
    when (eventSettingsState.dialogType) {
        ConsentType.MARKETING -> {
            // Both sheets pass NONE on dismiss, which lands in the else branch, so no sheet is
            // drawn once the state reflects it.
            GuidePopup(
                text = stringResource(StringIds.home_event_consent),
                items = listOf(
                    stringResource(StringIds.home_event_consent_purpose),
                    stringResource(StringIds.home_event_consent_items),
                    stringResource(StringIds.home_event_consent_until),
                    "",
                    stringResource(StringIds.home_event_consent_optional),
                ),
                modifier = Modifier.navigationBarsPadding(),
                onDismiss = {
                    viewModel.setDialogType(ConsentType.NONE)
                },
            )
        }

        ConsentType.COLLECT_INFO -> {
            GuidePopup(
                text = stringResource(StringIds.home_event_personal_consent),
                items = listOf(
                    stringResource(StringIds.home_event_personal_purpose),
                    stringResource(StringIds.home_event_personal_items),
                    stringResource(StringIds.home_event_personal_until),
                    "",
                    stringResource(StringIds.home_event_personal_optional),
                ),
                modifier = Modifier.navigationBarsPadding(),
                onDismiss = {
                    viewModel.setDialogType(ConsentType.NONE)
                },
            )
        }

        else -> {
        }
    }
}

/**
 * Stateless layout: every value it shows and every action it triggers arrives as a parameter,
 * which lets the preview below render it without a view model.
 */
@Composable
private fun Contents(
    switchEnabled: Boolean,
    notiAgree: Agreement2,
    marketingAgree: Agreement2,
    personalMarketingAgree: Agreement2,
    notificationChecked: Boolean,
    marketingChecked: Boolean,
    personalMarketingChecked: Boolean,
    onClickNotificationAgree: (Boolean) -> Unit,
    onClickMarketingAgree: (Boolean) -> Unit,
    onClickPersonalMarketingAgree: (Boolean) -> Unit,
    onClickNowHereAlarm: () -> Unit,
    onShowMarketingDialog: () -> Unit,
    onShowCollectInfoDialog: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the scroll offset survives recomposition when state updates flip a switch.
    val scrollState = rememberScrollState()
    // verticalScroll comes after fillMaxSize and background, so the tinted viewport fills the
    // screen while the rows inside scroll if they are taller than it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.primary2)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Section header: heightIn(min = 52.dp) is applied before the bottom padding, so the 8dp
        // sits inside the 52dp minimum; with Bottom alignment, the label rests 8dp above the row's
        // lower edge.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .heightIn(min = 52.dp)
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                text = stringResource(StringIds.home_event_noti_setting_section),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2,
            )
        }

        // This row passes no onClick, so its text column is not clickable and only the switch
        // reacts to taps.
        NotificationSwitchWithTitle(
            checked = notificationChecked,
            enabled = switchEnabled,
            onCheckedChange = onClickNotificationAgree,
            title = stringResource(StringIds.home_event_noti_receive_2),

            content = {
                Text(
                    text = stringResource(StringIds.home_event_noti_setting_noti_desc),
                    color = RenbezaTheme.colors.neutral3,
                    style = RenbezaTheme.typography.caption1,
                )
                if (notiAgree is Agreement2.Agreed) {
                    // notiAgree is smart-cast to Agreed here, which is what makes agreedAt
                    // readable.
                    AgreedAtText(notiAgree.agreedAt)
                }
            },
        )

        // Tapping anywhere in the title/description column calls onShowMarketingDialog; the
        // underlined "see content" text has no click handler of its own and relies on that column
        // click.
        NotificationSwitchWithTitle(
            checked = marketingChecked,
            enabled = switchEnabled,
            onCheckedChange = { onClickMarketingAgree(it) },
            onClick = onShowMarketingDialog,
            title = stringResource(StringIds.home_event_consent),
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The timestamp and the " | " separator appear only for Agreed; otherwise the
                    // row shows just the underlined link text.
                    if (marketingAgree is Agreement2.Agreed) {
                        // alignByBaseline on all three texts lines them up on their first text
                        // baseline, which takes precedence over the Row's Top alignment for these
                        // children.
                        AgreedAtText(
                            agreedAt = marketingAgree.agreedAt,
                            modifier = Modifier.alignByBaseline(),
                        )
                        Text(
                            text = " | ",
                            modifier = Modifier.alignByBaseline(),
                            color = RenbezaTheme.colors.neutral3,
                            style = RenbezaTheme.typography.caption1,
                        )
                    }

                    Text(
                        text = stringResource(StringIds.home_event_noti_setting_see_content),
                        modifier = Modifier.alignByBaseline(),
                        color = RenbezaTheme.colors.neutral3,
                        style = RenbezaTheme.typography.caption1,
                        textDecoration = TextDecoration.Underline,
                    )
                }
            },
        )

        // Same layout as the marketing row, but it reads the personal-marketing state and opens
        // the collect-info sheet when the text column is tapped.
        NotificationSwitchWithTitle(
            checked = personalMarketingChecked,
            enabled = switchEnabled,
            onCheckedChange = { onClickPersonalMarketingAgree(it) },
            onClick = onShowCollectInfoDialog,
            title = stringResource(StringIds.home_event_personal_consent),
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    if (personalMarketingAgree is Agreement2.Agreed) {
                        AgreedAtText(
                            agreedAt = personalMarketingAgree.agreedAt,
                            modifier = Modifier.alignByBaseline(),
                        )
                        Text(
                            text = " | ",
                            modifier = Modifier.alignByBaseline(),
                            color = RenbezaTheme.colors.neutral3,
                            style = RenbezaTheme.typography.caption1,
                        )
                    }

                    Text(
                        text = stringResource(StringIds.home_event_noti_setting_see_content),
                        modifier = Modifier.alignByBaseline(),
                        color = RenbezaTheme.colors.neutral3,
                        style = RenbezaTheme.typography.caption1,
                        textDecoration = TextDecoration.Underline,
                    )
                }
            },
        )

        // 지금여기 알림
        Spacer(Modifier.height(16.dp))
        // Full-width divider (no horizontal padding) separating the consent switches from the
        // per-service section.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = RenbezaTheme.colors.neutral6,
        )
        // Same header metrics as the first section header: at least 52dp tall, with the label 8dp
        // above the bottom.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .heightIn(min = 52.dp)
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                text = "서비스별",
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2,
            )
        }

        // throttledClickable is applied after the horizontal padding, so the tappable area is
        // inset 20dp on each side and is exactly 54dp tall.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .height(54.dp)
                .throttledClickable {
                    onClickNowHereAlarm()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            RenbezaText(
                text = "지금여기 알림",
                modifier = Modifier.align(Alignment.CenterVertically),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )

            // Takes all remaining width, pushing the arrow icon to the row's right end.
            Spacer(modifier = Modifier.weight(1f))

            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically),
            )
        }
    }
}

/**
 * Bottom sheet showing a title and then each item as its own line of body text, in list order; an
 * empty list leaves only the padded footer column.
 */
@Composable
private fun GuidePopup(
    text: String,
    items: List<String>,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismiss,
        modifier = modifier,
        content = {
            RenbezaCommonDialogLayout(
                title = text,
                footer = {
                    Column(
                        modifier = Modifier.padding(
                            start = 20.dp,
                            top = 8.dp,
                            end = 20.dp,
                            bottom = 20.dp,
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Items are drawn one per Text in the order given, so callers control the
                        // spacing between lines through the list contents.
                        items.forEach { item ->
                            Text(
                                text = item,
                                color = RenbezaTheme.colors.neutral3,
                                style = RenbezaTheme.typography.body2,
                            )
                        }
                    }
                },
            )
        },
    )
}

/**
 * One settings row: a weighted text column (title plus caller content) on the left and a switch on
 * the right. The column becomes clickable only when onClick is given, and enabled affects only the
 * switch.
 */
@Composable
private fun NotificationSwitchWithTitle(
    checked: Boolean,
    enabled: Boolean,
    title: String,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Remembered so the same source persists across recompositions; it is shared between the
    // column's clickable and the row's indication, so the two stay linked.
    val interactionSource = remember { MutableInteractionSource() }

    // The column's clickable sets indication = null and emits its presses into the shared source,
    // so the ripple drawn here covers the whole row. Because indication comes before padding, the
    // ripple also spans the 20dp side margins. Switch taps do not feed this source.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .indication(
                interactionSource,
                ripple(),
            )
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1F) gives the column all width left after the switch, keeping the switch at the
        // right edge regardless of text length.
        Column(
            modifier = if (onClick != null) {
                Modifier
                    .padding(vertical = 16.dp)
                    .weight(1F)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick,
                    )
            } else {
                Modifier
                    .padding(vertical = 16.dp)
                    .weight(1F)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(bottom = 4.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
                textAlign = TextAlign.Start,
            )
            content()
        }
        // The 8dp start padding keeps the switch from touching long wrapped text in the weighted
        // column.
        RenbezaSwitch(
            modifier = Modifier.padding(start = 8.dp),
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
        )
    }
}

/**
 * Renders a single clickable row with two-line caption content, inside the theme.
 */
@Preview
@Composable
private fun NotificationSwitchWithTitlePreview() {
    RenbezaTheme {
        NotificationSwitchWithTitle(
            checked = false,
            enabled = true,
            title = "title",
            onCheckedChange = {},
            modifier = Modifier.fillMaxWidth(),
            onClick = {},
            content = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "hello\nworld",
                        color = RenbezaTheme.colors.neutral3,
                        style = RenbezaTheme.typography.caption1,
                        textAlign = TextAlign.Start,
                    )
                }
            },
        )
    }
}

/**
 * Shows the consent rows in their agreed state: the first row has no timestamp, while both consent
 * rows show ZonedDateTime.now(), so the displayed time changes on each render.
 */
@Suppress("ktlint:standard:function-naming")
@Preview
@Composable
private fun PreviewContentsAgreed() {
    Contents(
        switchEnabled = true,
        notiAgree = Agreement2.NotAgreed,
        marketingAgree = Agreement2.Agreed(ZonedDateTime.now()),
        personalMarketingAgree = Agreement2.Agreed(ZonedDateTime.now()),
        notificationChecked = false,
        marketingChecked = true,
        personalMarketingChecked = true,
        onClickNotificationAgree = {},
        onClickMarketingAgree = {},
        onClickPersonalMarketingAgree = {},
        onClickNowHereAlarm = {},
        onShowMarketingDialog = {},
        onShowCollectInfoDialog = {},
    )
}

/**
 * Public helper that renders a consent timestamp followed by a space and the localized agreement
 * label; a null agreedAt renders nothing, so callers can pass it without checking.
 */
@Composable
fun AgreedAtText(
    agreedAt: ZonedDateTime?,
    modifier: Modifier = Modifier,
) {
    // When agreedAt is null, no Text is composed, so the modifier passed in is not applied either.
    if (agreedAt != null) {
        // Formats the fields as stored in the ZonedDateTime without converting zones: two-digit
        // year, month and day joined by dots, then 24-hour hours and minutes.
        val agreedAtString = DateTimeFormatter
            .ofPattern("yy.MM.dd HH:mm")
            .format(agreedAt)

        Text(
            text = agreedAtString + " " + stringResource(
                StringIds.home_agreement_agree,
            ),
            modifier = modifier,
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.caption1,
        )
    }
}

/**
 * App bar with a back icon wired to onClickNavigationBack and a localized screen title.
 */
@Composable
private fun Toolbar(
    modifier: Modifier = Modifier,
    onClickNavigationBack: () -> Unit = {},
) {
    RenbezaFlatAppBar(
        modifier = modifier,
        navigationIcon = {
            RenbezaAppbarNavigation.Back(onClick = onClickNavigationBack)
        },
        title = stringResource(StringIds.home_event_noti_setting_v2),
    )
}
