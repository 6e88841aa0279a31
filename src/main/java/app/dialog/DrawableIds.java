package app.dialog;

/**
 * Non-final static fields are not compile-time constants, so they cannot be used as switch case
 * labels, and any code may reassign them.
 */
public final class DrawableIds {
    /* 알럿 백그라운드 */
    public static int bg_alert_dialog                    = 0x7f0802a8;

    /* 공용 토스트 백그라운드 */
    public static int bg_standard_toast                  = 0x7f080313;

    /* 알럿 취소 버튼 백그라운드 */
    public static int btn_alert_negative                 = 0x7f080356;

    /* 알럿 확인 버튼 백그라운드 */
    public static int btn_alert_positive                 = 0x7f080357;

    /* 버튼 간 구분자 */
    public static int button_gap                         = 0x7f080380;

    /* 알럿 에러 아이콘 */
    public static int ic_48_error                        = 0x7f0806fd;

    /* 알럿 인포 아이콘 */
    public static int ic_48_info                         = 0x7f0806ff;

    /* 알럿 비상 아이콘 */
    public static int ic_48_info_emergency               = 0x7f080700;

    /* 알럿 결제 아이콘 */
    public static int ic_48_info_payment                 = 0x7f080701;
}
