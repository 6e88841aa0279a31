package app.reservation.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ui.appbar.NavigationButton

/**
 * The common bottom sheet as the reservation dialogs set it up. closeByOutsideClick lets a tap on
 * the dim area close the sheet, and each close is reported through onDismissRequest, or through
 * onClose when no dismiss request is given. showCloseButton adds a close button at the top end
 * of the sheet that calls onClose.
 */
@Suppress("DEPRECATION")
@Composable
internal fun RenbezaCommonBottomSheet(
    modifier: Modifier = Modifier,
    onClose: (() -> Unit)? = null,
    showCloseButton: Boolean,
    closeByOutsideClick: Boolean,
    onDismissRequest: (() -> Unit)?,
    content: @Composable BoxScope.() -> Unit,
) {
    compose.dialog.RenbezaCommonBottomSheet(
        modifier = modifier,
        onDismissRequest = onDismissRequest ?: onClose ?: {},
        collapseOnScrimClick = closeByOutsideClick,
    ) {
        content()
        if (showCloseButton) {
            NavigationButton(
                modifier = Modifier.align(Alignment.TopEnd),
                onClick = onClose,
            )
        }
    }
}

/**
 * The common dialog layout with the reservation dialogs' slots: the icon stands above the title,
 * the body is the message, items fill the list, content stands under it, and the primary and
 * secondary contents are the end and start actions.
 */
@Composable
internal fun RenbezaCommonDialogLayout(
    title: CharSequence?,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    body: CharSequence? = null,
    items: (LazyListScope.() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    primaryContent: (@Composable RowScope.() -> Unit)? = null,
    secondaryContent: (@Composable RowScope.() -> Unit)? = null,
) {
    compose.dialog.RenbezaCommonDialogLayout(
        modifier = modifier,
        header = icon,
        title = title,
        message = body,
        listContent = items,
        actionEnd = primaryContent,
        actionStart = secondaryContent,
        footer = { content?.invoke() },
    )
}

// Header icons of the reservation dialogs, each drawn by its slot lambda in
// ReservationDialogComposables so every dialog keeps a single lambda instance for its header.

@Composable
internal fun ReservationCancelIcon() {
    ReservationDialogComposables.lambda_1()
}

@Composable
internal fun ReservationComplainCancelGuideIcon() {
    ReservationDialogComposables.lambda_5()
}

@Composable
internal fun DeviceNotFoundIcon() {
    ReservationDialogComposables.lambda_8()
}

@Composable
internal fun StartTripGuideIcon() {
    ReservationDialogComposables.lambda_11()
}

@Composable
internal fun UsePassIcon() {
    ReservationDialogComposables.lambda_15()
}

@Composable
internal fun PassCouponConflictIcon() {
    ReservationDialogComposables.lambda_18()
}
