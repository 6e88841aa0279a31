package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

/**
 * 이미지 클릭 이벤트를 [onClick]에 전달하는 경량 콜백.
 */
internal class ImageClickCallback(
    private val onClick: (imageUrls: List<String>, currentIndex: Int) -> Unit,
) : (List<String>, Int) -> Unit {
    /**
     * currentIndex is passed as given, with no bounds check against imageUrls.
     */
    override fun invoke(imageUrls: List<String>, currentIndex: Int) {
        onClick(imageUrls, currentIndex)
    }
}
