/*
 * Room data access for route history rows: reads filtered by product, inserts that overwrite on a
 * key conflict, deletes, and a full wipe.
 */
package com.kakao.t.library.searchhistory

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RouteHistoryDao {
    /**
     * Rows with no product are returned for every product code.
     */
    @Query("SELECT * FROM route_history_data WHERE product=:productCode OR product IS NULL")
    suspend fun get(productCode: String): List<RouteHistoryEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun add(vararg data: RouteHistoryEntity)

    @Delete
    suspend fun remove(vararg data: RouteHistoryEntity)

    @Query("DELETE FROM route_history_data")
    suspend fun clear()
}
