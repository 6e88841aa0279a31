/*
 * Describes one stored search selection as a row of search_history; location and hCode are held as
 * PlainText values, while their columns are TEXT.
 */
package com.kakao.t.library.searchhistory

import androidx.room.Entity
import app.crypto.PlainText

/**
 *
 * [product] + [type] + [id]로 PK를 정의.
 * - 다른 인덱스는 두지 않음.
 *
 */
@Entity(
    tableName = "search_history",
    primaryKeys = ["product", "type", "id"]
)
data class SearchEntity(
    val product: String,
    val target: String,
    val selected_at: Long,
    val type: String,
    val id: String,
    val title: String,
    val subtitle: String?,
    val flag: String?,
    val location: PlainText,
    val hCode: PlainText?
)
