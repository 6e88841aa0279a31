/*
 * Renders a horizontally looping banner carousel in which each page shows either a muted, looping
 * video or an image, chosen per banner by isVideoBanner. TravelBigBannerContent maps virtual pager
 * pages to list indices with `% size` and builds, once, a map from video banner id to
 * VideoPlayerState that it shares with VideoAutoPlayEffect. Player callbacks write each video's
 * playback state into that map. VideoAutoPlayEffect reads it to play the centered video once
 * scrolling stops and to start or stop it on resume and pause. Impressions are reported on each
 * page change, auto-scrolling is enabled only while the last lifecycle event is ON_RESUME, and a
 * preview renders the sample data below.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.travel.content

import androidx.media3.common.Player
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import app.compose2.previewBox
import app.compose2.rememberLifecycleEvent
import app.compose2.throttledClickable
import app.home.promo.TravelComponent
import app.home.promotion.LinkUrlType2
import app.home.promotion.PromotionEventBanner
import app.pager2.InfiniteHorizontalPager
import app.pager2.InfinitePagerIndicator
import app.pager2.PagerAutoScrollEffect
import app.pager2.rememberInfinitePagerState
import app.res2.DrawableResources
import unnamed.RenbezaTheme
import app.ui.util.parseColorSafely
import displayad.DisplayAdPlayer
import displayad.PlaybackState
import displayad.VideoPlayerState
import displayad.rememberPlayerState
import coil.compose.AsyncImage
import com.kakao.t.presentation.home.compose.disableHomeContainerPagerOnPressed
import com.kakao.t.presentation.home.compose.rememberHomeContainerPager
import kotlinx.collections.immutable.toImmutableList

/**
 * Sample data used only by the preview: seven banners, three of which carry a video URL and four
 * an empty videoUrl, so both page branches get exercised.
 */
