/*
 * Holds composable lambdas for the pass purchase screen. One is a lazy-list item that shows an
 * info icon and the e-bike-only notice, framed by 20 dp and 32 dp spacers. The other two are
 * previews that render PurchasePassCard and PurchasePassContent with hard-coded sample
 * PassProductThumbnail values and no-op callbacks.
 */
package presentation.pass.purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.resources8.DrawableResources
import com.brisavik.newbike.domain.model.PassProductThumbnail
import com.brisavik.newbike.domain.model.PassType
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * Each member is a lambda value rather than a function, so it can be handed directly to code that
 * expects composable content.
 */
object PurchasePassViewComposables {
    // List item noting that the passes apply to e-bikes only.
    internal val ebikeOnlyNoticeItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null content description makes screen readers skip the icon, so the text next to
            // it carries the message alone.
            Image(painterResource(DrawableResources.ic_16_info), null)
            // The start padding keeps the notice text from touching the icon. The row's vertical
            // centering lines the two up.
            RenbezaText(
                stringResource(BikeStringIds.bike_pass_ebike_only),
                Modifier.padding(start = 4.dp),
                RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        }
        Spacer(Modifier.height(32.dp))
    }

    /**
     * The sample product includes a promotion with long text, so the preview shows how the card
     * lays out its promotion area. The themed background matches the app's surface, and the empty
     * lambda makes the card's callback do nothing.
     */
    internal val purchasePassCardPreview: @Composable () -> Unit = {
        PurchasePassCard(
            PassProductThumbnail(
                "0",
                PassType.DAILY_COUNT,
                "30일 매일 이용권",
                35000,
                60000,
                listOf("매일 무료라이딩 15분이 생겨요", "매일 전동 바이크를 탄다면 추천해요"),
                listOf("매일 1회", "15분 무료"),
                PassProductThumbnail.Promotion(
                    "프로모션명",
                    "프로모션 내용 2줄 케이스 대응을 위해서 아주 긴 내용을 추가해볼까요",
                ),
            ),
            Modifier.background(RenbezaTheme.colors.bg),
            {},
        )
    }

    /**
     * The first product passes null for the promotion and the second passes one, so the preview
     * shows both cases. The empty first list and the empty lambdas leave those inputs blank.
     */
    internal val purchasePassContentPreview: @Composable () -> Unit = {
        PurchasePassContent(
            emptyList(),
            listOf(
                PassProductThumbnail(
                    "0",
                    PassType.DAILY_COUNT,
                    "30일 매일 이용권",
                    35000,
                    60000,
                    listOf("매일 무료라이딩 15분이 생겨요", "매일 전동 바이크를 탄다면 추천해요"),
                    listOf("매일 1회", "15분 무료"),
                    null,
                ),
                PassProductThumbnail(
                    "1",
                    PassType.FIXED_COUNT,
                    "30일 5회 이용권",
                    7000,
                    10000,
                    listOf("약 2회 요금으로 4회를 이용할 수 있어요", "한 달에 2번 이상 탄다면 추천해요"),
                    listOf("한달 4회", "10분 무료"),
                    PassProductThumbnail.Promotion("프로모션명", "프로모션 내용"),
                ),
            ),
            {},
            {},
        )
    }
}
