/*
 * Shows a full-screen image pager for the items passed in the intent, with a title bar and a page
 * counter that fade in and out together. onCreate first sets dark edge-to-edge system bars. If the
 * item list is empty, it shows a toast and finishes; otherwise it hosts ImagePagerContent. That
 * composable holds the title, the one-based page number and the controls' visibility as state. The
 * pager's callbacks write that state, and the overlays read it when they are drawn.
 */
package com.kakao.t.platformcore.presenter

import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import ui.appbar.RenbezaFlatAppBar
import base.ui.BaseActivity
import app.identity.ImagePagerArgs
import app.renbeza.setRenbezaContent
import app.map.marker.ImagePager
import app.map.marker.ImagePagerItem
import app.map.marker.ImagePagerOptions
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.compose.scaffold.RenbezaScaffold
import unnamed.RenbezaTheme
import app.ui.util.toast

class ImagePagerActivity : BaseActivity() {
    /**
     * Resolved through ArgsDelegate on every access. A read fails with IllegalArgumentException if
     * the launching intent has no arguments under the expected key.
     */
    private val args: ImagePagerArgs by ArgsDelegate()

    @Composable
    private fun ImagePagerContent() {
        // Uses the explicit title when one is given, otherwise the first item's title. Item 0
        // exists because onCreate returns before composing when the list is empty.
        val title = remember { mutableStateOf(args.title ?: args.imagePagerItems[0].title) }
        // Shows one more than the pager's zero-based index, so index 2 displays 3. It holds 1
        // until onPageChanged first reports a page.
        val pageIndex = remember { mutableIntStateOf(1) }
        // Survives activity recreation through rememberSaveable. Title and pageIndex use plain
        // remember, so they start again from their initial values.
        val isShowingControls = rememberSaveable { mutableStateOf(true) }
        // A snapshot-state copy of the argument list for the pager. The title lookup and the
        // counter total still read args.imagePagerItems.
        val pagerItems = remember { mutableStateListOf<ImagePagerItem>().apply { addAll(args.imagePagerItems) } }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // onPageChanged turns the zero-based index into the title and the counter, so pageIdx
            // must be valid for args.imagePagerItems. A change not flagged fromUser forces the
            // controls visible, while onPageSelected toggles them on each selection.
            ImagePager(
                imagePagerItems = pagerItems,
                options = ImagePagerOptions(
                    title = args.title,
                    initialPage = args.initialViewIndex,
                ),
                onPageChanged = { pageIdx, fromUser ->
                    title.value = args.title ?: args.imagePagerItems[pageIdx].title
                    pageIndex.intValue = pageIdx + 1
                    if (!fromUser) {
                        isShowingControls.value = true
                    }
                },
                onPageSelected = {
                    isShowingControls.value = !isShowingControls.value
                }
            )

            // Shares isShowingControls with the bottom counter, so both fade in and out together.
            // statusBarsPadding keeps the bar below the status bar, which edge-to-edge drawing
            // would otherwise overlap.
            AnimatedVisibility(
                visible = isShowingControls.value,
                modifier = Modifier.statusBarsPadding(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // Tapping the close icon finishes the activity. The remembered interaction source
                // keeps the ripple state across recompositions, and the unbounded ripple may draw
                // outside the icon box.
                RenbezaFlatAppBar(
                    navigationIcon = {
                        val interactionSource = remember { MutableInteractionSource() }
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(start = 16.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = ripple(bounded = false),
                                    onClick = ::finish
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Image(
                                painter = painterResource(DrawableResources.ic_24_close_white),
                                contentDescription = null,
                                modifier = Modifier.defaultMinSize(minWidth = 24.dp),
                            )
                        }
                    },
                    title = title.value,
                    backgroundColor = RenbezaTheme.colors.pageDimBg,
                    contentColor = RenbezaTheme.colors.white1,
                )
            }

            // Sits at the bottom center, 32dp up. The inner box adds the navigation-bar inset so
            // the pill stays clear of gesture or button bars.
            AnimatedVisibility(
                visible = isShowingControls.value,
                modifier = Modifier
                    .padding(bottom = 32.dp)
                    .align(Alignment.BottomCenter),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Box(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .background(
                            color = RenbezaTheme.colors.neutral3,
                            shape = RoundedCornerShape(22.dp)
                        )
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Renders text such as "3 / 10": the current number in bold, then the
                    // separator and total in white2, over the primary2 base color.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    fontWeight = FontWeight.Bold,
                                )
                            ) {
                                append(pageIndex.intValue.toString())
                            }
                            withStyle(
                                SpanStyle(
                                    color = RenbezaTheme.colors.white2,
                                )
                            ) {
                                append(" / ")
                                // The total comes from the argument list, so it stays fixed even
                                // if pagerItems were changed.
                                append(args.imagePagerItems.size.toString())
                            }
                        },
                        modifier = Modifier.wrapContentWidth(),
                        color = RenbezaTheme.colors.primary2,
                        style = RenbezaTheme.typography.body2,
                    )
                }
            }
        }
    }

    /**
     * Both bars get the same page_dim_bg scrim. SystemBarStyle.dark keeps light bar icons on that
     * scrim whatever the system theme is.
     */
    private fun setSystemBarStyle() {
        val nightMode = ContextCompat.getColor(this, ColorResources.page_dim_bg)
        val statusBarStyle = SystemBarStyle.dark(nightMode)
        val navigationBarStyle = SystemBarStyle.dark(nightMode)

        enableEdgeToEdge(
            statusBarStyle = statusBarStyle,
            navigationBarStyle = navigationBarStyle,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the window is set to edge-to-edge with these bar styles
        // before BaseActivity's setup.
        setSystemBarStyle()
        super.onCreate(savedInstanceState)

        // Bails out before any content is set, so no composable indexes item 0 of an empty list.
        if (args.imagePagerItems.isEmpty()) {
            toast(StringIds.base_error_common)
            finish()
            return
        }

        // The pager and its overlays draw on a black1 container, and the bar scrims sit on top of
        // it.
        setRenbezaContent {
            RenbezaScaffold(
                containerColor = RenbezaTheme.colors.black1
            ) {
                ImagePagerContent()
            }
        }
    }
}
