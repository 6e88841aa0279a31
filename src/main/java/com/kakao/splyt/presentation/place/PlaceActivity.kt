/*
 * Runs a place search screen in one of two modes, origin or destination, chosen by a boolean
 * intent extra that also goes to the view model and the list adapter. The view model drives the
 * screen through LiveData commands observed here. Loading toggles a progress dialog, a new place
 * list sets which of the empty, result, list and history views show, and a distance check asks the
 * user before selecting again. The map picker and history screens are started for a result: a
 * successful pick finishes this screen, and a successful history edit asks the view model to show
 * history again.
 */
package com.kakao.splyt.presentation.place

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope


import coil.ImageLoader
import coil.request.ImageRequest

import com.kakao.splyt.base.SplytBaseActivity
import com.kakao.splyt.domain.model.Place
import com.kakao.splyt.domain.model.Point
import com.kakao.splyt.presentation.picker.PickerActivity
import com.kakao.splyt.presentation.place.history.PlaceHistoryActivity

import app.config.ServerUrls as GatewayConfig

import databinding.PlaceBinding

import app.rx.IntentExtras as IntentDelegates

import app.dialog.ImageSource
import app.dialog.standardDialog

import app.keyboard.dpToPx

import app.ui.util.dismissSafely
import app.ui.util.hideKeyboard
import app.ui.util.progressDialog
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toast

import okhttp3.OkHttpClient

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import placesearch.PlaceAdapter
import placesearch.PlaceViewModel

import com.kakao.taxi.R

import tracking.PageViewTrackable
import analytics2.ScreenType

internal class PlaceActivity : SplytBaseActivity(), PageViewTrackable {

    /**
     * Boolean extra of the launching intent, read through a delegate; it sets the screen name, the
     * toolbar layout, the view model parameter and the flag passed on to both child screens.
     */
    private val Intent.destination: Boolean by IntentDelegates.boolean()

    private val gatewayConfig: GatewayConfig by inject()
    private val okHttpClient: OkHttpClient by inject()

    private val binding: PlaceBinding by lazy {
        PlaceBinding.inflate(layoutInflater, null, false)
    }

    /**
     * The mode flag goes in as a Koin parameter, so the view model is built for origin or
     * destination.
     */
    private val viewModel: PlaceViewModel by viewModel(
        parameters = { parametersOf(intent.destination) }
    )

    /**
     * Built lazily on first use; its callbacks check a tapped place with its index, open the map
     * picker centred on a place's point, and load a map thumbnail into a row's image.
     */
    private val adapter by lazy {
        PlaceAdapter(
            intent.destination,
            { place, index ->
                viewModel.checkPlace(place, index)
            },
            {
                openPicker(it.point)
            },
            { place, view ->
                loadPlaceImage(place, view)
            }
        )
    }

    private val progressDialog: Dialog by lazy {
        progressDialog(this)
    }

    override fun getSupportingScreenTypes(): Set<ScreenType> =
        setOf(ScreenType.TIARA)

    /**
     * Returns one of two fixed screen names, picked by the destination flag.
     */
    override fun getScreenName(): String =
        if (intent.destination) "\ud574\uc678\uc5ec\ud589_\ub3c4\ucc29\uc9c0\uc124\uc815" else "\ud574\uc678\uc5ec\ud589_\ucd9c\ubc1c\uc9c0\uac80\uc0c9"

    override fun initDataBinding() {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }

