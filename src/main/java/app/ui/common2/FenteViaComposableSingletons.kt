/*
 * Holds prebuilt composable content as fields of a singleton object, so each lambda is created
 * once when the object initializes and then shared by every caller. One lambda is Row content
 * pairing a message with a search icon. The other two hand fixed input to section composables with
 * no parameters exposed.
 */
package app.ui.common2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import androidx.compose.ui.res.painterResource

/**
 * 반납 대여소 안내
 */
object FenteViaComposableSingletons {

    /**
     * Only callable inside a Row. weight(1f) gives the text all width left after the 16dp spacer
     * and the icon, so a long message wraps instead of pushing the icon out. The icon takes 16dp
     * plus 4dp padding per side, 24dp in total.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = androidx.compose.ui.res.stringResource(StringIds.sharing_use_return_station_empty_message),
            modifier = Modifier.weight(1f)
        )
        Spacer(Modifier.width(16.dp))
        Image(
            painter = painterResource(DrawableResources.ic_16_search_blue),
            contentDescription = null,
            modifier = Modifier
                .padding(4.dp)
                .size(16.dp)
        )
    }

    internal val lambda2 =
    @Composable {
        EmptyFenteViaSection()
    }

    /**
     * The message here is a literal string, not a StringIds resource as in lambda1.
     */
    internal val lambda3 =
    @Composable {
        FenteViaGuideMessageSection("자유롭게 이용 후 근처 스테이션에 반납해주세요.")
    }
}
