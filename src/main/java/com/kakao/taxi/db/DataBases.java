/*
 * Holds the SQL that creates the location_item table: a text key as primary key, source, type,
 * selected_at and the v text column.
 */
package com.kakao.taxi.db;

public final class DataBases {

	public static final String _CREATE = "create table " + LocationItemDAO.TABLE_NAME + "("
    + LocationItem.COL_KEY + " text primary key, " 
    + LocationItem.COL_SOURCE + " text, "
		+ LocationItem.COL_TYPE + " text, "
		+ LocationItem.COL_SELECTED_AT + " integer, "
		+ LocationItem.COL_V + " text);";
}
