/*
 * Holds integer identifiers for two vehicle deal strings, read as static fields.
 */
package app.resource.string;

public final class StringIds {
    public static int vehicle_deal_notification_channel_title = 2132025666;
    public static int vehicle_deal_product_name = 2132025667;
}
