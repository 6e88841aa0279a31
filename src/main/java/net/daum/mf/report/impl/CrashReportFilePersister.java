package net.daum.mf.report.impl;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps a crash report in the app's private files until it can be sent: one properties file,
 * ReportField names as keys.
 */
public class CrashReportFilePersister {

    private final Context context;

    public CrashReportFilePersister(Context context) {
        this.context = context;
    }

    private File file(String fileName) {
        return new File(context.getFilesDir(), fileName);
    }

    public synchronized void store(CrashReportInfo crashReportInfo, String fileName) {
        Properties properties = new Properties();
        for (Map.Entry<ReportField, String> entry : crashReportInfo.entrySet()) {
            if (entry.getValue() != null) {
                properties.setProperty(entry.getKey().name(), entry.getValue());
            }
        }
        try {
            OutputStream out = new FileOutputStream(file(fileName));
            try {
                properties.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // a report that cannot be kept is dropped
        }
    }

    /**
     * The stored report, or null when there is none or it cannot be read.
     */
    public synchronized CrashReportInfo load(String fileName) {
        File file = file(fileName);
        if (!file.exists()) {
            return null;
        }
        Properties properties = new Properties();
        try {
            InputStream in = new FileInputStream(file);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        CrashReportInfo info = new CrashReportInfo();
        for (String name : properties.stringPropertyNames()) {
            try {
                info.put(ReportField.valueOf(name), properties.getProperty(name));
            } catch (IllegalArgumentException e) {
                // a field this version does not know is skipped
            }
        }
        return info;
    }

    public synchronized void clear(String fileName) {
        File file = file(fileName);
        if (file.exists()) {
            file.delete();
        }
    }
}
