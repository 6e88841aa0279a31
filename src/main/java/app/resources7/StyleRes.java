/*
 * Holds five public, static, reassignable int fields; RoundBottomSheet and RoundBottomSheetDialog
 * hold adjacent values.
 */
package app.resources7;

public final class StyleRes {
    public static int RoundBottomSheet = 2132083154;
    public static int RoundBottomSheetDialog = 2132083155;
    public static int Scrollbar = 2132083174;
    public static int TransparentBottomSheetDialog = 2132083672;
    public static int WhiteDialogEditText = 2132083692;
}
