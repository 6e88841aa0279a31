/*
 * Shows a captured photo for confirmation and uploads it for a trip. The capture screen is
 * launched on creation, on back press and on retry. A returned file is loaded into the image view
 * and passed to the view model, while any non-OK result cancels and closes this screen. Register
 * reads the trip ID and asks the view model to upload. The view model's live data then drives the
 * loading indicator and finishing with RESULT_OK.
 */
package com.kakao.bike.presentation.screen.util.altelio.confirm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.net.toFile
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.bike.databinding.ParkingPhotoConfirmBinding
import com.kakao.bike.presentation.base.BikeBaseActivity
import com.kakao.bike.presentation.screen.util.altelio.take.AlteLioTakeActivity
import com.kakao.bike.tracking.event.EventTracker
import com.squareup.picasso.Picasso
import app.rx.throttleSec
import androidx.activity.viewModels

class AlteLioConfirmActivity : BikeBaseActivity() {

    companion object {
        private const val EXTRA_TRIP_ID = "extra_trip_id"
        private const val EXTRA_NECESSARY_SCREEN = "extra_necessary_screen"

        fun getIntent(context: Context, tripID: Long, isNecessaryScreen: Boolean): Intent =
            Intent(context, AlteLioConfirmActivity::class.java)
                .putExtra(EXTRA_TRIP_ID, tripID)
                .putExtra(EXTRA_NECESSARY_SCREEN, isNecessaryScreen)
    }

    private val binding by lazy {
        ParkingPhotoConfirmBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<AlteLioConfirmViewModel>()

    /**
     * Defaults to false when the launching intent lacks the extra; it is forwarded unchanged to
     * the capture screen.
     */
    private val necessaryScreen by lazy {
        intent.getBooleanExtra(EXTRA_NECESSARY_SCREEN, false)
    }

    /**
     * Registered in a property initializer because the launcher must exist before the activity
     * starts. An OK result without a data URI leaves the current photo as it is. toFile throws for
     * URIs that are not file-scheme.
     */
    private val takePhotoLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.toFile()?.let {
                Picasso.get().load(it).fit().into(binding.image)
                viewModel.setAlteLioFile(it)
            } ?: return@registerForActivityResult
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return@registerForActivityResult
        }
    }

    private fun launchTakePhoto() {
        takePhotoLauncher.launch(AlteLioTakeActivity.getIntent(this, necessaryScreen))
    }

    /**
     * Back press reopens capture instead of leaving; the screen closes only when capture returns a
     * non-OK result or upload succeeds.
     */
    override fun onBackPressed() {
        launchTakePhoto()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        launchTakePhoto()

        viewModel.uploadSuccessLiveData.observe {
            if (it) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        viewModel.loadingLiveData.observe {
            when {
                it -> {
                    showLoading()
                }
                !it -> {
                    hideLoading()
                }
            }
        }

        binding.buttonRetry.clicks()
            .throttleSec(500L)
            .subscribe {
                launchTakePhoto()
            }
        binding.buttonRegister.clicks()
            .throttleSec(500L)
            .subscribe {
                // A missing trip ID reads as -1, which skips the upload, but the click is still
                // tracked below.
                intent.getLongExtra(EXTRA_TRIP_ID, -1).takeIf { it != -1L }?.let { tripID ->
                    viewModel.uploadAlteLio(tripID)
                }
                EventTracker.alteLioAddPhotoButtonClick()
            }
    }
}