    override fun initObserver() {
        viewModel.apply {
            // The isShowing checks mean that repeated true or false values neither show the dialog
            // twice nor dismiss one that is already closed.
            loadingCommand.observe(this@PlaceActivity, Observer {
                when (it) {
                    true -> {
                        if (!progressDialog.isShowing) {
                            progressDialog.showSafely()
                        }
                    }
                    false -> if (progressDialog.isShowing) progressDialog.dismissSafely()
                }
            })

            // Ends with RESULT_OK and no data intent.
            doneCommand.observe(this@PlaceActivity, Observer {
                setResult(Activity.RESULT_OK)
                finish()
            })

            navigationClickCommand.observe(this@PlaceActivity, Observer {
                onBackPressedDispatcher.onBackPressed()
            })

            fromMapCommand.observe(this@PlaceActivity, Observer {
                openPicker()
            })

            manageHistoryCommand.observe(this@PlaceActivity, Observer {
                val bundle = Bundle().apply {
                    putBoolean("destination", intent.destination)
                }

                // This local intent hides the activity's own intent from here on; the flag was
                // already copied into the bundle above.
                val intent = Intent(this@PlaceActivity, PlaceHistoryActivity::class.java).apply {
                    putExtras(bundle)
                }

                startActivityForResult(intent, REQUEST_CODE_MANAGE_HISTORY)
            })

            // For example, an empty list shows only the empty view; a blank keyword with results
            // shows the list and the history button; a keyword such as "cafe" with results shows
            // the list and the result header. The adapter is updated only for non-empty data, so
            // an empty result keeps the old rows in the hidden list.
            placeListLiveData.observe(this@PlaceActivity, Observer { (keyword, data) ->
                binding.empty.visibility = (if (data.isEmpty()) View.VISIBLE else View.GONE)
                binding.tvSearchResult.visibility = if (keyword.isNotEmpty() && data.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.list.visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE
                binding.manageHistory.visibility = if (keyword.isEmpty() && data.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                if (data.isNotEmpty()) {
                    adapter.set(keyword, data, viewModel.originLiveData.value)
                }
                this@PlaceActivity.hideKeyboard()
            })

            // Shows a toast and drops that place from the adapter's rows.
            invalidPlaceLiveData.observe(this@PlaceActivity, Observer { place ->
                this@PlaceActivity.toast(R.string.splyt_search_invalid_history)
                adapter.minus(place)
            })

            // select is called again with true only if the user agrees; the negative button just
            // closes the dialog.
            distanceCheckLiveData.observe(this@PlaceActivity, Observer { (place, index) ->
                standardDialog(this@PlaceActivity) {
                    icon(ImageSource.IconStyle.WarningIcon)
                    message(R.string.base_search_far_origin)
                    positiveButton {
                        text(R.string.base_yes)
                        onClick {
                            viewModel.select(place, index, true)
                        }
                    }
                    negativeButton {
                        text(R.string.base_no)
                    }
                }.showSafely()
            })
        }
    }

    override fun initView() {
        setContentView(binding.root)

        // The result header is hidden at once instead of waiting for the next list update.
        binding.clear.setThrottledOnClickListener {
            viewModel.clearSearchText()
            binding.tvSearchResult.visibility = View.GONE
        }
        // Every editor action starts a search; returning true consumes the event.
        binding.search.setOnEditorActionListener { _, _, _ ->
            viewModel.search()
            true
        }
        binding.list.adapter = adapter

        // The destination screen swaps the toolbar constraints for the destination layout
        val defaultSet = ConstraintSet()
        // The default set is cloned from the toolbar as inflated, before any change, so applying
        // it in origin mode leaves the toolbar as it is.
        defaultSet.clone(findViewById<ConstraintLayout>(R.id.search_toolbar))
        val destinationSet = ConstraintSet()
        destinationSet.clone(this, R.layout.splyt_toolbar_place_destination)

        (if (intent.destination) destinationSet else defaultSet)
            .applyTo(findViewById<ConstraintLayout>(R.id.search_toolbar))
    }

    private fun openPicker(point: Point? = null) {
        val bundle = Bundle().apply {
            putBoolean("destination", intent.destination)
            // The centre is added only when a point is given; opening from fromMapCommand passes
            // none.
            point?.let { putDoubleArray("center", doubleArrayOf(it.latitude, it.longitude)) }
        }

        val intent = Intent(this, PickerActivity::class.java).apply {
            putExtras(bundle)
        }

        startActivityForResult(intent, REQUEST_CODE_PICK_FROM_MAP)
    }

    private fun loadPlaceImage(place: Place, view: ImageView) {
        // The static map URL is built on the gateway base; a point at 37.5, 127.0 gives lat=37.5
        // and lng=127.0, with zoom level fixed at 15 and a size of 360 by 120 dp converted to
        // pixels.
        val uri = Uri.parse(gatewayConfig.gatewayUrl)
            .buildUpon()
            .appendEncodedPath("roaming/gmap/map")
            .appendQueryParameter("lat", place.point.latitude.toString())
            .appendQueryParameter("lng", place.point.longitude.toString())
            .appendQueryParameter("level", "15")
            .appendQueryParameter("width", dpToPx(360).toString())
            .appendQueryParameter("height", dpToPx(120).toString())
            .build()

        // The load waits until the activity is resumed, and the loader uses the injected
        // OkHttpClient for its network calls.
        lifecycleScope.launchWhenResumed {
            val imageLoader = ImageLoader(this@PlaceActivity)
                .newBuilder()
                .okHttpClient(okHttpClient)
                .build()

            val request = ImageRequest
                .Builder(this@PlaceActivity)
                .data(uri)
                .target(view)
                .build()

            imageLoader.execute(request)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other non-OK results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // A successful map pick closes this screen as well, without setting its own result
            // here.
            REQUEST_CODE_PICK_FROM_MAP -> finish()
            REQUEST_CODE_MANAGE_HISTORY -> viewModel.showHistory()
        }
    }

    private companion object {
        const val REQUEST_CODE_PICK_FROM_MAP = 0
        const val REQUEST_CODE_MANAGE_HISTORY = 1
    }
}
