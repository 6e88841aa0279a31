/*
 * Builds the Compose screen for photographing a car before use: a scrolling page with a title, a
 * grid of photos tied to car directions, a grid of additional photos with a count limit, and a
 * bottom bar with cancel and complete buttons. UsePhotoScreen reads state from
 * PreUsePhotoViewModel and passes the outfit list, the additional photo list and the
 * isAddedNewPhoto flag to UsePhotoView, which holds no data of its own. UsePhotoView hands each
 * click callback down to the sections, and every tile in them is a PhotoDiv. Taps travel back up
 * as callbacks, so the only state kept here is each grid's measured width. The complete button is
 * enabled only while the new-photo flag is true.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.*
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ui.appbar.RenbezaAppBars
import renbeza.button.RenbezaButtons
import app.compose2.throttledClickable
import coil.compose.AsyncImage
import app.format.SectionDivider
import app.resources8.DrawableResources
import sharing.photo.detail.CarOutfit
import app.compose.scaffold.RenbezaScaffold
import app.resources6.StringIds
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import com.airbnb.mvrx.compose.collectAsState

/**
 * Draws one square tile. With a photo it shows the image, plus a delete chip for LocalPhoto only.
 * Without a photo it shows a placeholder: an optional painter above either a pill label or, when
 * the label is null, a generic picture icon. contentDescription is shown as visible label text,
 * not used for accessibility.
 */
@Composable
fun PhotoDiv(
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    contentDescription: String? = null,
    photo: CarPhoto? = null,
    onClick: (CarPhoto?) -> Unit = {},
    onDelete: (CarPhoto) -> Unit = {},
) {
    Card(
        modifier = modifier
            .throttledClickable {
                // photo is passed through as it is, so it can be null. UseOutfitPhotoSection
                // treats a null photo as a request to take one, and the add tile in
                // UseAdditionalPhotoSection ignores the argument.
                onClick(photo)
            },
        shape = RenbezaTheme.shapes.shape4,
        backgroundColor = RenbezaTheme.colors.bg2,
        border = BorderStroke(1.dp, RenbezaTheme.colors.neutral6),
        elevation = 0.dp,
    ) {
        // When a photo is set, painter and contentDescription are ignored, and the tile shows only
        // the image.
        if ( photo != null ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // Coil loads photo.uri asynchronously. Crop scaling fills the whole tile and trims
                // whatever overflows the square.
                AsyncImage(
                    model = photo.uri,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )

                // LocalPhoto 사진에만 삭제 버튼 표시
                if ( photo is CarPhoto.LocalPhoto ) {
                    // The chip is 32dp, inset 8dp from the top-end corner. It is clipped to the
                    // theme shape before the click modifier is applied, so the click modifier
                    // works on the clipped shape.
                    Surface(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 8.dp, end = 8.dp)
                            .size(32.dp)
                            .clip(RenbezaTheme.shapes.shape4)
                            .throttledClickable {
                                // onDelete is only ever reached with a LocalPhoto photo. Photos of
                                // other CarPhoto types show no delete button.
                                onDelete(photo)
                            },
                        shape = RenbezaTheme.shapes.shape4,
                        color = RenbezaTheme.colors.neutral2,
                        content = {
                            Text(
                                text = "삭제",
                                color = RenbezaTheme.colors.white1,
                                style = RenbezaTheme.typography.body2,
                            )
                        }
                    )
                }
            }
        } else {
            // The placeholder content is centred both ways inside the tile.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 8dp gap below the painter is added only with the painter, so a tile without
                // a painter has no stray space above its label.
                if ( painter != null ) {
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier.height(42.dp),
                        contentScale = ContentScale.Fit,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // painter and label are independent: the first preview shows painter with label,
                // label alone, and neither. A label gets a camera icon inside a rounded, bordered
                // pill.
                if ( contentDescription != null ) {
                    Row(
                        modifier = Modifier
                            .background(RenbezaTheme.colors.primary2, shape = RoundedCornerShape(30.dp))
                            .border(1.dp, color = RenbezaTheme.colors.neutral6, shape = RoundedCornerShape(30.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(DrawableResources.ic_16_camera_blue_fill),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                        )

                        Spacer(modifier = Modifier.width(4.dp))
                        RenbezaText(
                            text = contentDescription,
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body2,
                        )
                    }
                } else {
                    // This fallback is what the add tile in UseAdditionalPhotoSection shows,
                    // because it passes null for both painter and contentDescription.
                    Image(
                        painter = painterResource(DrawableResources.ic_24_picture),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                    )
                }
            }
        }
    }
}

