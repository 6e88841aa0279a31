package com.kakao.aml

/**
 * Binds the form to the views again when it is the form an OCR result has just filled in. Edits
 * made after that leave the views as the user typed them.
 */
internal class OcrResultStateApplier(private val fragment: AmlEddFragment) : (AmlEddState) -> Unit {
    override fun invoke(state: AmlEddState) {
        val applied = state.ocrResultApplied ?: return
        if (applied != state.form) return
        // Nothing is bound before the codes have loaded.
        val codes = state.codes ?: return
        fragment.showForm(codes, applied)
    }
}
