package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Brings frequent_location.db from version 1 to LocationDatabase's version 2: the table is made
 * anew in version 2's form, frequent_location(location, name, createAt, callId PK).
 */
object FrequentLocationMigration : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `frequent_location`")
        db.execSQL("CREATE TABLE IF NOT EXISTS `frequent_location` (`location` TEXT NOT NULL, `name` TEXT NOT NULL, `createAt` INTEGER NOT NULL, `callId` TEXT NOT NULL, PRIMARY KEY(`callId`))")
    }
}