/**
 * Bottom bar with two buttons of equal width. Cancel is always enabled. Complete follows enabled,
 * whose default of false keeps it disabled unless the caller turns it on.
 */
@Composable
fun PreUseBottomBarSection(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClickComplete: () -> Unit = {},
    onClickCancel: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .background(RenbezaTheme.colors.white1)
            .padding(20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Both buttons take weight 1f, so they split what is left of the row after the 8dp spacer
        // and the 20dp padding.
        RenbezaButtons.OutlinedH52(
            modifier = Modifier.weight(1f),
            onClick = onClickCancel
        ) {
            Text(text = "사용 취소하기")
        }

        Spacer(modifier = Modifier.width(8.dp))

        RenbezaButtons.PrimaryH52(
            modifier = Modifier.weight(1f),
            enabled = enabled,
            onClick = onClickComplete
        ) {
            Text(text = "완료하기")
        }
    }
}

/**
 * Lists the additional photos as two square tiles per row. After them comes one add tile, shown
 * only while the list is below maxCount.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UseAdditionalPhotoSection(
    maxCount: Int,
    modifier: Modifier = Modifier,
    photos: List<CarPhoto> = emptyList(),
    onClickPhoto: (CarPhoto) -> Unit = {},
    onClickDelete: (CarPhoto) -> Unit = {},
    onClickTake: () -> Unit = {},
) {
    val density = LocalDensity.current
    // Holds the content width reported by the last layout pass. It starts at 0.dp, so tile size is
    // only right after the first measurement.
    var measuredWidth by remember { mutableStateOf(0.dp) }
    // Each tile is half the width left after one 16dp gap. For example, in a 400dp column the
    // padding leaves 360dp, so each tile is (360 − 16) / 2 = 172dp and two fit exactly. The 16
    // must match the FlowRow spacing below. derivedStateOf reads measuredWidth, so it updates
    // without remember keys.
    val additionalPhotoSize by remember { derivedStateOf { ((measuredWidth.value - 16) / 2).dp } }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(20.dp)
            .onGloballyPositioned {
                // onGloballyPositioned comes after padding(20.dp) in the chain, so it reports the
                // width inside the padding. The pixel value is converted to dp with the current
                // density. Writing the state causes recomposition with the new tile size, while
                // writing an equal value does not.
                measuredWidth = with(density) { it.size.width.toDp() }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RenbezaText(
            text = stringResource(StringIds.sharing_upload_photo_additional_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )

        Spacer(modifier = Modifier.height(4.dp))

        RenbezaText(
            text = stringResource(StringIds.sharing_upload_photo_additional_message),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )

        Spacer(modifier = Modifier.height(20.dp))

        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Here photo is known to be non-null, so the onClick lambda ignores PhotoDiv's
            // nullable argument and passes the captured photo. onDelete is passed through
            // unchanged, so deletion reports the CarPhoto itself.
            photos.forEach { photo ->
                PhotoDiv(
                    modifier = Modifier
                        .size(additionalPhotoSize),
                    photo = photo,
                    onClick = { onClickPhoto(photo) },
                    onDelete = onClickDelete,
                )
            }

            // The add tile disappears once the list reaches the limit. For example, with maxCount
            // 5 it shows for 0 to 4 photos and is gone at 5. It is never shown when maxCount is 0
            // or less.
            if ( photos.size < maxCount ) {
                PhotoDiv(
                    modifier = Modifier
                        .size(additionalPhotoSize),
                    painter = null,
                    contentDescription = null,
                    photo = null,
                    onClick = { onClickTake() }
                )
            }
        }
    }
}

/**
 * Shows one tile per CarOutfit, using the sizing rule of the additional section. A tile without a
 * photo is labelled with its direction's drawable and string. Unlike the additional section, there
 * is no limit and no separate add tile: an empty outfit tile is itself the add action.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UseOutfitPhotoSection(
    modifier: Modifier = Modifier,
    outfits: List<CarOutfit> = emptyList(),
    onClickPhoto: (CarPhoto) -> Unit = {},
    onClickDelete: (CarDirection) -> Unit = {},
    onClickTake: (CarDirection) -> Unit = {},
) {
    val density = LocalDensity.current
    var measuredWidth by remember { mutableStateOf(0.dp) }
    // Uses the same half-width formula as the additional section. It depends on the matching 16dp
    // FlowRow spacing and on the padded width measured below.
    val outfitPhotoSize by remember { derivedStateOf { ((measuredWidth.value - 16) / 2).dp } }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(20.dp)
            .onGloballyPositioned {
                measuredWidth = with(density) { it.size.width.toDp() }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RenbezaText(
            text = stringResource(StringIds.sharing_upload_photo_outfit_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )

        Spacer(modifier = Modifier.height(20.dp))

        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // direction is read once per outfit and serves both the placeholder resources and
            // every callback for that tile.
            outfits.forEach { outfit ->
                val direction = outfit.direction
                // The direction's painter and label are visible only while outfit.carPhoto is
                // null. Once a photo exists, PhotoDiv shows the image instead.
                PhotoDiv(
                    modifier = Modifier
                        .size(outfitPhotoSize),
                    painter = painterResource(direction.descriptionPainter),
                    contentDescription = stringResource(direction.descriptionStringResource),
                    photo = outfit.carPhoto,
                    onClick = {
                        val photo = it
                        if ( photo == null ) {
                            // A tap on an empty outfit tile asks for a photo of that direction. A
                            // tap on a filled tile opens the existing photo.
                            onClickTake(direction)
                        } else {
                            onClickPhoto(photo)
                        }
                    },
                    onDelete = { onClickDelete(direction) },
                )
            }
        }
    }
}

/**
 * Entry point with state: it subscribes to the view model and passes its fields and the caller's
 * callbacks to UsePhotoView. The caller supplies the additional photo limit, which the view model
 * does not.
 */