private val PromotionBanners = TravelComponent.Content.BigBanner(
    eventBanner = listOf(
        PromotionEventBanner(
            id = 749L,
            title = "동영상 배너의 제목",
            imageUrl = "https://cdn.example/t_admin/image/92223f7376d01197f60035ca2bc5813f94bde809",
            subTitle = null,
            bgColor = "#FFFFFF",
            landingUrl = "https://community.example/tags/%EC%BD%94%EB%A1%9C%EB%82%9819",
            imgLinkUrlType = LinkUrlType2.KAKAOT,
            videoUrl = "https://cdn.example/t_admin/video/30a12dffed94761a17e5a6454fb56a1d384ef1d7.trans1080.video.mp4",
        ),
        PromotionEventBanner(
            id = 1005L,
            title = "[레저티켓] 그린캠프페스티벌",
            imageUrl = "https://cdn.example/t_admin/image/a6ec678c9c600741cd2e89c34a10ac83cc9f2bdc",
            subTitle = "",
            bgColor = "#FFFFFF",
            landingUrl = "sampleapp://shuttle?setPath=%23%2Fshuttles%2Ftags%3Ftag%3D%EA%B7%B8%EB%A6%B0%EC%BA%A0%ED%94%84%20%ED%8E%98%EC%8A%A4%ED%8B%B0%EB%B2%8C",
            imgLinkUrlType = LinkUrlType2.KAKAOT,
            videoUrl = ""
        ),
        PromotionEventBanner(
            id = 750L,
            title = "동영상 배너의 제목",
            imageUrl = "https://cdn.example/t_admin/image/92223f7376d01197f60035ca2bc5813f94bde809",
            subTitle = null,
            bgColor = "#FFFFFF",
            landingUrl = "https://community.example/tags/%EC%BD%94%EB%A1%9C%EB%82%9819",
            imgLinkUrlType = LinkUrlType2.KAKAOT,
            videoUrl = "https://cdn.example/t_admin/video/aec95483678039806ccf8ba42e35111aaa8eb0cd.trans1080.video.mp4",
        ),
        PromotionEventBanner(
            id = 1006L,
            title = "[레저티켓] 그린캠프페스티벌",
            imageUrl = "https://cdn.example/t_admin/image/a6ec678c9c600741cd2e89c34a10ac83cc9f2bdc",
            subTitle = "",
            bgColor = "#FFFFFF",
            landingUrl = "sampleapp://shuttle?setPath=%23%2Fshuttles%2Ftags%3Ftag%3D%EA%B7%B8%EB%A6%B0%EC%BA%A0%ED%94%84%20%ED%8E%98%EC%8A%A4%ED%8B%B0%EB%B2%8C",
            imgLinkUrlType = LinkUrlType2.KAKAOT,
            videoUrl = ""
        ),
        PromotionEventBanner(
            id = 1007L,
            title = "[레저티켓] 그린캠프페스티벌",
            imageUrl = "https://cdn.example/t_admin/image/a6ec678c9c600741cd2e89c34a10ac83cc9f2bdc",
            subTitle = "",
            bgColor = "#FFFFFF",
            landingUrl = "sampleapp://shuttle?setPath=%23%2Fshuttles%2Ftags%3Ftag%3D%EA%B7%B8%EB%A6%B0%EC%BA%A0%ED%94%84%20%ED%8E%98%EC%8A%A4%ED%8B%B0%EB%B2%8C",
            imgLinkUrlType = LinkUrlType2.KAKAOT,
            videoUrl = ""
        ),
        PromotionEventBanner(
            id = 1008L,
            title = "[레저티켓] 그린캠프페스티벌",
            imageUrl = "https://cdn.example/t_admin/image/a6ec678c9c600741cd2e89c34a10ac83cc9f2bdc",
            subTitle = "",
            bgColor = "#FFFFFF",
            landingUrl = "sampleapp://shuttle?setPath=%23%2Fshuttles%2Ftags%3Ftag%3D%EA%B7%B8%EB%A6%B0%EC%BA%A0%ED%94%84%20%ED%8E%98%EC%8A%A4%ED%8B%B0%EB%B2%8C",
            imgLinkUrlType = LinkUrlType2.KAKAOT,
            videoUrl = ""
        ),
        PromotionEventBanner(
            id = 649L,
            title = "동영상 배너의 제목",
            imageUrl = "https://cdn.example/t_admin/image/92223f7376d01197f60035ca2bc5813f94bde809",
            subTitle = null,
            bgColor = "#FFFFFF",
            landingUrl = "https://community.example/tags/%EC%BD%94%EB%A1%9C%EB%82%9819",
            imgLinkUrlType = LinkUrlType2.KAKAOT,
            videoUrl = "https://cdn.example/t_admin/video/30a12dffed94761a17e5a6454fb56a1d384ef1d7.trans1080.video.mp4",
        ),
    ).toImmutableList()
)

/**
 * 홈 빅 배너 컨텐츠
 * InfiniteHorizontalPager로 무한 스크롤 지원
 * 현재 페이지의 비디오만 재생
 * @param content 데이터
 * @param onImpression 임프레션 콜백 (페이지 인덱스, 배너 데이터)
 * @param onClick 클릭 콜백 (페이지 인덱스, 배너 데이터)
 * @param modifier Modifier
 */
