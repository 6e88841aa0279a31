package parking.home.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import parking7.ParkingLotDetail
import app.design.component.MultiLineTextWithContent
import app.design.resource.R
import app.design.typography.TDesignColors
import app.design.typography.TypographyTokens

@Composable
fun SheetPriceItemHeader(modifier: Modifier = Modifier, parkingLotDetail: ParkingLotDetail) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column only the width the image leaves, so long names wrap
        // instead of pushing the image out.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Clearing semantics keeps the name out of the accessibility tree, so screen readers
            // do not announce it from here. The trailing content lambda is left empty.
            MultiLineTextWithContent(
                text = parkingLotDetail.name,
                style = TypographyTokens.headlineBold,
                color = TDesignColors.neutral1,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .fillMaxWidth()
                    .clearAndSetSemantics { },
            ) {
            }
            ItemTags(
                modifier = Modifier.padding(top = 6.dp),
                parkingLot = parkingLotDetail
            )
        }
        // The image has a fixed 74x48 dp size plus 20 dp end padding outside it, so it takes 94 dp
        // of the row. Crop fills that box, and clip rounds the cropped corners. The placeholder
        // shows while loading, and the fallback shows when imageUrl is null.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(parkingLotDetail.imageUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 20.dp)
                .size(width = 74.dp, height = 48.dp)
                .clip(RoundedCornerShape(4.dp)),
            placeholder = painterResource(R.drawable.navi_im_66_default_none_02),
            fallback = painterResource(R.drawable.navi_im_66_default_none_02),
            contentScale = ContentScale.Crop
        )
    }
}
