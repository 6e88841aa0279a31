/*
 * Groups a product code, several live image file names and one face image file name, all required.
 */
package com.kakao.t.library.idcard.data.model

data class FaceMatchInputDto(
    val product_code: String,
    val live_img_file_names: List<String>,
    val face_img_file_name: String,
)
