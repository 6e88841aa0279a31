/*
 * A shared delete that matches rows on product, title, detailAddress and name but not target, so a
 * single call removes an entry under every target. The data source binds the four values in this
 * order.
 */
package com.kakao.logistics.data.source.local.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class SearchHistoryDeleteByFieldsQuery(database: RoomDatabase) : SharedSQLiteStatement(database) {

    public override fun createQuery(): String {
        return "\n        DELETE FROM search_history \n            WHERE \n                product = ? AND \n                title = ? AND \n                detailAddress = ? AND \n                name = ?\n        "
    }
}
