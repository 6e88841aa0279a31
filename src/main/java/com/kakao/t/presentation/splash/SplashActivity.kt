/*
 * Shows the launch splash screen while a view model decides where startup goes next, and then
 * routes the user on. The activity observes two LiveData streams from that view model: one picks
 * which splash variant to draw, and the other carries the action that ends the splash. Startup
 * variants are a bundled Lottie animation, a fixed roaming template, or a remote template with a
 * still image, an animated image or a muted looping-free video played by ExoPlayer. A remote or
 * roaming splash also paints the window background. The one ExoPlayer instance lives in an
 * activity field so it can be released when the view is rebuilt or the activity is destroyed.
 */
package com.kakao.t.presentation.splash

import app.rx.isFinishingOrDestroyed
import app.identity.AgreementsContract
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.NotificationManagerCompat
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import base.ui.BaseActivity
import app.location5.BuildInfo
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.imageLoader
import coil.request.CachePolicy
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.kakao.t.presentation.error.ServiceFailureActivity
import com.kakao.t.presentation.login.LoginActivity
import com.kakao.t.presentation.network.NetworkErrorActivity
import com.kakao.t.presentation.splash.SplashViewModel.SplashAction
import app.renbeza.setRenbezaContent
import app.koin4.KoinAware
import app.ui.util.startActivitiesCompat
import app.ui.util.toast
import kotlinx.coroutines.launch
import analytics2.ScreenTrackable
import app.annotation.TypeMarker
import app.media2.splashMediaSourceFactory
import app.capture.CaptureMode as SplashType
import app.navigation.Navigation
import notification5.NotificationHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.kakao.taxi.R
import unnamed.RenbezaTheme as AppTheme
import kotlin.math.min

@TypeMarker
class SplashActivity : BaseActivity(), ScreenTrackable, KoinAware {

    /**
     * Screen name reported through ScreenTrackable for analytics.
     */
    override val screenName: String = "홈_스플래시"

    /**
     * Koin-provided view model; it supplies the splash source, the action stream, the plugin deep
     * link intent and the post-agreement resume call.
     */
    private val viewModel: SplashViewModel by viewModel()

    /**
     * Build info, read only to decide whether the white-background developer toast is shown.
     */
    private val buildInfo: BuildInfo by inject()

    /**
     * Enabled from the start and registered in onCreate, so it swallows every back press and the
     * user cannot leave the splash before an action routes them.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // do nothing
        }
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED; launching later from a composable would be too late to
     * register.
     */
    private val agreementLauncher =
        registerForActivityResult(AgreementsContract()) { onAgreementResult(it) }

