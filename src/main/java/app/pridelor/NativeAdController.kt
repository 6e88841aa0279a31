/*
 * Loads native ads through NativeAdLoader and shows the first one returned inside a
 * caller-supplied ViewGroup, inflating a fresh BizBoardItemBinding each time. One initFenvoVo
 * overload must run first, because it sets the lifecycleOwner and adLoader that loading depends
 * on. Results reach the caller only once the owner is resumed, and the previously bound ad is
 * unbound before the new one takes its place. The error callback gets the loader's error code, -1
 * for an empty result, or -9999 when inflating or binding throws.
 */
package app.pridelor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.databinding3.BizBoardItemBinding
import ads.fenvovo.FenvoVoController
import com.kakao.fenvovo.ads.media.NativeAdBinder
import com.kakao.fenvovo.ads.media.NativeAdLayout
import com.kakao.fenvovo.ads.media.NativeAdLoader
import kotlinx.coroutines.launch
import timber.log.Timber

open class NativeAdController : FenvoVoController {

    /**
     * Set only by the initFenvoVo overloads; the private setter keeps subclasses from replacing
     * it.
     */
    protected var adLoader: NativeAdLoader? = null
        private set
    /**
     * Holds the ad currently bound to the view so it can be unbound when the next load replaces
     * it.
     */
    protected var adBinder: NativeAdBinder? = null

    private fun loadAds(
        count: Int,
        onLoaded: (binders: List<NativeAdBinder>) -> Unit,
        onError: (errorCode: Int) -> Unit
    ) {
        // Nothing is loaded, and neither callback runs, until an initFenvoVo overload has set
        // adLoader.
        adLoader?.load(
            count,
            object : NativeAdLoader.AdLoadListener {
                override fun onAdLoaded(loader: NativeAdLoader, binders: List<NativeAdBinder>) {
                    onLoaded(binders)
                }

                override fun onAdLoadError(loader: NativeAdLoader, errorCode: Int) {
                    onError(errorCode)
                }
            }
        )
    }

    override fun loadFenvoVoMediaView(
        count: Int,
        viewGroup: ViewGroup,
        success: () -> Unit,
        error: (errorCode: Int) -> Unit,
        onAdClicked: (() -> Unit)?
    ) {
        loadAds(count, { binders ->
            adLoader?.also {
                // When the owner is already destroyed, nothing is delivered: neither success nor
                // error runs.
                if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    lifecycleOwner.lifecycleScope.launch {
                        // Suspends until the owner is RESUMED, so views are changed only while it
                        // is in the foreground.
                        lifecycleOwner.lifecycle.withResumed {
                            try {
                                if (binders.isEmpty()) {
                                    error(-1)
                                } else {
                                    // Only the first binder is shown, even when count asked for
                                    // more.
                                    with(binders.first()) {
                                        adBinder?.unbind()
                                        val binding = BizBoardItemBinding.inflate(
                                            LayoutInflater.from(viewGroup.context),
                                            viewGroup,
                                            false
                                        ).apply {
                                            // The container is cleared, so it holds at most this
                                            // one ad view.
                                            viewGroup.removeAllViews()
                                            viewGroup.addView(root)
                                            val nativeAdLayout = NativeAdLayout.Builder(viewGroup)
                                                .setContainerViewClickable(true)
                                                .setMediaAdView(mavFenvovoContainer)
                                                .setAdInfoIconView(adInfoIcon)
                                                .build()
                                            // Recorded before bind so that a later load can unbind
                                            // this ad.
                                            adBinder = this@with
                                            onAdClicked?.let { clicked ->
                                                this@with.setAdClickListener(object : NativeAdBinder.AdClickListener {
                                                    override fun onAdClicked(binder: NativeAdBinder) {
                                                        clicked()
                                                    }
                                                })
                                            }
                                            // success runs only after bind returns; any exception
                                            // thrown here or during inflation is caught below and
                                            // reported as -9999.
                                            this@with.bind(nativeAdLayout)
                                            success()
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                Timber.e(e)
                                error(-9999)
                            }
                        }
                    }
                }
            }
        }, { errorCode ->
            lifecycleOwner.lifecycle.coroutineScope.launchWhenResumed {
                // Load errors are also held back until the owner is resumed.
                error(errorCode)
            }
        })
    }

    override fun initFenvoVo(activity: FragmentActivity, clientId: String) {
        lifecycleOwner = activity
        adLoader = NativeAdLoader(activity, clientId)
    }

    override fun initFenvoVo(fragment: Fragment, clientId: String) {
        // The fragment's view lifecycle is used, so this needs the fragment's view to exist, and
        // delivery stops when that view is destroyed.
        lifecycleOwner = fragment.viewLifecycleOwner
        adLoader = NativeAdLoader(fragment, clientId)
    }

    override fun initFenvoVo(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        clientId: String
    ) {
        this.lifecycleOwner = lifecycleOwner
        adLoader = NativeAdLoader(context, lifecycleOwner, clientId)
    }

    /**
     * Reading this before any initFenvoVo call throws, but loadFenvoVoMediaView reads it only
     * after a load, which needs adLoader, which is set alongside it.
     */
    protected lateinit var lifecycleOwner: LifecycleOwner
}
