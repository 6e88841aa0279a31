package presentation.pass.purchase

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import com.brisavik.newbike.domain.model.RefundPolicies
import compose.dialog.RenbezaCommonBottomSheet
import compose.dialog.RenbezaCommonDialogLayout
import unnamed.RenbezaTheme
import compose.util.rememberThrottled
import compose.widget.icon.DecacornIcon
import compose.widget.icon.DecacornIcons
import compose.widget.text.RenbezaText
import java.time.ZonedDateTime

@Composable
public fun PassPolicy(
    name: String,
    passPolicyText: String,
    policyUrl: String?,
    onClick: () -> Unit,
    onClickPolicyUrl: (String) -> Unit,
    modifier: Modifier = Modifier,
    policyDescriptions: List<String> = emptyList(),
    enabled: Boolean = true,
) {
    // With an empty policyDescriptions list nothing is drawn in the body, so the policy link never
    // appears even when policyUrl is set.
    policyDetailContent(
        name = name,
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        content = {
            policyDescriptions.forEachIndexed { index, description ->
                policyDescriptionContent(
                    modifier = if (index == 0) Modifier else Modifier.padding(top = 4.dp),
                    description = description,
                )

                // The link follows the last description only.
                if (index == policyDescriptions.lastIndex && policyUrl != null) {
                    // A null name draws the link text on its own line below the last description.
                    policyDescriptionContentWithLinkText(
                        name = null,
                        linkText = passPolicyText,
                        onClick = {
                            onClickPolicyUrl(policyUrl)
                        },
                    )
                }
            }
        },
    )
}

@Composable
public fun PassRefundPolicy(
    name: String,
    passPolicyUrl: String,
    onClick: () -> Unit,
    onClickPolicyUrl: (String) -> Unit,
    modifier: Modifier = Modifier,
    refundPolicies: List<RefundPolicies> = emptyList(),
    linkText: String? = null,
    enabled: Boolean = true,
) {
    // Each policy title gets 8dp of top spacing except the first. Every description gets 4dp of
    // top spacing.
    policyDetailContent(
        name = name,
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        content = {
            refundPolicies.forEachIndexed { index, refundPolicy ->
                RenbezaText(
                    modifier = if (index == 0) Modifier else Modifier.padding(top = 8.dp),
                    text = refundPolicy.title,
                    style = RenbezaTheme.typography.body2B,
                    color = RenbezaTheme.colors.neutral2,
                )

                // The link needs both a linkText and a non-empty URL. Otherwise every description
                // is drawn as plain text. If the last policy has no descriptions, the link is not
                // drawn anywhere.
                if (linkText != null && passPolicyUrl.isNotEmpty()) {
                    refundPolicy.descriptions.forEachIndexed { descriptionsIndex, description ->
                        // Only the last description of the last policy carries the link.
                        if (index == refundPolicies.lastIndex && descriptionsIndex == refundPolicy.descriptions.lastIndex) {
                            policyDescriptionContentWithLinkText(
                                modifier = Modifier.padding(top = 4.dp),
                                name = description,
                                linkText = linkText,
                                onClick = rememberThrottled {
                                    // The URL passed in is always passPolicyUrl, whichever
                                    // description carries the link.
                                    onClickPolicyUrl(passPolicyUrl)
                                },
                            )
                        } else {
                            policyDescriptionContent(
                                modifier = Modifier.padding(top = 4.dp),
                                description = description,
                            )
                        }
                    }
                } else {
                    refundPolicy.descriptions.forEach { description ->
                        policyDescriptionContent(
                            modifier = Modifier.padding(top = 4.dp),
                            description = description,
                        )
                    }
                }
            }
        },
    )
}

@Composable
public fun PassReservationChangeDialog(
    passName: String,
    passBenefit: String,
    passExpiredDateTime: ZonedDateTime,
    onClickConfirm: () -> Unit,
    onClickCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Dismissing the sheet does nothing. Only the confirm and cancel buttons report a choice back
    // to the caller.
    RenbezaCommonBottomSheet(
        onDismiss = { },
    ) {
        RenbezaCommonDialogLayout(
            icon = {
                DecacornIcon(
                    modifier = Modifier.size(24.dp),
                    iconRes = DecacornIcons.Warning,
                )
            },
            title = stringResource(BikeStringIds.bike_pass_reservation_switch_dialog_title),
            message = stringResource(BikeStringIds.bike_pass_reservation_switch_dialog_message),
            confirmButton = { PrimaryButtonContent(onClickConfirm) },
            dismissButton = { OutlinedButtonContent(onClickCancel) },
            modifier = modifier,
        ) {
            // Shows the given pass's name, benefit and expiry beneath the dialog message.
            UsedPassDivContent(
                passName = passName,
                passBenefit = passBenefit,
                passExpiredDateTime = passExpiredDateTime,
            )
        }
    }
}
