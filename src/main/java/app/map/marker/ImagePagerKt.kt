/*
 * Shows a horizontally swipeable list of remote images, loading each page with Coil inside a
 * transformable layout, with a loading indicator and an error view that offers a retry. Each
 * page's request listener records in a shared map whether its image loaded, and it turns the
 * page's transform gestures off after an error and on after a success. A coroutine watches the
 * pager's current page and passes it to onPageChanged along with that page's load state, while
 * taps on a page go to onPageSelected.
 */
package app.map.marker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.syvozo.RenbezaTransformableLayout
import app.syvozo.RenbezaTransformableOptions
import com.kakao.taxi.R
import coil.compose.SubcomposeAsyncImage
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import renbeza.button.RenbezaButtonDefaults
import unnamed.RenbezaTheme

@Composable
fun ImagePager(
    imagePagerItems: List<ImagePagerItem>,
    modifier: Modifier = Modifier,
    options: ImagePagerOptions = ImagePagerOptions(),
    transformOptions: RenbezaTransformableOptions = RenbezaTransformableOptions(),
    onPageChanged: (Int, Boolean) -> Unit = { _, _ -> },
    onPageSelected: (Int) -> Unit = {},
) {
    val context = LocalContext.current
    // The page count lambda reads the list's current size, so the pager follows a list whose
    // length changes; initialPage comes from the options and should fall inside the list.
    val pagerState = rememberPagerState(
        initialPage = options.initialPage,
        pageCount = { imagePagerItems.size }
    )
    // Maps a page index to whether its image last loaded (true) or failed (false), and an index
    // with no entry has not finished loading yet. The per-page listeners write it and the
    // page-change collector below reads it; its keys stay tied to indices even if the list
    // changes.
    val visibleMap = remember { mutableStateMapOf<Int, Boolean>() }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
            // Pages are composed on demand, and the page index is used directly to look up
            // imagePagerItems.
            HorizontalPager(
                state = pagerState,
            ) { page ->
                val item = imagePagerItems[page]
                val title = item.title
                val url = item.url

                // paging 중복 터치 방지 처리
                val isEnable = remember { mutableStateOf(true) }

                // The transform config is copied with enable taken from isEnable, so after a
                // failed load the layout stops handling gestures and swiping to other pages keeps
                // working.
                RenbezaTransformableLayout(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(options.backgroundColor)
                    ,
                    config = transformOptions.copy(
                        enable = isEnable.value // 중복 터치 방지
                    ),
                    onTap = {
                        onPageSelected(page)
                    },
                ) {
                    // Counts retry taps for this page, and its value goes into the request so each
                    // tap yields a different request.
                    val retryCount = remember {
                        mutableIntStateOf(0)
                    }

                    // Remembered so the same lambda instance is passed to the retry button on
                    // every recomposition.
                    val retry: () -> Unit = remember {
                        {
                            retryCount.intValue += 1
                        }
                    }

                    // The request is rebuilt on each recomposition of this content, and its
                    // listener captures this page's index. Because retryCount is read here, a
                    // retry tap recomposes this block with a new parameter value.
                    val request = ImageRequest.Builder(context)
                        .data(url)
                        .listener(object : ImageRequest.Listener {
                            override fun onStart(request: ImageRequest) = Unit
                            override fun onCancel(request: ImageRequest) = Unit
                            // For example, a failed load on page 1 stores false under key 1, so
                            // when page 1 becomes current, onPageChanged receives (1, false).
                            override fun onError(request: ImageRequest, result: ErrorResult) {
                                // 오류 시 화면 이동 가능하도록 처리
                                visibleMap[page] = false
                                isEnable.value = false
                            }
                            override fun onSuccess(
                                request: ImageRequest,
                                result: SuccessResult
                            ) {
                                // A success, including one after a retry, marks the page visible
                                // again and restores transform gestures.
                                visibleMap[page] = true
                                isEnable.value = true
                            }
                        })
                        .setParameter(
                            key = "retry_hash",
                            value = retryCount.intValue
                        )
                        .build()

                    // Because the retry parameter is part of the request, incrementing it produces
                    // a model that differs from the previous one, and SubcomposeAsyncImage starts
                    // a new load.
                    SubcomposeAsyncImage(
                        modifier = Modifier
                            .fillMaxSize(),
                        model = request,
                        loading = {
                            AmlEddLoading(modifier = Modifier)
                        },
                        error = {
                            Column(
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.img_32_imgerror_d),
                                    contentDescription = null,
                                )

                                // The error slot stacks the error icon, a 24 dp gap and an
                                // outlined retry button that calls retry.
                                Spacer(modifier = Modifier.height(24.dp))

                                // 재시도 버튼
                                Button(
                                    onClick = retry,
                                    shape = RenbezaTheme.shapes.shape4,
                                    border = RenbezaButtonDefaults.outlinedBorder(
                                        border = BorderStroke(
                                            width = 1.dp,
                                            color = RenbezaTheme.colors.white5,
                                        )
                                    ).border(enabled = true),
                                    colors = RenbezaButtonDefaults.outlinedButtonColors(
                                        contentColor = RenbezaTheme.colors.white6,
                                    ),
                                    contentPadding = PaddingValues(
                                        horizontal = 24.dp,
                                        vertical = 12.dp
                                    ),
                                    content = {
                                        AmlEddTextBody1BoldCenter(
                                            text = stringResource(id = R.string.t_use_popup_btn_04),
                                            color = RenbezaTheme.colors.white1
                                        )
                                    }
                                )
                            }
                        },
                        contentDescription = title,
                    )
                }
            }
    }

    // Holds the latest callback, so the effect keyed only on pagerState is not restarted when the
    // caller passes a new lambda.
    val currentOnPageChanged = rememberUpdatedState(onPageChanged)
    // snapshotFlow emits the current page when collection starts and again each time currentPage
    // changes to a different value.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                val isVisible = visibleMap[page] ?: true
                // A page with no entry in visibleMap is reported as visible, so a page whose image
                // is still loading counts as true.
                currentOnPageChanged.value(page, isVisible)
            }
    }
}

/**
 * Renders the pager with five sample items and all default options.
 */
@Preview
@Composable
private fun ImagePagerPreview() {
    val dummyItems = listOf(
        ImagePagerItem(
            title = "이미지 테스트 1",
            url = "https://fastly.picsum.photos/id/0/5000/3333.jpg?hmac=_j6ghY5fCfSD6tvtcV74zXivkJSPIfR9B8w34XeQmvU"
        ),
        ImagePagerItem(
            title = "에러 이미지 테스트 2",
            url = "https://fastly.picsum.photos..."
        ),
        ImagePagerItem(
            title = "이미지 테스트 3",
            url = "https://fastly.picsum.photos/id/28/4928/3264.jpg?hmac=GnYF-RnBUg44PFfU5pcw_Qs0ReOyStdnZ8MtQWJqTfA"
        ),
        ImagePagerItem(
            title = "이미지 테스트 4",
            url = "https://fastly.picsum.photos/id/57/2448/3264.jpg?hmac=ewraXYesC6HuSEAJsg3Q80bXd1GyJTxekI05Xt9YjfQ"
        ),
        ImagePagerItem(
            title = "이미지 테스트 5",
            url = "https://fastly.picsum.photos/id/63/5000/2813.jpg?hmac=HvaeSK6WT-G9bYF_CyB2m1ARQirL8UMnygdU9W6PDvM"
        )
    )

    ImagePager(
        imagePagerItems = dummyItems,
    )
}