@Composable
fun TravelBigBannerContent(
    content: TravelComponent.Content.BigBanner,
    onImpression: (Int, PromotionEventBanner) -> Unit,
    onClick: (Int, PromotionEventBanner) -> Unit,
    modifier: Modifier = Modifier
) {
    // 임프레션 콜백을 최신 값으로 유지
    val currentOnImpression by rememberUpdatedState(onImpression)

    // Read only by the disableHomeContainerPagerOnPressed modifier on the inner pager below.
    val homeContainerPager by rememberHomeContainerPager()
    val banners = content.eventBanner
    // Every index below is taken modulo size, so content must hold at least one banner; with none,
    // (0..-1).random() throws before anything is drawn.
    val size = banners.size

    // InfinitePagerState 생성
    val pagerState = rememberInfinitePagerState(
        initialPage = (0..banners.lastIndex).random(),
        pageCount = { size }
    )

    // 비디오 재생 상태 관리
    val videoStates = remember {
        // Remembered without keys, so the map reflects only the banners present on first
        // composition; if two video banners share an id, associate keeps the later one's state.
        banners
            .filter { it.isVideoBanner }
            .associate { it.id to VideoPlayerState() }
    }

    // Gates auto-scrolling below, which is enabled only when this value is ON_RESUME.
    val lifecycleEvent by rememberLifecycleEvent()

    // The column's content description labels the whole carousel for accessibility services, with
    // the pager and the optional indicator inside it.
    Column(
        modifier = modifier.semantics { contentDescription = "이벤트" },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The key is the banner's hashCode looked up through `page % size`, so every virtual page
        // that shows the same banner gets the same key.
        InfiniteHorizontalPager(
            modifier = Modifier.disableHomeContainerPagerOnPressed(
                pager = homeContainerPager
            ),
            state = pagerState,
            key = { page ->
                banners[page % size].hashCode()
            }
        ) { page ->
            // 실제 아이템 인덱스 계산
            val actualIndex = page % size
            // With 7 banners, virtual page 15 gives 15 % 7 = 1, so the second banner is shown.
            val banner = banners[actualIndex]

            // A null result means the color could not be parsed, and then the image branch adds no
            // background; the video branch always uses black.
            val bgColor = banner.bgColor.parseColorSafely()?.let { Color(it) }

            val videoUrl = banner.videoUrl
            // Null when the banner was not in the map built at first composition; playback states
            // are then not recorded, and the PREPARED auto-start below is skipped.
            val videoState = videoStates[banner.id]
            if (banner.isVideoBanner) {
                // Without a shared state the page falls back to a locally remembered one that
                // VideoAutoPlayEffect cannot reach.
                val videoPlayState = videoState?.playerState ?: rememberPlayerState()
                // Both branches use the same aspect ratio so pages keep one height; for example, a
                // 360dp wide page is 360 / 1.3846154 ≈ 260dp tall.
                DisplayAdPlayer(
                    url = videoUrl.orEmpty(),
                    modifier = Modifier
                        .background(Color.Black)
                        .previewBox(lineColor = Color.White)
                        .fillMaxWidth()
                        .aspectRatio(1.3846154f),
                    playerState = videoPlayState,
                    isMuted = true,
                    repeatMode = Player.REPEAT_MODE_ALL,
                    onClick = { onClick(actualIndex, banner) },
                    onPlaybackStateChanged = { state ->
                        videoState?.playbackState = state
                        // 현재 페이지의 비디오가 준비되면 즉시 재생
                        if (page == (pagerState.pagerState.currentPage % size)) {
                            // The settle-time effect in VideoAutoPlayEffect only plays states that
                            // are already PREPARED when scrolling stops, so a video that becomes
                            // ready later is started here instead.
                            if (state == PlaybackState.PREPARED) {
                                // The isPlaying check avoids calling play again when another path,
                                // such as VideoAutoPlayEffect, has already started this video.
                                if (videoState != null && !videoState.playerState.isPlaying) {
                                    // The safe call does nothing while the player is null.
                                    videoState.playerState.player?.play()
                                }
                            }
                        }
                    })
            } else {
                // Only a null or blank imageUrl changes behavior below: null loads the fallback
                // drawable, and null or blank removes the click handler.
                val imageUrl = banner.imageUrl
                // String templates render a null subTitle as the text null, and an empty subTitle
                // leaves only the prefix followed by a space.
                val ariaLabel = "이벤트 ${banner.subTitle}"
                // A blank imageUrl is passed to the loader unchanged; only null switches to the
                // fallback drawable.
                AsyncImage(
                    model = imageUrl ?: DrawableResources.img_defult,
                    contentDescription = ariaLabel,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.3846154f)
                        .then(
                            if (bgColor != null) Modifier.Companion.background(bgColor) else Modifier.Companion
                        )
                        .previewBox()
                        // 빈 문자열은 클릭 이벤트 방어
                        .then(
                            if (imageUrl.isNullOrBlank()) Modifier.Companion else {
                                // Video pages get their clicks through DisplayAdPlayer's onClick,
                                // so this handler exists only on image pages that have a usable
                                // URL.
                                Modifier.Companion.throttledClickable(
                                    role = Role.Companion.Button,
                                ) { onClick(actualIndex, banner) }
                            }
                        ),
                    contentScale = ContentScale.FillWidth
                )
            }
        }

        // 2개 이상일때 indicator 노출
        if (size >= 2) {
            // With a single banner the indicator is left out.
            InfinitePagerIndicator(
                modifier = Modifier.padding(bottom = 11.dp),
                state = pagerState,
            )
        }
    }

    // 자동 스크롤 Effect
    PagerAutoScrollEffect(
        pagerState = pagerState.pagerState,
        enabled = lifecycleEvent == Lifecycle.Event.ON_RESUME,
    )

    // 비디오 자동 재생 관리 (화면 중앙 아이템만 재생)
    if (videoStates.isNotEmpty()) {
        // Skipped when no banner was a video at first composition, so image-only carousels run no
        // playback effects; idSelector turns an actual index back into the banner id used as a key
        // in videoStates.
        VideoAutoPlayEffect(
            pagerState = pagerState.pagerState,
            pageCount = size,
            idSelector = { page -> banners[page].id },
            videoStates = videoStates,
        )
    }

    // 현재 화면에 표시되는 페이지 임프레션 수집
    LaunchedEffect(pagerState.pagerState.currentPage) {
        // Runs on first composition and again on every page change, so a banner is reported each
        // time it becomes current, including when the loop comes back around to it.
        val actualIndex = pagerState.pagerState.currentPage % size
        // currentOnImpression holds the latest lambda, so a new callback from the caller does not
        // restart this effect or report the page again.
        val currentBanner = banners[actualIndex]
        // 최신 onImpression 콜백 사용
        currentOnImpression(actualIndex, currentBanner)
    }
}

