/*
 * Moves search history from version 1, where each row keeps its details as a JSON string in column
 * v, to version 2, where those details are spread over separate columns. migrate creates
 * search_history_new, restructure copies each old row into it, and then the old table is dropped
 * and the new one takes its name. The order matters: restructure inserts into the new table, and
 * the rename needs the old name freed first. Rows whose JSON cannot be read, whose type is not
 * allowed, or whose key collides with an earlier row are left behind.
 */
package com.kakao.t.library.searchhistory.migration

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import org.json.JSONObject
import timber.log.Timber

internal object MigrationFrom1To2 : Migration(1, 2) {

    private const val TABLE_NAME = "search_history"

    private const val TEMP_TABLE_NAME = "search_history_new"

    /**
     * Maps single-letter type codes found in old rows to type names; a code not listed here is
     * kept as it is, so a row that already holds a full name such as Place passes through.
     */
    private val PROGUARD_MAPPING_TABLE = mapOf(
        "e" to TYPE.PLACE,
        "g" to TYPE.ROAD_NAME_ADDRESS,
        "c" to TYPE.LAND_LOT_ADDRESS,
        "f" to TYPE.REGION,
    )

    // (재구조화 시점 기준) 사용 가능 타입
    private val ALLOWED_TYPES: Array<String> = arrayOf(
        TYPE.PLACE,
        TYPE.ROAD_NAME_ADDRESS,
        TYPE.LAND_LOT_ADDRESS,
        TYPE.REGION,
    )

    private object TYPE {
        const val PLACE = "Place"
        const val ROAD_NAME_ADDRESS = "RoadNameAddress"
        const val LAND_LOT_ADDRESS = "LandLotAddress"
        const val REGION = "Region"
    }

    private object COLUMN {
        const val PRODUCT = "product"
        const val SOURCE = "source"
        const val SELECTED_AT = "selected_at"
        const val V = "v"
    }

    private object JsonKeys {
        const val NAME = "name"
        const val ADDRESS = "address"
        const val LNG = "lng"
        const val LAT = "lat"
        const val FLAG = "flag"
        const val PLACE_ID = "place_id"
        const val TYPE = "type"
    }

    // 이전 검색 결과를 신규 테이블로 마이그레이션 ------------------------------------------------
    private fun restructure(database: SupportSQLiteDatabase) {
        // 사용 컬럼: product, source, selected_at, v
        database.query("SELECT * FROM $TABLE_NAME").use { cursor ->
            if (cursor.moveToFirst()) {
                // A continue inside this do-while jumps to the moveToNext check, so a skipped row
                // still advances the cursor.
                do {
                    // Any Throwable from one row, such as a missing column, malformed JSON or a
                    // missing key, is logged and only that row is lost; the loop goes on with the
                    // next row.
                    try {
                        val product =
                            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN.PRODUCT))
                        val target =
                            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN.SOURCE))
                        val selectedAt =
                            cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN.SELECTED_AT))
                        val v =
                            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN.V)) // feed

                        val feedJson = JSONObject(v)

                        val typeDeprecated = feedJson.getString(JsonKeys.TYPE)

                        val type =
                            PROGUARD_MAPPING_TABLE.getOrElse(typeDeprecated) { typeDeprecated }

                        // 재구조화 시점 기준 사용 불가능한 타입인 경우 스킵(insert 하지 않는다.)
                        if (type !in ALLOWED_TYPES) {
                            continue
                        }

                        // Example: {type:e, name:A, address:B, place_id:7} gives type Place, title
                        // A, subtitle B and id 7, while {type:g, address:X} gives RoadNameAddress,
                        // title X, no subtitle and id X.
                        val title = when (type) {
                            TYPE.PLACE -> feedJson.getString(JsonKeys.NAME)
                            else -> feedJson.getString(JsonKeys.ADDRESS)
                        }

                        val subtitle = when (type) {
                            TYPE.PLACE -> feedJson.getString(JsonKeys.ADDRESS)
                            else -> null
                        }

                        val id = when (type) {
                            TYPE.PLACE -> feedJson.getString(JsonKeys.PLACE_ID)
                            else -> feedJson.getString(JsonKeys.ADDRESS)
                        }

                        // optString yields an empty string for a missing flag, which is then
                        // stored as NULL.
                        val flag = feedJson.optString(JsonKeys.FLAG).takeIf { it.isNotEmpty() }

                        val lat = feedJson.getDouble(JsonKeys.LAT)
                        val lng = feedJson.getDouble(JsonKeys.LNG)

                        val insertValues = ContentValues().apply {
                            put(COLUMN.PRODUCT, product)
                            put("target", target)
                            put(COLUMN.SELECTED_AT, selectedAt)
                            put("type", type)
                            put("id", id)
                            put("title", title)
                            put("subtitle", subtitle)
                            put("flag", flag)
                            // A lat of 37.5 and a lng of 127.0 are stored as the text 37.5,127.0,
                            // with latitude first.
                            put("location", "$lat,$lng")
                        }

                        // The key is product, type and id, so with CONFLICT_ABORT a second old row
                        // that maps to the same key is not stored.
                        database.insert(TEMP_TABLE_NAME, SQLiteDatabase.CONFLICT_ABORT, insertValues)
                    } catch (ignored: Throwable) {
                        Timber.e(ignored)
                    }
                } while (cursor.moveToNext())
            }
        }
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        // 신규 search_history 테이블 생성
        // - PK: product + type + id
        // - v(feed: json text column) 를 컬럼 단위로 분리
        database.execSQL(
            "CREATE TABLE $TEMP_TABLE_NAME (" +
                "product TEXT NOT NULL, " +
                "target TEXT NOT NULL, " + // 이전 DB 의 source = target
                "selected_at INTEGER NOT NULL, " +
                "type TEXT NOT NULL, " +
                "id TEXT NOT NULL, " +
                "title TEXT NOT NULL, " +
                "subtitle TEXT, " +
                "flag TEXT, " +
                "location TEXT NOT NULL, " + // 이전 DB 의 json lat, lng -> "lat,lng"
                "PRIMARY KEY(product, type, id))",
        )

        restructure(database)

        // 이전 테이블 삭제
        database.execSQL("DROP TABLE $TABLE_NAME")
        // temp 테이블 이름 변경
        database.execSQL("ALTER TABLE $TEMP_TABLE_NAME RENAME TO $TABLE_NAME")
    }
}
