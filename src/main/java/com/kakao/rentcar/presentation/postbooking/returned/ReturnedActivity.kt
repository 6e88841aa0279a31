/*
 * Routes the user after a rental return: a completed booking starts a debt check in the view
 * model, and any other status goes straight to the home screen. Two async results in ReturnState
 * drive the rest. When debts exist they are collected. A failed check, no debts or a successful
 * collection all show ReturnCompletedFragment, while a failed collection opens home. Booking and
 * hcode arrive in the intent built by getIntent and are read back through ReturnedArgsDelegate for
 * the fragment.
 */
package com.kakao.rentcar.presentation.postbooking.returned

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.viewModel
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.rentcar.presentation.core.BaseActivity
import com.kakao.rentcar.common.presentation.home.HomeActivity
import app.databinding.OnlyFragmentBinding
import com.kakao.taxi.R
import postreturn.ReturnCompletedArgs
import postreturn.ReturnViewModel
import postreturn.ReturnedArgs
import app.ui.util.getSystemBarAndImeInsets

/**
 * Checks and collects outstanding debts after a booking is returned, then shows
 * [ReturnCompletedFragment] or goes back to the home screen.
 */
class ReturnedActivity : BaseActivity() {
    /**
     * Lazy, so inflation waits until onCreate first touches binding.
     */
    private val binding by lazy { OnlyFragmentBinding.inflate(layoutInflater) }
    private val viewModel: ReturnViewModel by viewModel()
    /**
     * The delegate reads the intent again on every access and throws IllegalArgumentException if
     * the argument is missing.
     */
    private val args by ReturnedArgsDelegate()

    private fun openHomeScreen() = startActivity(HomeActivity.getIntent(baseContext, referrerAppScheme = null))

    private fun observeAsyncs() {
        // A failed debt check is treated like having no debts, so the user still reaches the
        // completed screen.
        viewModel.onAsync(
            ReturnState::hasDebtsAsync,
            uniqueOnly("hasDebtsAsync"),
            onFail = { showReturnCompletedFragment() },
            onSuccess = { hasDebts ->
                if (hasDebts) viewModel.collectDebts() else showReturnCompletedFragment()
            }
        )

        // Only a failed collection leaves the flow for the home screen instead of the completed
        // screen.
        viewModel.onAsync(
            ReturnState::collectDebtResultAsync,
            uniqueOnly("collectDebtResultAsync"),
            onFail = { openHomeScreen() },
            onSuccess = { showReturnCompletedFragment() }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)
        handleBookingStatus(args.booking)
        observeAsyncs()
    }

    /**
     * Pads both edges with the combined system bar and IME insets, so the bottom padding grows
     * while the keyboard is shown.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getSystemBarAndImeInsets().top
        val bottom = insets.getSystemBarAndImeInsets().bottom
        view.updatePadding(top = top, bottom = bottom)
        return insets
    }

    private fun handleBookingStatus(booking: Booking) {
        // Only a COMPLETED booking starts the debt check.
        when (booking.status) {
            Booking.Status.COMPLETED -> viewModel.hasDebts().also {
                return
            }
            else -> openHomeScreen()
        }
    }

    private fun showReturnCompletedFragment() {
        // Several callbacks can lead here, so the tag lookup keeps an already attached fragment
        // from being replaced again.
        if (supportFragmentManager.findFragmentByTag("ReturnCompletedFragment") == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(
                    R.id.fragment_container_view,
                    ReturnCompletedFragment().apply {
                        // Hands the fragment the same booking and hcode this activity received.
                        arguments = ReturnCompletedArgs(args.booking, args.hcode).asMavericksArgs()
                    },
                    "ReturnCompletedFragment"
                )
                commit()
            }
        }
    }

    companion object {
        fun getIntent(
            context: Context,
            booking: Booking,
            hcode: Hcode?,
        ) = Intent(context, ReturnedActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .apply { putExtra(Mavericks.KEY_ARG, ReturnedArgs(booking, hcode)) }
    }
}
