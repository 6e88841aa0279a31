/*
 * Lays out a full-width column with an outlined button, a 12dp gap and grey body2 helper text
 * below it. The button's click goes through rememberThrottled before reaching the caller's
 * onClick, and a themed preview renders the section with its defaults.
 */
package app.ui.common2

import com.kakao.taxi.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import app.compose2.rememberThrottled
import unnamed.RenbezaTheme

@Composable
fun TakePhotosSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // The caller's onClick is wrapped by rememberThrottled instead of being passed to the
        // button directly.
        RenbezaButtons.OutlinedH52(
            rememberThrottled { onClick() },
            Modifier.fillMaxWidth(),
            content = { RenbezaText(stringResource(R.string.sharing_use_take_photos_button)) },
        )
        // A fixed 12dp gap separates the button from the message, since this column sets no
        // vertical arrangement.
        Spacer(Modifier.height(12.dp))
        RenbezaText(
            text = stringResource(StringIds.sharing_use_take_photo_message),
            modifier = Modifier.fillMaxWidth(),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * With the default empty onClick, the preview's button does nothing when tapped.
 */
@Preview
@Composable
private fun TakePhotosSectionPreview() {
    RenbezaTheme {
        TakePhotosSection()
    }
}
