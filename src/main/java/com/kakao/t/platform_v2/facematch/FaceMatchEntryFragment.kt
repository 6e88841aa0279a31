/*
 * Hosts the face-match entry screen and decides whether the camera flow can start. A tap on the
 * capture button logs an analytics event, checks camera permission (requesting it if needed), then
 * asks the view model to run a face-match check. The check's async result is observed once the
 * view exists: Ready and FaceImageNotFound are published as a fragment result under a fixed key,
 * while AgreementAgreeNeeded opens the agreements screen and reruns the check after a successful
 * agreement. The companion lets the host activity receive the published state.
 */
package com.kakao.t.platform_v2.facematch

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import app.renbeza.createRenbezaComposeView
import app.error.getDefaultMessage
import app.identity.AgreementsContract
import app.koin.KoinHost
import app.permission.registerPermissionRequest
import app.platform.facematch.FaceMatchEntryScreen
import app.platform.facematch.FaceMatchState
import app.resources8.StringIds
import app.ui.util.toast
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import org.koin.core.component.inject

class FaceMatchEntryFragment : BaseFragment(), MavericksView, KoinHost {
    private val vm: FaceMatchEntryViewModel by fragmentViewModel()
    private val productCode: String by args()
    private val tracker: AnalyticsAdapter by inject()

    /**
     * Both launchers are lateinit and assigned in onCreate, so they must not be launched before
     * onCreate has run.
     */
    private lateinit var requestCameraPermission: ActivityResultLauncher<Unit>
    private lateinit var requestAgreement: ActivityResultLauncher<AgreementsContract.AgreementsArgs>

    @Composable
    fun FaceMatchEntryScreen() {
        FaceMatchEntryScreen(
            { requireActivity().finish() },
            ::requestFaceMatch
        )
    }

    /**
     * Nothing is rendered from state here; results are handled by the onAsync subscription in
     * onViewCreated.
     */
    override fun invalidate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        activity.enableEdgeToEdge()

        // Launchers are registered in onCreate because the Activity Result API requires
        // registration before the fragment reaches STARTED.
        requestCameraPermission = registerPermissionRequest(
            Manifest.permission.CAMERA,
            { it.getString(StringIds.useraware_webview_camera_permission_required_toast) },
            { requireActivity().finish() },
            { vm.requestFaceMatch() }
        )

        requestAgreement = registerForActivityResult<AgreementsContract.AgreementsArgs, AgreementsContract.AgreementResult>(
            AgreementsContract(),
            ::onAgreementResult
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createRenbezaComposeView { FaceMatchEntryScreen() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // uniqueOnly delivers each async value once, so re-creating the view does not repeat the
        // toast, the published result or the agreements screen.
        vm.onAsync(FaceMatchEntryState::requestFaceMatch, uniqueOnly("requestFaceMatch"), {
            requireContext().toast(it.getDefaultMessage(requireContext()))
        }, { result ->
            when (result) {
                FaceMatchCheckResult.Ready -> publishResult(FaceMatchState.READY)
                FaceMatchCheckResult.FaceImageNotFound -> publishResult(FaceMatchState.OCR_NEEDED)
                is FaceMatchCheckResult.AgreementAgreeNeeded -> {
                    // After the agreement, onAgreementResult reruns the check, so this branch can
                    // repeat until the result is Ready or FaceImageNotFound.
                    requestAgreement.launch(
                        AgreementsContract.AgreementsArgs(
                            AgreementsContract.AgreementsArgs.AgreementType.Screen(result.showingAt))
                    )
                }
            }
        })
    }

    private fun onAgreementResult(result: AgreementsContract.AgreementResult) {
        // Any non-Success result leaves the screen as it is, with no retry and no published state.
        if (result is AgreementsContract.AgreementResult.Success) {
            vm.requestFaceMatch()
        }
    }

    private fun requestFaceMatch() {
        // The event is logged before the permission check, so a tap is recorded even when
        // permission is later denied.
        tracker.logTiara(
            AnalyticsEvent.NewTiaraEvent("안면인식_촬영하기버튼_클릭", mapOf("product_code" to productCode))
        )

        val context = requireContext()
        val hasCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        if (hasCameraPermission) {
            vm.requestFaceMatch()
        } else {
            requestCameraPermission.launch(Unit)
        }
    }

    private fun publishResult(result: FaceMatchState) {
        // asMavericksArgs stores the state in a Bundle under the key that
        // registerFragmentResultListener reads back as "mavericks:arg".
        setFragmentResult(
            requestKey = FRAGMENT_RESULT_KEY_ENTRY,
            result = result.asMavericksArgs()
        )
    }

    companion object {
        // Delivers the state published by this fragment through the activity's fragment manager.
        internal fun registerFragmentResultListener(activity: FragmentActivity, listener: (FaceMatchState) -> Unit) {
            // Using the activity as lifecycle owner means the FragmentManager holds a result until
            // the activity is at least STARTED and delivers only the latest one for this key.
            activity.supportFragmentManager.setFragmentResultListener(FRAGMENT_RESULT_KEY_ENTRY, activity) { _, bundle ->
                bundle.classLoader = FaceMatchState::class.java.classLoader
                @Suppress("DEPRECATION")
                val result = bundle.get("mavericks:arg") as? FaceMatchState
                if (result != null) {
                    listener(result)
                }
            }
        }

        const val FRAGMENT_RESULT_KEY_ENTRY = "entry_result"
    }

}
