/*
 * Renders a grid of display categories as tappable cards, each showing a static image or a looping
 * Lottie animation, optional badges and a label. CategorySection picks the outer padding from the
 * available width and the image sizes from the column count, then passes each category to
 * CategoryItem. CategoryItem keeps an image-ready flag that CategoryImage sets through onLoaded,
 * and the flag removes the skeleton background. CategoryBadge draws a small TextView badge, and a
 * lazily built list feeds the preview.
 */
package home.compose

import android.graphics.Typeface
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.viewinterop.AndroidView
import app.compose.skeleton.skeletonBackground
import app.compose2.VerticalGridIndexed
import app.compose2.previewBackground
import app.compose2.previewBox
import app.compose2.toMutableState
import app.displaycategory.DisplayCategory
import app.norlario.ProcessLifecycleCallbacks
import app.res2.DrawableResources
import app.resources8.ColorResources
import app.resources8.DrawableResources as ImageDrawableResources
import app.ui.image.RenbezaImage
import app.util.joinToNotNullString
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import unnamed.RenbezaTheme

/**
 * Built on first access only, and used only by the preview. Each entry copies one base category
 * and changes just its name and badge fields, so every entry shares the same id and code.
 */
private val previewCategories: List<DisplayCategory> by lazy {
    val baseCategory = DisplayCategory(
        landingType = DisplayCategory.LandingType.PRODUCT,
        landingTypeInfo = null,
        displayCategoryName = "",
        image = "",
        animationImage = null,
        agreed = false,
        code = "",
        id = 0,
        profileType = DisplayCategory.ProfileType.BUSINESS,
        badge = null,
        maxOrderCount = 0,
        tabs = emptyList(),
        null,
        null,
        null,
        false,
        null,
    )

    // Entries with badge "new dot" or badge "" both have a non-null badge, so CategoryItem shows
    // the new-dot icon for either. The badgeInfo entries cover both the red and the gray badge
    // styles.
    listOf(
        baseCategory.copy(displayCategoryName = "택시"), baseCategory.copy(displayCategoryName = "택시예약"),
        baseCategory.copy(displayCategoryName = "내비", badge = "new dot", badgeInfo = DisplayCategory.BadgeInfo("길안내", "red")),
        baseCategory.copy(displayCategoryName = "대리", badge = "new dot"),
        baseCategory.copy(displayCategoryName = "퀵,배송"), baseCategory.copy(displayCategoryName = "기차"), baseCategory.copy(displayCategoryName = "통근 셔틀"),
        baseCategory.copy(displayCategoryName = "행사/의전", badge = "", badgeInfo = DisplayCategory.BadgeInfo("VIP의전", "red")),
        baseCategory.copy(displayCategoryName = "탁송"),
        baseCategory.copy(displayCategoryName = "샘플커피", badge = "", badgeInfo = DisplayCategory.BadgeInfo("AD", "gray")),
    )
}

@Composable
fun CategorySection(
    categories: List<DisplayCategory>,
    columnCount: Int,
    onClick: (DisplayCategory) -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = RenbezaTheme.colors.white1
){
    // BoxWithConstraints gives access to maxWidth, which the padding choice below depends on.
    BoxWithConstraints (modifier){
        // For example, a 320dp-wide slot gets no side padding, while a 360dp-wide slot gets 10dp
        // on each side.
        val outsidePadding = when {
            maxWidth <= 320.dp -> 0.dp
            else -> 10.dp
        }
        // The index passed to the item lambda is ignored, so every item is laid out the same way.
        VerticalGridIndexed(
            items = categories,
            columnCount = columnCount,
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(horizontal = outsidePadding)
        ) { _, category ->
            val imageSize = if(columnCount == 5) 42.dp else 52.dp
            // Five columns gives a 42dp image in a 50dp box, and any other count gives 52dp in
            // 60dp. The 8dp of extra width leaves room for the badge, which is offset past the
            // image's corner.
            val imageMaxWidth = if(columnCount == 5) 50.dp else 60.dp

            CategoryItem(
                category = category,
                size = imageSize,
                width = imageMaxWidth,
                onClick = onClick,
                modifier = Modifier
                    .defaultMinSize(minHeight = 72.dp)
                    .align(Alignment.Center)
            )
        }
    }
}

@Composable
private fun CategoryBadge(
    badgeInfo: DisplayCategory.BadgeInfo,
    modifier: Modifier = Modifier
){
    // A blank message draws nothing, even when the type is known.
    if(badgeInfo.message.isBlank()) return
    // Lowercasing lets "RED" or "Gray" match the branches below.
    val type = badgeInfo.type.lowercase()
    val badgeBackground: Int
    val textColor: Int
    val endPadding: Dp
    // Only "red" and "gray" are drawn, and any other type returns before the AndroidView is
    // created. The gray badge gets 6dp of end padding, which pulls it inward from the TopEnd edge.
    when (type){
        "red" -> {
            badgeBackground = DrawableResources.badge_event_red
            textColor = LocalContext.current.getColor(ColorResources.primary5)
            endPadding = 0.dp
        }
        "gray" -> {
            badgeBackground = DrawableResources.badge_ad
            textColor = LocalContext.current.getColor(ColorResources.neutral2)
            endPadding = 6.dp
        }
        else -> {
            return
        }
    }

    AndroidView(
        modifier = modifier.padding(end = endPadding),
        factory = { ctx ->
            TextView(ctx).apply {
                text = badgeInfo.message
                gravity = Gravity.CENTER
                includeFontPadding = false
                setTextColor(textColor)
                setTypeface(null, Typeface.BOLD)
                // The size is in DIP rather than SP, so the badge text does not follow the user's
                // font-scale setting.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
                setBackgroundResource(badgeBackground)
            }
        }
    )
}

