/*
 * Holds integer ids for three fonts, with values 0x7f090002 to 0x7f090005 in name order.
 */
package app.resource2;

final public class FontIds {

    public static int roboto_bold = 0x7f090002;
    public static int roboto_medium = 0x7f090003;
    public static int roboto_regular = 0x7f090005;

}
