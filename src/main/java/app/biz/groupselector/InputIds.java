/*
 * Holds three integer view ids for looking up views by id.
 */
package app.biz.groupselector;

public final class InputIds {
    public static int et_input = 2131362801;

    public static int iv_loading = 2131363334;

    public static int til_input = 2131365058;
}
