/*
 * Holds integer layout ids for a group selector's form and its loading view.
 */
package app.biz.groupselector;

public final class GroupSelectorLayouts {
    public static int biz_group_selector_edit_form = 2131558568;

    public static int biz_group_selector_loading_view = 2131558569;
}