@Composable
fun UsePhotoScreen(
    viewModel: PreUsePhotoViewModel,
    maxAdditionalPhotoCount: Int,

    onClickOutfitPhoto           : (CarPhoto) -> Unit,
    onClickDeleteOutfitPhoto     : (CarDirection) -> Unit,
    onClickTakeOutfitPhoto       : (CarDirection) -> Unit,

    onClickAdditionalPhoto       : (CarPhoto) -> Unit,
    onClickDeleteAdditionalPhoto : (CarPhoto) -> Unit,
    onClickTakeAdditionalPhoto   : () -> Unit,

    onClickComplete: () -> Unit,
    onClickCancel  : () -> Unit,
    onClickClose   : () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Mavericks collectAsState exposes the view model state as Compose State, so each new state
    // recomposes this function with fresh lists.
    val state = viewModel.collectAsState()
    val preUseState by state
    // Passes carOutfitList, additionalCarPhotoList and isAddedNewPhoto into UsePhotoView. The last
    // one controls whether the complete button is enabled.
    UsePhotoView(
        modifier                       = modifier,
        maxAdditionalPhotoCount        = maxAdditionalPhotoCount,
        carOutfits                     = preUseState.carOutfitList,
        additionalPhotos               = preUseState.additionalCarPhotoList,
        addedNewPhoto                  = preUseState.isAddedNewPhoto,
        onClickOutfitPhoto             = onClickOutfitPhoto,
        onClickDeleteOutfitPhoto       = onClickDeleteOutfitPhoto,
        onClickTakeOutfitPhoto         = onClickTakeOutfitPhoto,
        onClickAdditionalPhoto         = onClickAdditionalPhoto,
        onClickDeleteAdditionalPhoto   = onClickDeleteAdditionalPhoto,
        onClickTakeAdditionalPhoto     = onClickTakeAdditionalPhoto,
        onClickComplete = onClickComplete,
        onClickCancel   = onClickCancel,
        onClickClose    = onClickClose,
    )
}

/**
 * Header with the screen title and a message below it, padded 20dp at the sides, 20dp above and
 * 24dp below.
 */
