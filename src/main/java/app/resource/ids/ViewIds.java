/*
 * Holds integer view ids used to find three container views.
 */
package app.resource.ids;

public final class ViewIds {
    public static int composeView = 2131362432;

    public static int fragmentContainer = 2131362963;

    public static int fragment_container_view = 2131362967;
}
