package app.boarding.map

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.booking8.BusBookingMockData
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonBottomSheet
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons

@Composable
private fun CustomerServiceContent(
    title: String,
    subtitle: String,
    phoneNumber: String,
    modifier: Modifier = Modifier,
    onCancel: () -> Unit = {},
    onPhoneClick: (String) -> Unit = {},
) {
    RenbezaCommonDialogLayout(
        modifier = modifier,
        icon = { renbezaPainterResource(R.drawable.this_is_null) },
        title = title,
        subtitle = subtitle,
        onClickOk3 = {
            RenbezaButtons.PrimaryH52(
                onClick = { onPhoneClick(phoneNumber) },
                modifier = Modifier.weight(0.5f),
            ) {
                Text(text = "전화 연결")
            }
        },
        onClickCancel = {
            RenbezaButtons.OutlinedH52(
                onClick = onCancel,
                modifier = Modifier.weight(0.5f),
            ) {
                Text(text = "취소")
            }
        },
    )
}

@Composable
private fun CustomerServiceDialog(
    title: String,
    subtitle: String,
    phoneNumber: String,
    modifier: Modifier = Modifier,
    onCancel: () -> Unit = {},
    onPhoneClick: (String) -> Unit = {},
) {
    RenbezaBottomSheetDialog(
        onDismiss = { onCancel() },
    ) {
        CustomerServiceContent(
            title = title,
            subtitle = subtitle,
            phoneNumber = phoneNumber,
            modifier = modifier,
            onCancel = onCancel,
            onPhoneClick = onPhoneClick,
        )
    }
}

@Composable
private fun CustomerServiceDialogPreview() {
    val service = BusBookingMockData.CustomerService
    CustomerServiceDialog(
        title = service.title,
        subtitle = service.subtitle,
        phoneNumber = service.phoneNumber
    )
}

@Preview
@Composable
private fun DrivingSheetPreview() {
    SheetContent(
        state = getPreviewState().filterBookingInfo {
            // Only bookings whose status exactly equals one of these two strings stay in the
            // preview sheet; any other status is filtered out.
            it.bookingStatus == "운행" || it.bookingStatus == "대기"
        }
    )
}

@Composable
private fun ExceedCallDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {}
) {
    RenbezaCommonBottomSheet(
        modifier = modifier,
        onDismiss = { onDismiss() },
    ) {
        ExceedCallDialogContent(onDismiss = onDismiss)
    }
}