@Composable
fun UsePhotoTitleSection(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(top = 20.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RenbezaText(
            text = stringResource(StringIds.sharing_upload_photo_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2B,
        )

        Spacer(modifier = Modifier.height(8.dp))

        RenbezaText(
            text = stringResource(StringIds.sharing_upload_photo_message),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * Layout that owns no data: everything arrives as parameters with empty defaults, which lets the
 * previews render it without a view model.
 */
@Composable
fun UsePhotoView(
    maxAdditionalPhotoCount: Int,
    modifier: Modifier = Modifier,

    carOutfits: List<CarOutfit> = emptyList(),
    additionalPhotos: List<CarPhoto> = emptyList(),

    addedNewPhoto: Boolean = false,

    onClickOutfitPhoto           : (CarPhoto) -> Unit             = {},
    onClickDeleteOutfitPhoto     : (CarDirection) -> Unit         = {},
    onClickTakeOutfitPhoto       : (CarDirection) -> Unit         = {},

    onClickAdditionalPhoto       : (CarPhoto) -> Unit             = {},
    onClickDeleteAdditionalPhoto : (CarPhoto) -> Unit             = {},
    onClickTakeAdditionalPhoto   : () -> Unit                     = {},

    onClickComplete: () -> Unit = {},
    onClickCancel: () -> Unit = {},

    onClickClose: () -> Unit = {},
) {
    // The same scroll state drives both the content column and the flat app bar, so the bar can
    // respond to how far the content has scrolled.
    val scrollState = rememberScrollState()
    // systemBarsPadding keeps the scaffold clear of the system bars. The scaffold's padding values
    // are applied inside verticalScroll, so content scrolls under neither bar. The complete button
    // is enabled by addedNewPhoto.
    RenbezaScaffold(
        modifier = modifier
            .systemBarsPadding(),
        topBar  = {
            RenbezaAppBars.Flat(scrollState = scrollState) {
                // The close button only calls onClickClose. Leaving the screen is up to the
                // caller.
                IconButton(onClick = onClickClose) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        },
        bottomBar = {
            PreUseBottomBarSection(
                enabled = addedNewPhoto,
                onClickComplete = onClickComplete,
                onClickCancel   = onClickCancel,
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Sections run from top to bottom: title, outfit photos, additional photos, each
            // separated by a divider.
            UsePhotoTitleSection()

            SectionDivider()

            UseOutfitPhotoSection(
                outfits = carOutfits,
                onClickPhoto  = onClickOutfitPhoto,
                onClickDelete = onClickDeleteOutfitPhoto,
                onClickTake   = onClickTakeOutfitPhoto,
            )

            SectionDivider()

            // maxAdditionalPhotoCount becomes maxCount here, which hides the add tile once the
            // limit is reached.
            UseAdditionalPhotoSection(
                maxCount = maxAdditionalPhotoCount,
                photos = additionalPhotos,
                onClickPhoto  = onClickAdditionalPhoto,
                onClickDelete = onClickDeleteAdditionalPhoto,
                onClickTake   = onClickTakeAdditionalPhoto,
            )

            // Bottom spacing so the last row of tiles does not sit directly against the bottom
            // bar.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Preview of the placeholder variants side by side at equal width: the bare icon, painter with
 * label, label alone, and a second painter with label.
 */
@Preview(showBackground = true)
@Composable
private fun PhotoDivPreView() {
    RenbezaTheme {
        Row(
            modifier = Modifier
                .fillMaxWidth(), // 전체 너비 사용
            horizontalArrangement = Arrangement.spacedBy(8.dp) // 간격 조절 (선택 사항)
        ) {
            PhotoDiv(
                modifier = Modifier
                    .weight(1f),
            )
            PhotoDiv(
                modifier = Modifier
                    .weight(1f),
                painter = painterResource(DrawableResources.img_56_car_front),
                contentDescription = "전면",
                photo = null,
            )

            PhotoDiv(
                modifier = Modifier
                    .weight(1f),
                painter = null,
                contentDescription = "전면",
                photo = null,
            )

            PhotoDiv(
                modifier = Modifier
                    .weight(1f),
                painter = painterResource(DrawableResources.img_56_car_left),
                contentDescription = "좌측테드",
                photo = null,
            )
        }
    }
}

/**
 * Preview with no outfits and no additional photos. Below the title it shows an empty outfit grid
 * and a single add tile, since 0 is below the limit of 5.
 */
@Preview
@Composable
private fun PreUsePhotoPreView() {

    RenbezaTheme {
        UsePhotoView(
            maxAdditionalPhotoCount        = 5,
            carOutfits                     = emptyList(),
            onClickOutfitPhoto             = {},
            onClickDeleteOutfitPhoto       = {},
            onClickTakeOutfitPhoto         = {},

            onClickAdditionalPhoto         = {},
            onClickDeleteAdditionalPhoto   = {},
            onClickTakeAdditionalPhoto     = {},

            onClickComplete = {},
            onClickCancel   = {},
            onClickClose    = {},
        )
    }
}

/**
 * A LocalPhoto whose original and resized URIs are both Uri.EMPTY, created the first time it is
 * read because of lazy.
 */
private val emptyPhoto: CarPhoto.LocalPhoto by lazy { CarPhoto.LocalPhoto(originUri = Uri.EMPTY, resizeUri = Uri.EMPTY) }
