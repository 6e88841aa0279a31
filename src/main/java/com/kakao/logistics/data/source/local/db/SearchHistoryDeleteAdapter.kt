/*
 * Deletes search_history rows that match a SearchEntity on five columns: product, title,
 * detailAddress, name and target. The data source passes whole entity arrays to it inside one
 * transaction.
 */
package com.kakao.logistics.data.source.local.db

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import order.search.entity.SearchEntity
import androidx.sqlite.db.SupportSQLiteStatement

internal class SearchHistoryDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<SearchEntity>(database) {

    override fun createQuery(): String {
        return "DELETE FROM `search_history` WHERE `product` = ? AND `title` = ? AND `detailAddress` = ? AND `name` = ? AND `target` = ?"
    }

    /**
     * Bind indexes follow the placeholder order in createQuery, not the insert column order. The
     * entity's location, type and selected_at have no effect on which rows match.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: SearchEntity) {
        statement.bindString(1, entity.product)
        statement.bindString(2, entity.title)
        statement.bindString(3, entity.detailAddress)
        statement.bindString(4, entity.name)
        statement.bindString(5, entity.target)
    }
}
