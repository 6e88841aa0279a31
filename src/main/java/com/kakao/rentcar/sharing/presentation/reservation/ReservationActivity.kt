/*
 * Hosts the reservation screen: the activity reads its ReservationArgs from the launching intent
 * through ReservationArgsDelegate and places a ReservationFragment built from them in the layout's
 * fragment container. Callers launch it through ResultContract, whose createIntent packs the args
 * into the intent and whose parseResult turns result code 1 into a FailureReason taken from the
 * RESULT_FAILED_REASON extra.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import sharing.presentation.reservation.ReservationArgs
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import app.databinding.SharingActivityOnlyFragmentBinding
import app.resources6.ViewIds
import app.util.putMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity

class ReservationActivity : RentcarBaseActivity() {
    private val bindingLazy = lazy { SharingActivityOnlyFragmentBinding.inflate(layoutInflater) }
    private val binding by bindingLazy

    private val argsDelegate = ReservationArgsDelegate()
    /**
     * The delegate runs on every read and looks at the current intent, so a missing or wrong extra
     * throws at the point of use.
     */
    private val args: ReservationArgs by argsDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A restored fragment keeps this tag after recreation, so a new one is added only when
        // none exists; otherwise it would replace the restored one and its state.
        if (supportFragmentManager.findFragmentByTag(ReservationFragment.TAG) == null) {
            supportFragmentManager.beginTransaction().run {
                replace(
                    ViewIds.fragment_container_view,
                    ReservationFragment.newInstance(args),
                    ReservationFragment.TAG
                )
                commit()
            }
        }
    }

    class ResultContract : ActivityResultContract<ReservationArgs, ResultContract.FailureReason?>() {
        @Suppress("DEPRECATION")
        override fun parseResult(resultCode: Int, intent: Intent?): FailureReason? {
            return when (resultCode) {
                // Result code 1 carries the failure reason extra
                1 -> {
                    // From API 33 the typed overload is used; older versions read the extra
                    // untyped and keep it only if it is a FailureReason, else null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent?.getSerializableExtra(RESULT_FAILED_REASON, FailureReason::class.java)
                    } else {
                        val value = intent?.getSerializableExtra(RESULT_FAILED_REASON)
                        if (value is FailureReason) value else null
                    }
                }

                else -> null
            }
        }

        override fun createIntent(context: Context, input: ReservationArgs): Intent {
            return newIntent(context, input)
        }

        enum class FailureReason(val value: Int) {
            FAILED_ALEADY_RESERVED_CAR(1),
            FAILED_CHANGED_CAR_TYPE(2),
            FAILED_STATION_ERROR(3);
        }
    }

    companion object {
        private fun newIntent(context: Context, args: ReservationArgs): Intent {
            return Intent(context, ReservationActivity::class.java)
                .putMavericksArgs(args)
        }

        const val RESULT_FAILED_REASON = "RESULT_FAILED_REASON"
    }
}
