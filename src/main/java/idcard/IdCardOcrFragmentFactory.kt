/*
 * Builds the ID-card OCR preview fragment with constructor arguments, which the default
 * FragmentFactory cannot pass; every other fragment class falls back to the default no-argument
 * instantiation.
 */
package idcard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation.IdentificationOptions
import com.kakao.t.library.idcardrecognition.ui.IdCardOcrPreviewFragment

class IdCardOcrFragmentFactory(
    private val idCardType: Set<IdentificationOptions.IdCardType>,
    private val isOnlyRecognitionMode: Boolean,
    private val isBypassOcrAgreements: Boolean,
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // The match is on the fully qualified class name, which is the form the FragmentManager
        // passes when it recreates fragments.
        return if (className == IdCardOcrPreviewFragment::class.java.name) {
            IdCardOcrPreviewFragment(
                idCardType,
                isOnlyRecognitionMode,
                isBypassOcrAgreements,
            )
        } else {
            super.instantiate(classLoader, className)
        }
    }
}
