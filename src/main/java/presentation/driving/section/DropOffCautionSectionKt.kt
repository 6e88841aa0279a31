/*
 * Renders a bordered card of drop-off reminders for a booking: a rounded badge with a fixed
 * checklist title, then one row per item in the booking's checkLists. Each row pairs a remotely
 * loaded icon with a bold title and a smaller caption. If checkLists is empty, only the badge is
 * shown. A private sample composable feeds three hard-coded items through the same function.
 */
package presentation.driving.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.Booking2
import compose.widget.text.RenbezaText
import coil.compose.rememberAsyncImagePainter
import com.kakao.taxi.R
import unnamed.RenbezaTheme

@Composable
fun DropOffCautionSection(bookingGuide: Booking2, modifier: Modifier = Modifier) {
    // Padding is applied both before and after the border. The first padding sits outside the
    // border as a margin; the second sits inside it. Horizontally that gives 20dp outside, a 1dp
    // outline, then 20dp inside before the content.
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .fillMaxWidth()
            .border(1.dp, RenbezaTheme.colors.neutral5, RoundedCornerShape(8.dp))
            .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The background is drawn before the padding, so the 16dp-rounded fill also covers the 6dp
        // and 16dp insets around the text, forming a pill behind it.
        Box(
            modifier = Modifier
                .background(color = RenbezaTheme.colors.primary5, shape = RoundedCornerShape(16.dp))
                .padding(
                    vertical = 6.dp,
                    horizontal = 16.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            RenbezaText(
                text = stringResource(R.string.splyt_driving_check_list_title),
                color = RenbezaTheme.colors.white1,
                style = RenbezaTheme.typography.body2B
            )
        }
        // Destructuring is positional. It takes CheckListItem's first three component values in
        // declaration order, not by name, so content receives contents and iconUrl receives
        // imageUrl.
        bookingGuide.checkLists.forEach { (title, content, iconUrl) ->
            Row(
                modifier = Modifier
                    .padding(vertical = 9.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The null contentDescription marks the icon as decorative for accessibility
                // services. Crop fills the fixed 48dp square and cuts off whatever overflows it.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = iconUrl,
                        contentScale = ContentScale.Crop,
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    contentScale = ContentScale.Crop
                )
                // The 16dp gap is fixed, so the text column always starts 64dp from the row's left
                // edge.
                Spacer(Modifier.width(16.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    RenbezaText(
                        text = title,
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body2B
                    )
                    Spacer(Modifier.height(2.dp))
                    RenbezaText(
                        text = content,
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.caption1
                    )
                }
            }
        }
    }
}

/**
 * Passes three sample items with the same text pattern, numbered 1 to 3, and placeholder image
 * URLs, to exercise the per-item loop.
 */
@Composable
private fun Preview() {
    DropOffCautionSection(
        bookingGuide = Booking2(
            checkLists = listOf(
                Booking2.CheckListItem(
                    title = "분실물 발생을 주의하세요!1",
                    contents = "놓고 내리는 물건이 없는지 확인해보세요.1",
                    imageUrl = "https://images.example/guides/checklist1.png"
                ),
                Booking2.CheckListItem(
                    title = "분실물 발생을 주의하세요!2",
                    contents = "놓고 내리는 물건이 없는지 확인해보세요.2",
                    imageUrl = "https://images.example/guides/checklist2.png"
                ),
                Booking2.CheckListItem(
                    title = "분실물 발생을 주의하세요!3",
                    contents = "놓고 내리는 물건이 없는지 확인해보세요.3",
                    imageUrl = "https://images.example/guides/checklist3.png"
                ),
            )
        )
    )
}