    /**
     * Player created by splashVideoViewFactory; the activity owns it and is the only place that
     * releases it.
     */
    private var splashPlayer: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Transparent status bar and a colored navigation bar, both with light icons, let the
        // splash draw behind the system bars; the composables add systemBarsPadding so logos stay
        // clear of them.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(getColor(R.color.splash_navigation_bar)),
        )

        setRenbezaContent {
            SplashScreen(viewModel, buildInfo)
        }

        // Bound to this activity's lifecycle, so the callback is removed automatically when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        // Clears every notification this app has posted each time the splash starts.
        NotificationManagerCompat.from(this).cancelAll()

        NotificationHelper.registerNotification(this)
    }

    override fun onDestroy() {
        // Release before super and clear the field so the player's decoder and network resources
        // are freed and no later code reuses a released player.
        splashPlayer?.release()
        splashPlayer = null
        super.onDestroy()
    }

    /**
     * The result is not inspected; whatever the agreement screen returns, startup is resumed
     * through the view model.
     */
    private fun onAgreementResult(result: AgreementsContract.AgreementResult) {
        viewModel.continueStartUpAfterServiceAgreement()
    }

    private fun handleAction(action: SplashAction) {
        // Actions can still arrive after finish() or during teardown; starting activities then
        // would open screens for a splash that is already gone.
        if (isFinishingOrDestroyed()) return

        when (action) {
            // Normal end of startup: open home, plus the plugin deep link intent appended after
            // it, then close the splash.
            SplashAction.COMPLETED -> {
                val slideStop = R.anim.slide_stop
                // The same animation resource is used for both enter and exit so the transition
                // out of the splash uses slide_stop instead of the default animation.
                overridePendingTransition(slideStop, slideStop)
                val pluginDeepLinkIntent = viewModel.pluginDeepLinkIntent
                startActivitiesCompat(arrayOf(Navigation.home(this)) + pluginDeepLinkIntent)
                finish()
            }

            SplashAction.LOGIN -> {
                // NEW_TASK with CLEAR_TASK removes every activity in the task, this splash
                // included, so login becomes the task root and back cannot return here.
                startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            }

            // Opens the service agreement screen; its result comes back through agreementLauncher
            // into onAgreementResult.
            SplashAction.EXTRA_AGREEMENT -> agreementLauncher.launch(
                AgreementsContract.AgreementsArgs(AgreementsContract.AgreementsArgs.AgreementType.Service, false),
            )
            // Network and service errors open their own screens without finishing the splash, so
            // the splash stays underneath them.
            SplashAction.NETWORK_ERROR -> startActivity(NetworkErrorActivity.newIntent(this))
            SplashAction.SERVICE_FAILURE -> startActivity(ServiceFailureActivity.newIntent(this))
            SplashAction.CLOSE -> finish()
            else -> Unit
        }
    }

    @Composable
    private fun SplashScreen(
        viewModel: SplashViewModel,
        buildInfo: BuildInfo,
    ) {
        // Before the first emission splashSource is null, which falls through to the else branch
        // below.
        val splashSource by viewModel.splashLoaded().observeAsState()
        val action by viewModel.splashAction.observeAsState()

        // This runs once each time action changes to a new value, so recompositions do not
        // deliver the same action again. The isFinishingOrDestroyed check in handleAction drops it
        // once finish() has been called.
        LaunchedEffect(action) {
            action?.let {
                handleAction(it)
            }
        }

        // Chooses a layout per source; each branch after the default one also sets the window
        // background before composing.
        when (val source = splashSource) {
            SplashSource.DefaultSource ->
                DefaultSplashScreen(
                    Modifier
                        .systemBarsPadding()
                        .navigationBarsPadding(),
                )

            SplashSource.RoamingSource -> {
                // Roaming always uses a fixed background color and two bundled drawables, loaded
                // through android.resource URIs so they go through the same painter path as remote
                // images.
                applyBackground(Color.parseColor("#0055AE"), buildInfo)
                TemplateSplashScreen(
                    logo = getResourceUri(R.drawable.splash_default_logo_white),
                    modifier = Modifier
                        .systemBarsPadding()
                        .navigationBarsPadding(),
                    image = getResourceUri(R.drawable.img_global_splash_and),
                )
            }

            is SplashSource.RemoteSource -> {
                // A null backgroundColor leaves the window background unchanged, because
                // applyBackground returns early.
                applyBackground(source.backgroundColor, buildInfo)
                // STILL_IMAGE and MOTION share TemplateSplashScreen and differ only in splashType
                // and the optional title image; VIDEO switches to the video layout; any other type
                // draws nothing beyond the background.
                when (source.splashType) {
                    SplashType.STILL_IMAGE ->
                        TemplateSplashScreen(
                            logo = source.logo,
                            modifier = Modifier
                                .systemBarsPadding()
                                .navigationBarsPadding(),
                            image = source.image.orEmpty(),
                        )

                    SplashType.MOTION ->
                        TemplateSplashScreen(
                            logo = source.logo,
                            modifier = Modifier
                                .systemBarsPadding()
                                .navigationBarsPadding(),
                            image = source.image.orEmpty(),
                            titleImage = source.titleImage,
                            splashType = source.splashType,
                        )
                    SplashType.VIDEO ->
                        TemplateSplashVideoScreen(
                            logo = source.logo,
                            video = source.video,
                            modifier = Modifier
                                .systemBarsPadding()
                                .navigationBarsPadding(),
                            backgroundColor = source.backgroundColor,
                        )

                    else -> Unit
                }
            }

            else -> DefaultSplashScreen()
        }
    }

    /**
     * Called from composition, so it runs again on each recomposition of a remote or roaming
     * branch; setting the same drawable again has no visible effect.
     */
    private fun applyBackground(color: Int?, buildInfo: BuildInfo) {
        color ?: return

        // Only opaque white (0xFFFFFFFF) on a build with the developer tool enabled triggers the
        // warning toast asking to check the splash on older app versions.
        if (color == 0xFFFFFFFF.toInt() && buildInfo.isDevtoolEnabled) {
            toast("v5.4.0 미만 버전에서는 배경이 흰색(FFFFFF)이 정상적으로 노출되지 않을 수 있습니다.\n하위 버전에서도 확인 부탁드립니다.")
        }

        // The window background shows behind the Compose content and the transparent status bar,
        // so the whole screen takes the splash color.
        window.setBackgroundDrawable(ColorDrawable(color))
    }

    private fun getResourceUri(resId: Int): String = "android.resource://" + packageName + "/" + resId

    @Composable
    private fun DefaultSplashScreen(modifier: Modifier = Modifier) {
        // The composition is null until the raw resource is parsed; the LaunchedEffect below keys
        // on it so it runs again once parsing finishes.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.splash))
        val progress = rememberLottieAnimatable()

        LaunchedEffect(composition) {
            progress.animate(composition)
        }

        // The single weighted box fills the whole column, centering the animation on screen.
        Column(modifier = modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                LottieAnimation(composition = composition)
            }
        }
    }

    /**
     * Logo centered in the space left over, with the template image at the bottom of the column; a
     * splashType other than STILL_IMAGE or MOTION shows only the logo.
     */
    @Composable
    private fun TemplateSplashScreen(
        logo: String?,
        modifier: Modifier = Modifier,
        image: String = "",
        titleImage: String? = null,
        splashType: SplashType = SplashType.STILL_IMAGE,
    ) {
        // Remote logo when given, bundled logo otherwise
        val logoPainter =
            if (logo != null) {
                rememberAsyncImagePainter(logo)
            } else {
                painterResource(R.drawable.logo_t)
            }

        // Bottom arrangement plus the weighted logo box means the logo box takes all height the
        // bottom image does not use.
        Column(modifier = modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom) {
            Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                Image(
                    painter = logoPainter,
                    contentDescription = "로고이미지",
                    modifier = Modifier
                        .width(280.dp)
                        .height(132.dp)
                        .align(Alignment.Center),
                )
            }

            if (splashType == SplashType.STILL_IMAGE) {
                RenderSplashImage(image)
            } else if (splashType == SplashType.MOTION) {
                RenderSplashMotionImage(image, titleImage)
            }
        }
    }

    @Composable
    private fun RenderSplashImage(url: String) {
        // A copy of the app image loader with memory caching turned off, so a changed remote image
        // at the same URL is not served from memory.
        val noCacheImageLoader = imageLoader.newBuilder().memoryCachePolicy(CachePolicy.DISABLED).build()
        val displayMetrics = Resources.getSystem().displayMetrics
        // Screen height in dp from the system display metrics; for example 2400 px at density 3
        // gives 800 dp.
        val heightDp = displayMetrics.heightPixels / displayMetrics.density
        // 45 percent of screen height: 800 dp gives 360 dp, which heightIn then caps at 285 dp, so
        // tall screens all get a 285 dp image area.
        val imageHeight = (heightDp * 0.45).dp

        Box(
            modifier = Modifier
                .heightIn(max = 285.dp)
                .height(imageHeight)
                .fillMaxHeight(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // FillHeight scales the image to the box height and centers it at the bottom, so wide
            // images are cut at the sides instead of shrinking.
            Image(
                painter = rememberAsyncImagePainter(
                    model = url,
                    imageLoader = noCacheImageLoader,
                    contentScale = ContentScale.Crop,
                ),
                contentDescription = "스플래시_이미지",
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                contentScale = ContentScale.FillHeight,
            )
        }
    }

    /**
     * Image grows from 90 percent to full size once loaded, with the optional title image drawn
     * above its bottom edge; the url parameter is the main image and image is the title.
     */
    @Composable
    fun RenderSplashMotionImage(url: String, image: String?, modifier: Modifier = Modifier) {
        val noCacheImageLoader = imageLoader.newBuilder().memoryCachePolicy(CachePolicy.DISABLED).build()
        val displayMetrics = Resources.getSystem().displayMetrics
        val heightDp = displayMetrics.heightPixels / displayMetrics.density
        // Remembered so the scale survives recomposition; recreating it would restart the image at
        // 90 percent on every recomposition.
        val scaleFactor = remember { Animatable(0.9f) }
        val scope = rememberCoroutineScope()
        val maxHeight = 360f
        // Half the screen height in dp, capped at maxHeight: an 800 dp screen gives 400, so the
        // outer box is 360 dp tall.
        val imageHeight = heightDp * 0.5

        Box(
            modifier = Modifier
                .heightIn(max = maxHeight.dp)
                .height(imageHeight.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Grows from 90% to full height once the image has loaded
            Box(
                modifier = Modifier
                    .height(minOf((imageHeight * scaleFactor.value).dp, (scaleFactor.value * maxHeight).dp))
                    .heightIn(max = (maxHeight * scaleFactor.value).dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // Until onSuccess fires the scale stays 0.9; with 400 dp available and maxHeight
                // 360 the inner box is min(360, 324) = 324 dp, growing to min(400, 360) = 360 dp
                // at scale 1.
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillHeight,
                    onSuccess = {
                        scope.launch {
                            // Runs in the remembered scope because onSuccess is not a suspend
                            // context; the ease-in-out curve takes two seconds to reach full size.
                            scaleFactor.animateTo(
                                targetValue = 1f,
                                animationSpec = tween(
                                    durationMillis = 2000,
                                    easing = CubicBezierEasing(0.37f, 0f, 0.63f, 1.0f),
                                ),
                            )
                        }
                    },
                )

                if (image != null) {
                    // The negative offset lifts the 40 dp title image so its bottom sits 40 dp
                    // above the bottom of the main image.
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = image,
                            imageLoader = noCacheImageLoader,
                            contentScale = ContentScale.Crop,
                        ),
                        contentDescription = "스플래시_이미지_타이틀",
                        modifier = Modifier
                            .height(40.dp)
                            .offset(y = (-40).dp),
                    )
                }
            }
        }
    }

    /**
     * Logo on top and a 16:9 muted video at the bottom, with gradient overlays that blend the
     * video's top edge and, on wide screens, its side edges into the background color.
     */
    @Composable
    fun TemplateSplashVideoScreen(
        logo: String?,
        video: String?,
        modifier: Modifier = Modifier,
        backgroundColor: Int? = null,
    ) {
        val displayMetrics = Resources.getSystem().displayMetrics
        val heightPixels = displayMetrics.heightPixels.toFloat()
        val density = displayMetrics.density
        val widthDp = displayMetrics.widthPixels / density
        // Video height is half the screen height in dp, but never more than 360: an 800 dp tall
        // screen gives 360, a 600 dp one gives 300.
        val videoHeight = min(360f, heightPixels / density / 2)
        // Width keeps 16:9 from that height, so 360 dp tall means 640 dp wide.
        val videoWidth = 16 * videoHeight / 9
        // True when the screen is wider than the video; for example, a 360 dp wide phone with a
        // 640 dp video is false, so the video overflows and its edges are cropped by the screen
        // instead of faded.
        val isLargeDevice = widthDp > 640f || widthDp > videoWidth
        // Falls back to the theme's primary1 color when the remote source gives no background
        // color.
        val videoBackgroundColor =
            backgroundColor ?: AppTheme.colors.primary1.toArgb()

        Column(modifier = modifier.fillMaxSize()) {
            Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Unlike TemplateSplashScreen, a null logo is passed straight to the painter, with
                // no bundled fallback.
                Image(
                    painter = rememberAsyncImagePainter(logo),
                    contentDescription = "로고이미지",
                    modifier = Modifier
                        .width(280.dp)
                        .height(102.dp)
                        .align(Alignment.Center),
                )
            }

            // Bottom-center alignment puts the video and every overlay box at the bottom of this
            // box; the offsets below are measured from that position.
            Box(modifier = Modifier.height(videoHeight.dp), contentAlignment = Alignment.BottomCenter) {
                // The factory runs when the view is created, which is where the player is built
                // and stored in splashPlayer.
                AndroidView(
                    factory = splashVideoViewFactory(
                        videoBackgroundColor,
                        video,
                        videoWidth,
                        displayMetrics,
                        videoHeight,
                        widthDp,
                    ),
                    modifier = Modifier.width(videoWidth.dp),
                )

                // Fades the top of the video into the background color
                Box(
                    modifier = Modifier
                        .width(widthDp.dp)
                        .height((videoHeight / 3).dp)
                        .offset(y = (-videoHeight / 3 * 2).dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    ComposeColor(videoBackgroundColor).copy(alpha = 1f),
                                    ComposeColor(videoBackgroundColor).copy(alpha = 0f),
                                ),
                            ),
                        ),
                )

                if (isLargeDevice) {
                    // Fades the left and right edges of the video into the background color
                    val leftOffset = -videoWidth / 2 + 40
                    // Video 640 dp wide gives leftOffset -280: an 80 dp box centered 280 dp left
                    // of center covers the video's leftmost 80 dp, from -320 to -240.
                    Box(
                        modifier = Modifier
                            .width(80.dp)
                            .height(videoWidth.dp)
                            .offset(x = leftOffset.dp)
                            .background(
                                Brush.horizontalGradient(
                                    listOf(
                                        ComposeColor(videoBackgroundColor).copy(alpha = 1f),
                                        ComposeColor(videoBackgroundColor).copy(alpha = 0f),
                                    ),
                                ),
                            ),
                    )
                    // Same strip again at half strength, stacked over the first to deepen the fade
                    // at the left edge.
                    Box(
                        modifier = Modifier
                            .width(80.dp)
                            .height(videoWidth.dp)
                            .offset(x = leftOffset.dp)
                            .background(
                                Brush.horizontalGradient(
                                    listOf(
                                        ComposeColor(videoBackgroundColor).copy(alpha = 0.5f),
                                        ComposeColor(videoBackgroundColor).copy(alpha = 0f),
                                    ),
                                ),
                            ),
                    )
                    // Mirror of leftOffset; for a 640 dp video it is +280, covering the video's
                    // rightmost 80 dp.
                    val rightOffset = videoWidth / 2 - 40
                    Box(
                        modifier = Modifier
                            .width(80.dp)
                            .height(videoWidth.dp)
                            .offset(x = rightOffset.dp)
                            .background(
                                Brush.horizontalGradient(
                                    listOf(
                                        ComposeColor(videoBackgroundColor).copy(alpha = 0f),
                                        ComposeColor(videoBackgroundColor).copy(alpha = 1f),
                                    ),
                                ),
                            ),
                    )
                    // Second half-strength layer on the right, matching the left side.
                    Box(
                        modifier = Modifier
                            .width(80.dp)
                            .height(videoWidth.dp)
                            .offset(x = rightOffset.dp)
                            .background(
                                Brush.horizontalGradient(
                                    listOf(
                                        ComposeColor(videoBackgroundColor).copy(alpha = 0f),
                                        ComposeColor(videoBackgroundColor).copy(alpha = 0.5f),
                                    ),
                                ),
                            ),
                    )
                }
            }
        }
    }

    // Video Background View.
    private fun splashVideoViewFactory(
        videoBackgroundColor: Int,
        videoUrl: String?,
        splashVideoWidth: Float,
        displayMetrics: DisplayMetrics,
        splashVideoHeight: Float,
        screenWidth: Float,
    ): (Context) -> View = { context ->
        val mediaSourceFactory = context.splashMediaSourceFactory()

        val xOffset =
            if (screenWidth - splashVideoWidth >= 0f) {
                0f
            } else {
                ((screenWidth - splashVideoWidth) / 2)
            }

        val playerView =
            PlayerView(context).apply {
                // The shutter shows until the first frame renders; using the background color
                // keeps that area matching the screen instead of showing black.
                setShutterBackgroundColor(videoBackgroundColor)
                // FIXED_HEIGHT keeps the video height fixed and lets the width follow the video's
                // aspect ratio.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                useController = false
            }

        val videoUri = Uri.parse(videoUrl)
        val player =
            ExoPlayer
                .Builder(applicationContext)
                .setMediaSourceFactory(mediaSourceFactory)
                .build()
                .apply {
                    // Playback starts on its own once prepared because playWhenReady is set; there
                    // is no controller to start it.
                    setMediaItem(MediaItem.fromUri(videoUri))
                    prepare()
                    playWhenReady = true
                }
        player.volume = 0f // Do not assign sound.
        playerView.player = player
        splashPlayer?.release()
        splashPlayer = player

        val frameLayout = AspectRatioFrameLayout(context)
        frameLayout.addView(
            playerView,
            (splashVideoWidth * displayMetrics.density).toInt(),
            (splashVideoHeight * displayMetrics.density).toInt(),
        )
        frameLayout.translationX = xOffset * displayMetrics.density

        frameLayout
    }
}
