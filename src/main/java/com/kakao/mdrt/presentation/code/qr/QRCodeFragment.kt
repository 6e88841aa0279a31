/*
 * Hosts a camera QR scanner inside a Compose screen and turns scan results into ticket validation.
 * The child scanner is built by a custom FragmentFactory that wires its callbacks: a recognized
 * code goes to QRCodeViewModel.submitCode, and a denied permission opens DeniedDialog. The
 * scanner's own resume and pause start and stop the camera. State observers in onViewCreated drive
 * the loading indicator. They also show an error dialog or, for a valid ticket, a toast and back
 * navigation, and they notify the scanner whenever the dialog clears.
 */
package com.kakao.mdrt.presentation.code.qr

import analytics2.AnalyticsEvent
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.mdrt.presentation.main.MainViewModel
import com.kakao.t.library.qr.CommonQRFragment
import app.renbeza.createRenbezaComposeView
import app.booking7.Destination
import app.navigation.Navigation
import org.koin.android.ext.android.inject
import app.qrcode.DeniedDialog
import app.qrcode.QRCodeScreen
import app.qrcode.QRCodeViewModel
import app.resources8.StringIds
import timber.log.Timber
import app.ui.util.toast

class QRCodeFragment : BaseFragment() {

    private val mainViewModel: MainViewModel by activityViewModel()
    private val viewModel: QRCodeViewModel by fragmentViewModel()

    private val tracker: AnalyticsAdapter by inject()

    /**
     * Set only when the factory below creates the scanner, so it stays null until then and is read
     * with a safe call.
     */
    private var qrFragment: CommonQRFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be installed before super.onCreate, because that call restores saved
        // child fragments. Restored scanners would otherwise be created without these callbacks or
        // the camera observer.
        registerFragmentFactory()
        super.onCreate(savedInstanceState)
    }

    private fun registerFragmentFactory() {
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                // Matches only the exact CommonQRFragment class; every other child class falls
                // through to the default instantiation.
                return when (loadFragmentClass(classLoader, className)) {
                    CommonQRFragment::class.java -> {
                        CommonQRFragment(
                            mainDescriptionText = getString(StringIds.mdrt_qr_code_main_desc),
                            hasFlash = true,
                            onRecognizeQR = {
                                viewModel
                                    .apply {
                                        Timber.d("qrcode: $it")
                                        submitCode(it)
                                    }
                            },
                            onDenyPermission = {
                                viewModel.setDialog(DeniedDialog)
                            },
                        ).also {
                            // Runs on every instantiation, including recreation after restore, so
                            // the field always points at the newest scanner and each new instance
                            // gets its own observer.
                            qrFragment = it
                            attachCameraLifecycle(it)
                        }
                    }

                    else -> {
                        super.instantiate(classLoader, className)
                    }
                }
            }
        }
    }

    /**
     * The camera starts on resume only if permission is currently granted, but it is stopped on
     * every pause regardless.
     */
    private fun attachCameraLifecycle(qrFragment: CommonQRFragment) {
        qrFragment.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    if (hasCameraPermission()) {
                        qrFragment.startCamera()
                    }
                }

                override fun onPause(owner: LifecycleOwner) {
                    qrFragment.stopCamera()
                }
            },
        )
    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The screen receives childFragmentManager, the manager whose factory builds CommonQRFragment.
     * Its background click leads to observeState.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createRenbezaComposeView {
            QRCodeScreen(
                viewModel = viewModel,
                fragmentManager = childFragmentManager,
                analyticsAdapter = tracker,
                onClose = {
                    popBackStack()
                },
                onDeniedDismiss = {
                    startActivity(Navigation.permissionRequest(requireContext()))
                },
                onBackgroundClick = {
                    observeState()
                },
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag that observeState sets before navigating to the enter-code destination,
        // so it is false again whenever this fragment resumes.
        viewModel.setEnterCodeOpened(false)
    }

    private fun observeState() {
        // Reads the current state once rather than subscribing. It logs the tracking event with
        // the state's tiaraEventType, sets the flag, then navigates.
        withState(viewModel) {
            tracker.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    "광역콜버스_QR인증_직접입력클릭",
                    customProps = mapOf("type" to it.tiaraEventType),
                ),
            )

            viewModel.setEnterCodeOpened(true)
            mainViewModel.executePath(Destination.EnterCode)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onEach(
            QRCodeState::isLoading,
        ) {
            handleLoading(it)
        }

        // uniqueOnly delivers each distinct auth value once, so recreating the view does not
        // replay an old failure dialog or success navigation.
        viewModel.onAsync(
            QRCodeState::auth,
            uniqueOnly(),
            onFail = {
                handleError(it, viewModel::setDialog)
                logResult("fail")
            },
            onSuccess = {
                if (it?.isValidTicket == true) {
                    requireContext().toast(getString(StringIds.mdrt_enter_code_completed_toast))
                    logResult("success")
                    popBackStack()
                }
            },
        )

        viewModel.onEach(QRCodeState::dialog) {
            // Calls onFailValidation on the scanner each time the dialog state becomes None.
            if (it == DialogState.None) {
                qrFragment?.onFailValidation()
            }
        }
    }

    private fun logResult(result: String) {
        // The type property is always "scan" here. The name property carries the given result,
        // which is "fail" or "success" in this fragment.
        tracker.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                "광역콜버스_QR인증_인증결과",
                customProps = mapOf(
                    "type" to "scan",
                    "name" to result,
                ),
            ),
        )
    }

    companion object {
        fun newInstance(args: Destination.QRCode): QRCodeFragment {
            return QRCodeFragment().apply {
                // Stores the destination as Mavericks arguments, so the view models created for
                // this fragment can read it.
                arguments = args.asMavericksArgs()
            }
        }
    }
}