@Composable
private fun CategoryImage(
    category: DisplayCategory,
    modifier: Modifier = Modifier,
    onLoaded: () -> Unit
) {
    val context = LocalContext.current
    // The system animation setting is read once and kept by remember, so a later change to it is
    // not picked up while this item stays composed.
    val isAnimationEnabled = remember { ProcessLifecycleCallbacks.isSystemAnimationEnabled(context).toMutableState() }
    // Once the Lottie load fails, this flag stays true and the item falls back to the static image
    // for as long as it stays composed.
    val isLottieFailed = remember { mutableStateOf(false) }
    val animationImage = category.animationImage
    if (animationImage != null && isAnimationEnabled.value && isLottieFailed.value.not()) {
        // The composition is loaded from the animationImage URL.
        val composition = rememberLottieComposition(LottieCompositionSpec.Url(animationImage))
        LottieAnimation(
            composition = composition.value,
            modifier = modifier,
            iterations = LottieConstants.IterateForever,
            maintainOriginalImageBounds = true,
            contentScale = ContentScale.Crop,
        )
        // Keyed on isComplete, so this effect runs again whenever completion changes, and it
        // reports loaded only when the composition is complete.
        LaunchedEffect(composition.isComplete) {
            if (composition.isComplete) onLoaded()
        }
        // On failure, the flag flips and the next recomposition takes the AsyncImage branch, whose
        // callbacks then call onLoaded.
        LaunchedEffect(composition.isFailure) {
            isLottieFailed.value = composition.isFailure
        }
    } else {
        // Both success and error call onLoaded, so the skeleton is cleared even when the image
        // cannot be fetched.
        AsyncImage(
            model = category.image,
            contentDescription = null,
            modifier = modifier,
            onSuccess = { onLoaded() },
            onError = { onLoaded() },
        )
    }
}

@Composable
private fun CategoryItem(
    category: DisplayCategory,
    size: Dp,
    width: Dp,
    onClick: (DisplayCategory) -> Unit,
    modifier: Modifier = Modifier
){
    // Starts false so the image shows the skeleton until CategoryImage reports through onLoaded.
    val isImageReady = remember { mutableStateOf(false) }

    Card(
        modifier,
        shape = RoundedCornerShape(6.dp),
        elevation = 0.dp
    ) {
        // The click and the vertical padding sit on the column inside the card, so taps anywhere
        // in the padded area report this category.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(role = Role.Button) { onClick(category) }
                .padding(vertical = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .width(width)
                    .align(Alignment.CenterHorizontally)
            ){
                CategoryImage(
                    category = category,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(size)
                        .then(if(isImageReady.value) Modifier else Modifier.skeletonBackground())
                        .previewBox()
                        .previewBackground(),
                    onLoaded = { isImageReady.value = true }
                )

                // The badge is drawn only when badgeInfo is non-null. It is nudged 4dp right and
                // 4dp up so it overlaps the image's top-right corner.
                category.badgeInfo?.also { badgeInfo ->
                    CategoryBadge(
                        badgeInfo,
                        Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = 4.dp, y = (-4).dp)
                    )
                }
            }

            Spacer(Modifier.height(1.dp))

            Box(Modifier.align(Alignment.CenterHorizontally)) {
                Text(
                    text = category.displayCategoryName,
                    modifier = Modifier.semantics {
                        // The spoken description joins the name, the badge message and an
                        // external-navigation phrase. The phrase is added only for WEBBROWSER or
                        // SHORTCUT landings whose URL parses to a scheme other than "kakaot". For
                        // example, a WEBBROWSER landing with an https URL gets the phrase, while a
                        // null landingTypeInfo gives a null scheme and no phrase.
                        val landingType = category.landingType
                        val scheme = category.landingTypeInfo?.url?.let { Uri.parse(it) }?.scheme
                        val isExternal =
                            landingType == DisplayCategory.LandingType.WEBBROWSER || landingType == DisplayCategory.LandingType.SHORTCUT
                        val contentDescription = joinToNotNullString(
                            *arrayOf(
                                category.displayCategoryName,
                                category.badgeInfo?.message,
                                if (isExternal && scheme != null && scheme != "kakaot") "외부로 이동합니다" else null
                            )
                        )
                        this.contentDescription = contentDescription
                    },
                    color = RenbezaTheme.colors.neutral1,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = RenbezaTheme.typography.body2.copy(letterSpacing = 0.em)
                )

                // Any non-null badge value, including an empty string, shows the new-dot icon 8dp
                // past the label's top-right edge.
                if(category.badge != null){
                    RenbezaImage(
                        resId = ImageDrawableResources.ic_08_newdot,
                        contentDescription = "새로운 항목",
                        modifier = Modifier
                            .offset(x = 8.dp)
                            .align(Alignment.TopEnd)
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun CategorySectionPreview() {
    // Four columns gives the 52dp image in a 60dp box.
    CategorySection(
        categories = previewCategories,
        columnCount = 4,
        onClick = {}
    )
}
