/*
 * A FrameLayout hosts a Compose banner whose content is driven by one shared snapshot state. The
 * init block adds a ComposeView that reads that state. load() writes a NowHereSupportBannerInfo
 * into it, which makes the banner recompose. Until load is first called, the composable returns
 * early and draws nothing. Once filled, it shows a pill with a gradient border and background, a
 * badge image, a one-line title and, when the resource loads as an AnimationDrawable, an animated
 * image on the right.
 */
package com.kakao.t.presentation.home.tabs

import app.koin4.KoinAware
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.renbeza.setRenbezaContent
import app.nowhere3.NowHereSupportBannerInfo
import app.res2.DrawableResources
import app.compose2.fixedFontSize
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import compose.widget.text.RenbezaText
import org.koin.core.component.KoinComponent
import unnamed.RenbezaTheme

class HomeNowHereEntryBannerView : FrameLayout, KoinAware {

    /**
     * Null until load is called. It is read only through its State wrapper, so each write
     * recomposes the banner.
     */
    private val banner = mutableStateOf<NowHereSupportBannerInfo?>(null)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The State object itself is passed, not its current value, so the composable tracks later
     * changes. The ComposeView becomes a child of this layout once per instance.
     */
    init {
        ComposeView(context).apply {
            setRenbezaContent {
                NowHereBannerView(banner)
            }
        }.also(::addView)

    }

    /**
     * The width state is remembered before the early return, so it survives while no banner is
     * set. Before the first size report it is zero, and both gradients start and end at the left
     * edge. After onSizeChanged stores the pill's size, recomposition stretches both gradients
     * across the full width.
     */
    @Composable
    private fun NowHereBannerView(
        banner: State<NowHereSupportBannerInfo?>,
        modifier: Modifier = Modifier,
    ) {
        // Measured banner size; its width is the end point of the horizontal gradients
        var width by remember { mutableStateOf(IntSize.Zero) }

        // With no banner there is no layout at all, so the view takes no space from its content.
        val info = banner.value
            ?: return

        val start = Color(0xFFAB5CFA)
        val end = Color(0xFF852FDC)
        val context = LocalContext.current
        // This is remembered without keys, so the drawable is fetched once per composition. The
        // safe cast gives null when the resource is not an AnimationDrawable, and the image row
        // below is then skipped.
        val drawable = remember {
            ContextCompat.getDrawable(context, DrawableResources.anim_home_now_here_banner) as? AnimationDrawable
        }

        // The outer 72/20 dp padding comes before clip, border and background, so it acts as a
        // margin outside the pill. onSizeChanged therefore reports the pill's own size. The 16/12
        // dp padding at the end sits inside the background as content padding.
        Box(
            modifier = modifier
                .padding(
                    start = 72.dp,
                    end = 20.dp,
                )
                .clip(RoundedCornerShape(50.dp))
                .wrapContentWidth()
                .height(50.dp)
                .onSizeChanged { width = it }
                .border(
                    width = 1.dp,
                    brush = Brush.linearGradient(
                        colors = listOf(Color(0xFFBC79FF), Color(0xFF8E49D3)),
                        start = Offset(0f, 0f),
                        end = Offset(width.width.toFloat(), 0f),
                        tileMode = TileMode.Decal
                    ),
                    shape = CircleShape
                )
                .background(

                    brush = Brush.linearGradient(
                        colors = listOf(start, end),
                        start = Offset(0f, 0f),
                        end = Offset(width.width.toFloat(), 0f),
                        tileMode = TileMode.Decal
                    )
                )
                .padding(
                    start = 16.dp,
                    end = 12.dp,
                ),
            contentAlignment = Alignment.TopStart,
        ) {

            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.TopStart,
            ) {
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight with fill = false lets the text column shrink to fit but not grow
                    // past its content. The image row keeps its place to the right, and a long
                    // title ellipsizes instead of pushing the image out.
                    Column(
                        modifier = Modifier
                            .weight(1f, false)
                            .padding(top = 10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Image(
                            painterResource(id = DrawableResources.img_16_badge_beta_now_here_home),
                            contentDescription = null,
                        )

                        // With a subtitle the two parts are joined by a space, for example "A" and
                        // "B" become "A B". With a null subtitle only the title is shown.
                        RenbezaText(
                            text = info.subTitle?.let { "$it ${info.title}" } ?: info.title,
                            modifier = Modifier.padding(top = 1.dp),
                            color = RenbezaTheme.colors.white1,
                            fontSize = fixedFontSize(16.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = RenbezaTheme.typography.body1B
                        )
                    }

                    // This is reached only when the cast above succeeded.
                    drawable?.let {

                        Row(
                            modifier = Modifier.fillMaxHeight(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // rememberDrawablePainter draws the AnimationDrawable so its frames
                            // advance. FillHeight scales it to the 32 dp height.
                            Image(
                                painter = rememberDrawablePainter(drawable = drawable),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(32.dp)
                                    .padding(start = 16.dp),
                                contentScale = ContentScale.FillHeight
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call replaces the shown banner. There is no way to clear it back to null, so once
     * loaded the banner stays visible.
     */
    fun load(banner: NowHereSupportBannerInfo) {
        this.banner.value = banner
    }
}