@Preview
@Composable
private fun PreviewBigBannerContent() {
    // Wraps the preview in the app theme so colors and typography resolve as they do at runtime.
    RenbezaTheme {
        // The callbacks are no-ops, so clicks and impressions have no effect in the preview.
        TravelBigBannerContent(
            content = PromotionBanners,
            onImpression = { _, _ -> },
            onClick = { _, _ -> },
        )
    }
}

/**
 * 비디오 자동 재생 관리
 */
@Composable
private fun VideoAutoPlayEffect(
    pagerState: PagerState,
    pageCount: Int,
    idSelector: (Int) -> Long,
    videoStates: Map<Long, VideoPlayerState>,
) {
    // 최신 idSelector 콜백 사용
    val currentIdSelector by rememberUpdatedState(idSelector)
    // Each change of this value restarts the effect below.
    val lifecycleEvent by rememberLifecycleEvent()

    // 생명주기 이벤트에 따른 비디오 재생 제어
    LaunchedEffect(lifecycleEvent) {
        // Only the centered banner is touched here; the pages around it are handled by the scroll
        // effect below.
        val actualIndex = pagerState.currentPage % pageCount
        val centerBannerId = currentIdSelector(actualIndex)
        // Null when the centered banner is not a video, which makes the PREPARED check fail, so
        // nothing happens.
        val state = videoStates[centerBannerId]
        if (state?.playbackState == PlaybackState.PREPARED) {
            // Lifecycle events other than ON_RESUME and ON_PAUSE leave playback as it is.
            if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                if (!state.playerState.isPlaying) {
                    state.playerState.play()
                }
            } else if (lifecycleEvent == Lifecycle.Event.ON_PAUSE) {
                // The isPlaying guards on both sides keep play and pause from being called twice.
                if (state.playerState.isPlaying) {
                    state.playerState.pause()
                }
            }
        }
    }

    // 페이지 변경 시에도 재생 상태 동기화
    LaunchedEffect(pagerState, pagerState.isScrollInProgress) {
        // The effect also restarts when scrolling begins, but this check makes that run a no-op,
        // so all work happens once the pager settles.
        if (!pagerState.isScrollInProgress) {
            val actualIndex = pagerState.currentPage % pageCount
            // The centered banner's id is the only one allowed to play; every other prepared video
            // is paused.
            val centerBannerId = currentIdSelector(actualIndex)

            // Entries not yet PREPARED are skipped here; the onPlaybackStateChanged callback
            // starts the current page's video when it gets there.
            videoStates.forEach { id, state ->
                if (state.playbackState == PlaybackState.PREPARED) {
                    if (id == centerBannerId) {
                        // Starts the centered video only if it is not already playing.
                        if (!state.playerState.isPlaying) {
                            state.playerState.play()
                        }
                    } else {
                        // Pauses any other prepared video that is still playing, so at most the
                        // centered one keeps playing after a swipe.
                        if (state.playerState.isPlaying) {
                            state.playerState.pause()
                        }
                    }
                }
            }
        }
    }
}
