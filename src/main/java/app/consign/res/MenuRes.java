/*
 * Two menu identifiers, stored as non-final static ints, so reassignable.
 */
package app.consign.res;

public final class MenuRes {

    public static int consign_menu_dispatching = 2131689472;
    public static int consign_menu_prepay_complain = 2131689473;

}
