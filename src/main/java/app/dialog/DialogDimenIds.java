package app.dialog;

/**
 * Fields are non-final statics, so they are read at runtime and can be reassigned.
 */
public final class DialogDimenIds {
    /* 알럿 아이콘 크기 */
    public static int lib_dialog_icon_size               = 0x7f0700ff;

    /* 알럿 스크롤 영역 하단 패딩 */
    public static int lib_dialog_scrollable_container_bottom_padding = 0x7f070100;

    /* 알럿 스크롤 영역 상단 패딩 */
    public static int lib_dialog_scrollable_container_top_padding = 0x7f070101;

    /* 알럿 좌측 우측 여백 */
    public static int lib_dialog_side_padding            = 0x7f070102;
}
