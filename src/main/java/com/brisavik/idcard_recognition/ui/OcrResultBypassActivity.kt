/*
 * Hosts OcrPreviewFragment and passes its "ocr" fragment result back to the activity that started
 * this one. onCreate reads the ID card types from the intent, installs the fragment factory, shows
 * the fragment at once, then listens for "ocr". A successful result is returned with RESULT_OK,
 * and the activity finishes after any "ocr" result.
 */
package com.brisavik.idcard_recognition.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.commitNow
import base.ui.BaseActivity
import com.kakao.taxi.R
import app.ocr.view.OcrResultBypassBinding
import app.navigation.IdentificationOptions.IdCardType

/**
 * OCR 결과를 상위 Activity로 전달하기 위해 사용하는 Bypass용 Activity
 */
class OcrResultBypassActivity : BaseActivity() {
    private val bindingLazy = lazy { OcrResultBypassBinding.inflate(layoutInflater) }
    private val binding by bindingLazy

    /**
     * OCR가 성공된 경우를 핸들링하여, 최종적으로 결과값을 상위 Client로 전달하여 처리한다.
     */
    private fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "ocr" -> {
                // A false or missing "success" flag sets no result, so the caller gets Android's
                // default RESULT_CANCELED.
                when (result.getBoolean("success")) {
                    // OCR 성공한 경우엔 결과를 상위로 전달
                    true -> {
                        setResult(
                            RESULT_OK,
                            Intent().putExtra(
                                "result",
                                @Suppress("DEPRECATION")
                                result.getParcelable<Parcelable>("result")
                            )
                        )
                    }
                    false -> Unit
                }

                // Runs for both outcomes, so each "ocr" result closes this screen.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extra must be present; a null value makes this cast throw.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val idCardTypes = intent.getSerializableExtra("id_card_type") as Array<IdCardType>

        // Set before super.onCreate so fragments restored from saved state are also built by this
        // factory.
        supportFragmentManager.fragmentFactory = FragmentFactoryConfig({
            setResult(RESULT_CANCELED)
            finish()
        }, idCardTypes.toList(), true, true)
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // OcrPreviewFragment를 직접 띄워준다.
        supportFragmentManager.commitNow {
            replace(
                R.id.vg_root,
                OcrPreviewFragment::class.java,
                null
            )
        }

        // Tied to this activity's lifecycle, so results are delivered only while it is at least
        // started.
        supportFragmentManager.setFragmentResultListener(
            "ocr",
            this
        ) { requestKey, result ->
            onFragmentResult(requestKey, result)
        }
    }
}
