package com.brisavik.idcard_recognition.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation.IdentificationOptions.IdCardType

/**
 * Creates [OcrPreviewFragment] with the host's settings, also when the fragment manager re-creates
 * it from saved state. By default the preview reads driver licences and hands its capture to
 * [OcrResultActivity].
 */
class FragmentFactoryConfig(
    private val onPermissionDenied: () -> Unit,
    private val idCardTypes: List<IdCardType> = listOf(IdCardType.LICENSE),
    private val useCropMode: Boolean = false,
    private val returnResultDirectly: Boolean = false,
) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        when (loadFragmentClass(classLoader, className)) {
            OcrPreviewFragment::class.java ->
                OcrPreviewFragment(onPermissionDenied, idCardTypes, useCropMode, returnResultDirectly)
            else -> super.instantiate(classLoader, className)
        }
}
