package net.melvivio.droidx3.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import droidx.service.ParentCheckAlarm;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.manager.library.DroidXLibraryManager;

/**
 * 보안모듈서비스의 생존 여부를 검사하는 Alarm의 Receiver 클래스 정의
 */
public class LibraryParentCheckReceiver extends BroadcastReceiver {
    private final String tag = LibraryParentCheckReceiver.class.getSimpleName();

    /**
     * 보안모듈 프로세스의 생존 여부를 확인하기 위한 헬퍼 메서드
     *
     * @param context Application의 Context
     */
    private void checkLibraryParent(Context context) {
        DXLog.LOGT(tag, DroidXLibraryManager.decodeString(""));

        ParentCheckAlarm parentCheckAlarm = new ParentCheckAlarm(context);

        // 보안모듈 프로세스가 살아 있는지 검사
        if (DroidXLibraryManager.getInstance() != null && DroidXLibraryManager.getInstance().chkProc()) {
            // 살아있다면, 다시 확인하기 위한 요청 설정
            DXLog.LOGT(tag, DroidXLibraryManager.decodeString(""));
            parentCheckAlarm.scheduleCheck();
        } else {
            // 죽었다면, 보안모듈의 Notification을 해제한 후 알람을 해제
            DXLog.LOGT(tag, DroidXLibraryManager.decodeString(""));
            cancelNotification(context);
            parentCheckAlarm.cancelCheck();
        }
    }

    /**
     * 보안모듈 프로세스 종료 시, 현재 표시되어있는 Notification 해제하기 위한 헬퍼 메서드
     *
     * @param context Application의 Context
     */
    private void cancelNotification(Context context) {
        int NOTIFICATION_LIBRARY_PARENT_CHECK = -60876;

        NotificationManager nm = (NotificationManager) context.getSystemService(DroidXLibraryManager.decodeString(""));
        if (nm != null) {
            nm.cancel(NOTIFICATION_LIBRARY_PARENT_CHECK);
        }
    }

    /**
     * 알람의 동작 수행을 위한 콜백 메서드
     *
     * @param context 보안모듈 프로세스의 Context
     * @param intent  Alarm 실행을 통해 받은 Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        checkLibraryParent(context.getApplicationContext());
    }
}
