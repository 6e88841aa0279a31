/*
 * Runs the ID card OCR screen and turns its outcome into this activity's result. onCreate installs
 * a fragment factory built from the intent options, adds the preview fragment once, and listens
 * for "ocr" fragment results. On success, DriverLicenseRegister mode opens OcrResultActivity,
 * where a cancel resumes scanning and any other result code finishes this activity with RESULT_OK.
 * OnlyRecognition mode returns the parcelable recognition result at once. Options are read from
 * the Mavericks KEY_ARG intent extra through IntentArgProperty.
 */
package com.kakao.t.library.idcardrecognition.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.fragment.app.commitNow
import base.ui.BaseActivity
import com.brisavik.idcard_recognition.ui.OcrResultActivity
import com.airbnb.mvrx.Mavericks
import app.ocr.view.OcrResultBypassBinding
import idcard.IdCardOcrFragmentFactory
import com.kakao.taxi.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.navigation.IdentificationOptions
import app.navigation.IdCardRecognitionContract.RecognitionResult
import app.ui.util.transparentStatusAndNavigation

class IdCardRecognitionActivity : BaseActivity() {

    private val binding by lazy { OcrResultBypassBinding.inflate(layoutInflater) }
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started; the callback also runs when the activity is recreated.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleActivityResult(it)
    }

    /**
     * The delegate re-reads the intent extra on each access; isResultOnly is computed once and
     * then cached by lazy.
     */
    private val intentArgs by IntentArgProperty()
    private val isResultOnly by lazy { intentArgs is IdentificationOptions.OnlyRecognition }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, which recreates saved fragments; set
        // later, restored fragments would be built without these options.
        supportFragmentManager.fragmentFactory = IdCardOcrFragmentFactory(
            idCardType = intentArgs.idCardTypes,
            isOnlyRecognitionMode = isResultOnly,
            isBypassOcrAgreements = intentArgs.bypassOcrAgreement
        )

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        transparentStatusAndNavigation(binding.root, false)

        // After recreation the preview fragment is already restored under this tag, so it is added
        // only on a fresh start to avoid a duplicate.
        if (supportFragmentManager.findFragmentByTag(OCR_PREVIEW_FRAGMENT_TAG) == null) {
            // commitNow attaches the fragment synchronously, so a findFragmentByTag lookup made
            // right after this finds it.
            supportFragmentManager.commitNow {
                replace(R.id.vg_root, IdCardOcrPreviewFragment::class.java, null, OCR_PREVIEW_FRAGMENT_TAG)
            }
        }

        registerFragmentResultListener()
    }

    private fun handleActivityResult(result: ActivityResult) {
        // The result screen (OcrResultActivity) cancels, without data, for a recapture and for
        // system back: scanning resumes.
        if (result.resultCode == RESULT_CANCELED) {
            // 결과가 없거나 재촬영이 필요하면 다시 인식한다.
            supportFragmentManager.findFragmentByTag(OCR_PREVIEW_FRAGMENT_TAG)?.let {
                (it as IdCardOcrPreviewFragment).resumeRecognition()
            }
        } else {
            // Any result code other than RESULT_CANCELED counts as success, and no data is passed
            // back.
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun registerFragmentResultListener() {
        // The listener is bound to this activity's lifecycle and gets results set under the "ocr"
        // request key.
        supportFragmentManager.setFragmentResultListener("ocr", this) { reqKey, bundle ->
            handleOcrResult(reqKey, bundle)
        }
    }

    private fun handleOcrResult(reqKey: String, bundle: Bundle) {
        if (reqKey == "ocr") {
            // A missing or false "success" flag leaves the preview as it is, with no result set.
            if (bundle.getBoolean("success")) {
                when (val args = intentArgs) {
                    is IdentificationOptions.DriverLicenseRegister -> {
                        // 면허증 등록
                        resultLauncher.launch(Intent(this, OcrResultActivity::class.java))
                    }
                    is IdentificationOptions.OnlyRecognition -> {
                        // 면허증/주민등록증 인식만 한다.
                        val result = BundleCompat.getParcelable(bundle, "result", RecognitionResult::class.java)
                        // If the bundle has no "result" parcelable, getParcelable returns null and
                        // a null extra is returned.
                        setResult(RESULT_OK, Intent().putExtra("result", result))
                        finish()
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException if the activity has no intent or extras, or lacks the
     * KEY_ARG value.
     */
    class IntentArgProperty : ReadOnlyProperty<AppCompatActivity, IdentificationOptions> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): IdentificationOptions {
            thisRef.intent?.extras?.let { extras ->
                extras.classLoader = IdentificationOptions::class.java.classLoader
                @Suppress("DEPRECATION")
                return (extras.get(Mavericks.KEY_ARG) ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as IdentificationOptions
            }
            throw IllegalArgumentException("There are no intent!")
        }
    }

    companion object {
        const val OCR_PREVIEW_FRAGMENT_TAG = "ocr_preview"
    }
}
