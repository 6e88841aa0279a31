/*
 * Builds an order step card from an OrderStepVo: a header row with the highlighted title, an
 * optional countdown badge and an optional tappable signature thumbnail, then an optional subtitle
 * below. Data flows one way from the value object into the layout, and the composable's only
 * outward call is onSignatureClick, which gets the signature URL when the thumbnail is tapped.
 * Each nullable field decides whether its part is drawn, so a value object with only a title shows
 * just the title text.
 */
package orderdetail.map.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.throttledClickable
import com.kakao.taxi.R
import app.order.vo.OrderStepVo
import app.ui.image.RenbezaImage
import coil.compose.AsyncImage
import compose.widget.text.RenbezaAutoSizeText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

@Composable
fun OrderStepsSection(
    orderStepsVo: OrderStepVo,
    onSignatureClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the title whatever width the badge and thumbnail leave, so a long
            // title wraps instead of pushing them out of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = orderStepsVo.title.toStyledText(
                    StyleDecorator.ColorHighlight
                ),
                style = RenbezaTheme.typography.displayB,
                color = RenbezaTheme.colors.neutral1
            )
            // run puts remainTime in scope, so time and description below are its members; a null
            // remainTime leaves the badge out entirely.
            orderStepsVo.remainTime?.run {
                Column(
                    modifier = Modifier
                        .background(
                            color = RenbezaTheme.colors.primary6,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .size(64.dp)
                        .padding(0.dp)
                        .clearAndSetSemantics {
                            // Replacing the child semantics lets screen readers announce the badge
                            // as one item, the time followed by the description, instead of two
                            // separate text nodes.
                            contentDescription = "$time $description"
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    RenbezaAutoSizeText(
                        modifier = Modifier,
                        text = time,
                        color = RenbezaTheme.colors.primary1,
                        maxLines = 1,
                        style = RenbezaTheme.typography.headlineB,
                        minTextSize = 1.sp
                    )
                    RenbezaAutoSizeText(
                        modifier = Modifier,
                        text = description,
                        color = RenbezaTheme.colors.primary1,
                        maxLines = 1,
                        style = RenbezaTheme.typography.body2B,
                        minTextSize = 1.sp
                    )
                }
            }
            // This local copy is what the emptiness check and the image use; the click lambda
            // reads the property again and falls back to an empty string.
            val signatureUrl = orderStepsVo.signatureUrl
            // Both a null and an empty URL hide the thumbnail.
            if (!signatureUrl.isNullOrEmpty()) {
                // The box exposes the thumbnail and the zoom icon as a single image node with a
                // fixed spoken label, and both children pass null descriptions so nothing is
                // announced twice.
                Box(
                    modifier = Modifier
                        .throttledClickable(
                            onClick = {
                                onSignatureClick(orderStepsVo.signatureUrl ?: "")
                            },
                        )
                        .clearAndSetSemantics {
                            role = Role.Image
                            contentDescription = "물품 서명 혹은 사진"
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    AsyncImage(
                        model = signatureUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(80.dp)
                            .background(RenbezaTheme.colors.bg, RenbezaTheme.shapes.shape4),
                        contentScale = ContentScale.Crop
                    )
                    // The zoom icon sits in the top-end corner of the 80dp thumbnail, inset 4dp
                    // from each edge.
                    RenbezaImage(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 4.dp, end = 4.dp),
                        resId = R.drawable.ic_img_zoom,
                        contentDescription = null,
                    )
                }
            }
        }
        // The spacer is added only together with the subtitle, so no 12dp gap is left when there
        // is no subtitle.
        orderStepsVo.subTitle?.let {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = it,
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral2
            )
        }
    }
}

@Composable
private fun Preview() {
    RenbezaTheme {
    }
}
