/*
 * Holds one identifier, img_re_assigning, as a reassignable static int.
 */
package app.consign.res;

public final class MiscRes {

    public static int img_re_assigning = 2131951653;

}
