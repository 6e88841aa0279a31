/*
 * An activity that hosts a QR scanning fragment and reports the outcome to its caller as a
 * QrResult extra. The fragment factory is installed before the activity restores its state, so the
 * fragment always receives its callbacks. A scanned code finishes with Success(url), and the
 * direct-input button finishes with Cancelled. The close button finishes without setting any
 * result. The camera runs only while the window has focus. A permanent camera-permission denial
 * shows a dialog that leads to the app's permission settings.
 */
package com.kakao.t.library.qr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.dialog.systemAlertDialog
import app.ids.ViewIds
import app.identity.IntentFactory
import app.qr.binding.CommonQrBinding
import app.rx.throttleSec
import app.resources8.StringIds
import com.jakewharton.rxbinding3.view.clicks
import app.ui.util.getSystemBarAndImeInsets
import java.io.Serializable

class CommonQRActivity : AppCompatActivity() {
    /**
     * Serializable so that either result can be stored in the result Intent under
     * EXTRA_DATA_QR_RESULT.
     */
    sealed class QrResult : Serializable {
        data class Success(val url: String) : QrResult()
        object Cancelled : QrResult()
    }

    companion object {
        const val EXTRA_DATA_QR_RESULT = "extraDataQRResult"
    }

    private val binding: CommonQrBinding by lazy {
        CommonQrBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, because that call recreates saved fragments through the
        // factory; otherwise a restored CommonQRFragment would be built without its callbacks.
        installFragmentFactory()
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupListeners()
    }

    /**
     * Focus is lost, for example, while the permission dialog covers the window, which stops the
     * camera until focus returns. Nothing happens if the fragment has not been added yet.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        findQrFragment()?.apply {
            if (hasFocus) startCamera() else stopCamera()
        }
    }

    private fun finishWithResult(result: QrResult) {
        // Both outcomes use RESULT_OK, so the caller must tell them apart by the type of the
        // extra.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DATA_QR_RESULT, result))
        finish()
    }

    private fun findQrFragment(): CommonQRFragment? {
        return supportFragmentManager.findFragmentById(ViewIds.qr_fragment_container) as CommonQRFragment?
    }

    private fun installFragmentFactory() {
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                // Only CommonQRFragment gets constructor arguments; every other class falls back
                // to the default no-argument instantiation.
                return when (loadFragmentClass(classLoader, className)) {
                    CommonQRFragment::class.java -> {
                        CommonQRFragment(
                            mainDescriptionText = getString(StringIds.commute_bus_qr_main_desc),
                            focusAnimationExpandDp = 280,
                            onRecognizeQR = ::validateQRCode,
                            onDenyPermission = ::onDenyPermission
                        )
                    }

                    else -> super.instantiate(classLoader, className)
                }
            }
        }
    }

    private fun setupListeners() {
        binding.apply {
            // Pads the overlay by the top system-bar or IME inset so its content is not drawn
            // under the status bar.
            ViewCompat.setOnApplyWindowInsetsListener(overlay) { view, insets ->
                view.updatePadding(top = insets.getSystemBarAndImeInsets().top)
                insets
            }
            // Direct input is reported as Cancelled with RESULT_OK, unlike close.
            directInput.clicks()
                .throttleSec(500)
                .subscribe {
                    finishWithResult(QrResult.Cancelled)
                }
            // No setResult here, so the caller gets Android's default RESULT_CANCELED with no
            // data.
            close.clicks().throttleSec(500).subscribe {
                finish()
            }
        }
    }

    private fun onDenyPermission(permissionDeniedState: CommonQRFragment.PermissionDenial) {
        when (permissionDeniedState) {
            // Only a permanent denial opens the settings dialog, since the system will not ask
            // again. Other denial states are ignored.
            CommonQRFragment.PermissionDenial.NEVER_LOOK_AGAIN -> {
                showCameraPermissionDialog()
            }

            else -> {
                // do nothing.
            }
        }
    }

    private fun showCameraPermissionDialog() {
        systemAlertDialog {
            title(StringIds.qr_camera_permission_settings_title)
            message(StringIds.qr_camera_permission_settings_message)
            positiveButton {
                text(StringIds.qr_camera_permission_settings_open)
                onClick {
                    startActivity(IntentFactory.appPermission(this@CommonQRActivity))
                }
            }
            negativeButton {
                text(StringIds.qr_camera_permission_settings_close)
            }
        }.show()
    }

    /**
     * Any recognized string is returned as a success unchanged; no check is made here.
     */
    private fun validateQRCode(url: String) {
        finishWithResult(QrResult.Success(url))
    }
}
