package com.kakao.taxi.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Last start-up step of the application, run off the main thread: opens the app database so the
 * first screen finds it ready.
 */
public class InitTask {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                com.kakao.taxi.common.database.DatabaseHelper helper = com.kakao.taxi.common.database.DatabaseHelper.getInstance();
                if (helper != null) {
                    helper.getWritableDatabase();
                }
            }
        });
    }
}
