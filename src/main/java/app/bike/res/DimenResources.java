/*
 * Holds two dimension-named int values, 2131165306 for the report photo item height and 2131165307
 * for its width, one apart.
 */
package app.bike.res;

public final class DimenResources {
    public static int bike_report_photo_item_height = 2131165306;

    public static int bike_report_photo_item_width = 2131165307;
}
