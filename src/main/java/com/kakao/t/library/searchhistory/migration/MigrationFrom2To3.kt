/*
 * Adds the route_history table when going from version 2 to 3; each row holds an origin and a
 * destination, and each end has the same fields as a search_history row under an origin_ or
 * destination_ prefix.
 */
package com.kakao.t.library.searchhistory.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object MigrationFrom2To3 : Migration(2, 3) {

    private const val TABLE_NAME_ROUTE_HISTORY = "route_history"

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS keeps this step from failing when the table is already there; a route is
        // keyed by product plus each end's product, type and location, not by its id.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS $TABLE_NAME_ROUTE_HISTORY (
                product TEXT NOT NULL, 
                selected_at INTEGER NOT NULL, 
                origin_product TEXT NOT NULL, 
                origin_target TEXT NOT NULL, 
                origin_selected_at INTEGER NOT NULL, 
                origin_type TEXT NOT NULL, 
                origin_id TEXT NOT NULL, 
                origin_title TEXT NOT NULL, 
                origin_subtitle TEXT, 
                origin_flag TEXT, 
                origin_location TEXT NOT NULL, 
                destination_product TEXT NOT NULL, 
                destination_target TEXT NOT NULL, 
                destination_selected_at INTEGER NOT NULL, 
                destination_type TEXT NOT NULL, 
                destination_id TEXT NOT NULL, 
                destination_title TEXT NOT NULL, 
                destination_subtitle TEXT, 
                destination_flag TEXT, 
                destination_location TEXT NOT NULL, 
                PRIMARY KEY(product, origin_product, origin_type, origin_location, destination_product, destination_type, destination_location)
            )""",
        )
    }
}
