/*
 * Writes SearchEntity rows into search_history with INSERT OR REPLACE, so a row that conflicts
 * with a uniqueness constraint replaces the stored one. The adapter holds the data source, not
 * just the database, because it passes location through the data source's converter before
 * binding.
 */
package com.kakao.logistics.data.source.local.db

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import order.search.entity.SearchEntity
import androidx.sqlite.db.SupportSQLiteStatement

internal class SearchHistoryInsertAdapter(database: RoomDatabase, private val dataSource: SearchHistoryRoomDataSource) :
    EntityInsertionAdapter<SearchEntity>(database) {

    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `search_history` (`product`,`target`,`selected_at`,`type`,`id`,`title`,`subtitle`,`location`,`detailAddress`,`name`,`phoneNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Indexes 1 to 11 follow the column list in createQuery, so changing one means changing the
     * other to match.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: SearchEntity) {
        statement.bindString(1, entity.product)
        statement.bindString(2, entity.target)
        statement.bindLong(3, entity.selected_at)
        statement.bindString(4, entity.type)
        statement.bindString(5, entity.id)
        statement.bindString(6, entity.title)
        statement.bindString(7, entity.subtitle)

        // converter is lazy on the data source, so the first insert can be the call that looks up
        // the TextCipher. A null result is stored as SQL NULL.
        val tmpLocation = dataSource.converter.encrypt(entity.location)

        if (tmpLocation == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, tmpLocation)
        }
        statement.bindString(9, entity.detailAddress)
        statement.bindString(10, entity.name)

        // The number is copied to a local so the null check and the bind read the same value.
        val phoneNumber = entity.phoneNumber
        if (phoneNumber == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, phoneNumber)
        }
    }
}
