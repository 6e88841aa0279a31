/*
 * Shows a splash screen and hands startup to a view model, reacting to what it emits. onCreate
 * sets the layout and subscribes to the view model's streams. A splash source draws a default,
 * global or custom logo, promotional image and background. An agreement signal opens the
 * extra-agreements screen, whose result resumes startup. A boot-completed signal starts home plus
 * any deep-link intents as one task stack, then finishes this activity.
 */
package com.kakao.t.presentation.view.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import base.ui.BaseActivity
import com.kakao.platform.presentation.view.activity.ExtraAgreementsActivity
import com.kakao.t.common.intent.CallNavigator
import app.koin4.KoinAware
import com.kakao.t.core.ui.navigation.Navigator
import com.kakao.t.data.api.model.Splash
import analytics2.ScreenTrackable
import com.kakao.t.presentation.contract.SplashSource
import com.kakao.t.presentation.viewmodel.SplashViewModel
import com.kakao.taxi.R
import com.squareup.picasso.Picasso
import app.rx.IntentExtras
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import com.kakao.platform.presentation.presenter.ExtraAgreementsViewModel.AgreementType

class SplashActivity : BaseActivity(), ScreenTrackable, KoinAware {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    var mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * The factory builds SplashViewModel with a dependency resolved from Koin through get(), so
     * the view model survives configuration changes.
     */
    private val viewModel: SplashViewModel by viewModels {
        viewModelFactory { initializer { SplashViewModel(get()) } }
    }

    /**
     * Koin receives this activity as a parameter, so the navigator can start screens from it and
     * close it.
     */
    private val navigator: Navigator by inject {
        parametersOf(this)
    }

    private val imageLoader: Picasso by lazy { Picasso.get() }

    /**
     * Read through the IntentExtras boolean delegate from the launching intent, then passed on to
     * home as ARG_FROM_LAUNCHER.
     */
    private val Intent.fromLauncher by IntentExtras.boolean()

    // 홈_스플래시
    override val screenName: String = "\ud648_\uc2a4\ud50c\ub798\uc2dc"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before observers run, because renderSplash looks up the logo and
        // promotional_image views by id.
        setContentView(R.layout.home_splash)

        observeViewModel()

        // Clears every notification this app has posted whenever the splash is created.
        NotificationManagerCompat.from(this).cancelAll()

        viewModel.navigateToLiveEvent.observe(this) { navigator.navigateTo(it) }
        viewModel.navigateCloseLiveEvent.observe(this) { navigator.close() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Startup resumes on any result code from the agreements screen, so cancelling it
            // still continues.
            ACTIVITY_REQ_EXTRA_AGREEMENT ->
                viewModel.continueStartUpAfterServiceAgreement()
            else ->
                super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun observeViewModel() = viewModel.run {

        splashLoaded().observe(this@SplashActivity) { renderSplash(it) }

        bootCompleted().observe(this@SplashActivity) {
            // The same slide_stop animation is used for enter and exit, so the splash is replaced
            // without a visible slide.
            overridePendingTransition(R.anim.slide_stop, R.anim.slide_stop)

            val deepLinkIntent = viewModel.pluginDeepLinkIntent
            // Home is added first and each deep-link intent after it, so the last deep link is on
            // top and Back walks down to home. With no deep links only home starts.
            TaskStackBuilder.create(this@SplashActivity).apply {
                addNextIntent(CallNavigator.home(this@SplashActivity).apply { putExtra(ARG_FROM_LAUNCHER, this@SplashActivity.intent.fromLauncher) })
                for (intent in deepLinkIntent) addNextIntent(intent)
                startActivities()
            }

            // The splash is finished so it is not left in the back stack under home.
            finish()
        }

        agreementNeeded().observe(this@SplashActivity) {
            // Opened for a result so onActivityResult can match ACTIVITY_REQ_EXTRA_AGREEMENT and
            // continue startup.
            startActivityForResult(ExtraAgreementsActivity.newIntent(this@SplashActivity, true, AgreementType.StartUp), ACTIVITY_REQ_EXTRA_AGREEMENT)
        }
    }

    private fun renderSplash(splash: SplashSource) {
        when (splash) {
            SplashSource.Default -> renderSplashImages(logoUrl = appResImage(R.drawable.logo_t),
                promotionalImage = null,
                backgroundColor = ContextCompat.getColor(this, R.color.base1))
            SplashSource.Global -> renderSplashImages(logoUrl = appResImage(R.drawable.im_t_2019_global),
                promotionalImage = appResImage(R.drawable.img_global_splash_and) to Splash.Align.MATCH,
                backgroundColor = Color.parseColor("#0055AE"))
            is SplashSource.Custom -> renderSplashImages(logoUrl = splash.logo,
                promotionalImage = splash.image,
                backgroundColor = splash.backgroundColor)
        }
    }

    private fun appResImage(@DrawableRes resId: Int): String {
        return "android.resource://$packageName/$resId"
    }

    private fun renderSplashImages(logoUrl: String, promotionalImage: Pair<String, Splash.Align>?, @ColorInt backgroundColor: Int) {
        imageLoader.load(logoUrl)
            .error(R.drawable.logo_t)
            .into(findViewById<ImageView>(R.id.logo)!!)
        // With a null pair, as for the Default source, the promotional view keeps its layout
        // values and is never loaded.
        promotionalImage?.let { (imageSrc, align) ->
            findViewById<ImageView>(R.id.promotional_image)!!.also { imageView ->
                val params = (imageView.layoutParams as ConstraintLayout.LayoutParams).alignPromotionalImage(align)
                imageView.layoutParams = params
                imageView.scaleType = when (align) {
                    Splash.Align.TOP, Splash.Align.BOTTOM, Splash.Align.MIDDLE -> ImageView.ScaleType.FIT_CENTER
                    Splash.Align.MATCH -> ImageView.ScaleType.CENTER_CROP
                }
                imageLoader.load(imageSrc)
                    .error(R.color.transparent)
                    .into(imageView)
            }
        }
        // A white color leaves the theme's window background unchanged. Any other value replaces
        // it with a solid ColorDrawable.
        if (backgroundColor != Color.WHITE) {
            window.setBackgroundDrawable(ColorDrawable(backgroundColor))
        }
    }

    /**
     * Edits these params in place and returns them. TOP and BOTTOM constrain the start to the
     * parent, and BOTTOM also the end. MIDDLE constrains only the end. All three wrap the width.
     */
    private fun ConstraintLayout.LayoutParams.alignPromotionalImage(align: Splash.Align) = apply {
        when (align) {
            Splash.Align.TOP -> {
                startToStart = PARENT_ID
                endToEnd = UNSET
                width = WRAP_CONTENT
            }
            Splash.Align.MIDDLE -> {
                startToStart = UNSET
                endToEnd = PARENT_ID
                width = WRAP_CONTENT
            }
            Splash.Align.BOTTOM -> {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                width = WRAP_CONTENT
            }
            Splash.Align.MATCH -> {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                // In ConstraintLayout, a width of 0 means match constraints, so the image spans
                // from the parent's start to its end.
                width = 0
            }
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to tell the agreements result apart from other results,
         * which go to super.
         */
        private const val ACTIVITY_REQ_EXTRA_AGREEMENT = 100

        private const val ARG_FROM_LAUNCHER = "from_launcher"
    }
}
