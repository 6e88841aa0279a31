/*
 * Renders a tappable card that summarizes a rental car: the model name and description on the
 * left, a fixed-size car image loaded from a URL, a right-arrow icon, and the rental company name
 * underneath. The public composable builds the card container and rows and hands each piece to a
 * private composable, passing only the strings that piece needs. None of the pieces hold state,
 * and the whole card is a single click target that calls onClick.
 */
package payment.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources6.DrawableResourceIds
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.resources8.DrawableResources
import ui.theme.AppShapes
import compose.widget.text.RenbezaText
import app.compose2.throttledClickable
import unnamed.RenbezaTheme

@Composable
fun PaymentCarInformationSection(
    modelName: String,
    description: String,
    imageUrl: String?,
    rentalCompanyName: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Modifier order matters: clip comes before background and throttledClickable so both the fill
    // and the click feedback follow the rounded shape, and padding comes last so the padded area
    // is still part of the click target. The bottom padding of 8dp adds to the company text's 12dp
    // vertical padding, leaving 20dp under that text.
    Column(
        modifier =
            modifier
                .clip(AppShapes.shape16)
                .background(RenbezaTheme.colors.bg2)
                .throttledClickable(onClick = onClick)
                .padding(
                    start = 24.dp,
                    top = 28.dp,
                    end = 24.dp,
                    bottom = 8.dp,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) gives the text column only the width left after the 92dp image, both 16dp
            // spacers and the icon are measured, so long names wrap instead of pushing the image
            // and arrow out of the row.
            CaInformationSection(
                modifier = Modifier.weight(1f),
                modelName = modelName,
                description = description,
            )
            Spacer(modifier = Modifier.width(16.dp))
            CarImageSection(
                imageUrl = imageUrl,
                modifier = Modifier,
            )
            Spacer(modifier = Modifier.width(16.dp))
            MoveIconSection(modifier = Modifier)
        }
        Spacer(modifier = Modifier.height(16.dp))
        CompanySection(
            companyName = rentalCompanyName,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
        )
    }
}

@Composable
private fun CaInformationSection(
    modelName: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = modelName,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2B,
        )
        // The 4dp spacer keeps a small fixed gap between the model name and the description line.
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier.wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f, false) caps the description at the row's available width without forcing
            // it to fill that width, so short text stays as wide as its content and long text
            // wraps.
            RenbezaText(
                text = description,
                modifier = Modifier.weight(1f, false),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

@Composable
private fun CarImageSection(
    imageUrl: String?,
    modifier: Modifier = Modifier,
) {
    // Coil shows the same default car drawable while loading (placeholder), when the load fails
    // (error), and when imageUrl is null (fallback). ContentScale.Fit scales the image to fit
    // entirely inside the 92 by 62dp box and keeps its aspect ratio.
    AsyncImage(
        model =
            ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .build(),
        contentDescription = null,
        modifier = modifier.width(92.dp).height(62.dp),
        placeholder = painterResource(DrawableResourceIds.img_car_default),
        error = painterResource(DrawableResourceIds.img_car_default),
        fallback = painterResource(DrawableResourceIds.img_car_default),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun CompanySection(
    companyName: String,
    modifier: Modifier = Modifier,
) {
    RenbezaText(
        text = companyName,
        modifier = modifier,
        color = RenbezaTheme.colors.neutral3,
        style = RenbezaTheme.typography.body2,
    )
}

@Composable
private fun MoveIconSection(modifier: Modifier = Modifier) {
    // The arrow has a null contentDescription, so accessibility services treat it as decorative.
    Image(
        painter = painterResource(DrawableResources.ic_16_arrow_right_big),
        contentDescription = null,
        modifier = modifier,
    )
}

@Composable
private fun Preview() {
    PaymentCarInformationSection(
        modelName = "아반떼",
        description = "디젤 ∙ 2019 ∙ 5인승",
        imageUrl = "",
        rentalCompanyName = "테스트 렌트카",
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun LongPreview() {
    // Uses lengthened sample strings to check how the model name, description and company name
    // wrap next to the fixed-width image and icon.
    PaymentCarInformationSection(
        modelName = "아반떼 길어졌을때 어떻게 보이지",
        description = "디젤 ∙ 2019 ∙ 5인승 길어졌을때 어떻게 보이지",
        imageUrl = "",
        rentalCompanyName = "테스트 렌트카 길어졌을때 어떻게 보이지 길어졌을때 어떻게 보이지",
        modifier = Modifier.fillMaxWidth(),
    )
}
