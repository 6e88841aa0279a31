package app.resources2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.kakao.taxi.R

/**
 * Texts the Compose screens read by name.
 */
object StringResources {
    val settingsPayment_noticeButton: String
        @Composable get() = stringResource(R.string.settings_payment_notice_button)
}
