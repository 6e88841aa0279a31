/*
 * Central singleton that, once given a Context, builds the crash-data factory and file persister
 * and can install the Java and native crash handlers. A report passed in, or else one stored by an
 * earlier run, is posted on an AsyncTask only when a network is connected and the report names a
 * service. A send that gets no HTTP 200 writes the report back to the crash info file for a later
 * attempt. The SERVICE field becomes the URL path rather than a form field.
 */
package net.daum.mf.report.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.daum.mf.report.impl.n.NativeCrashHandler;
import net.daum.mf.report.impl.n.NativeReportLibraryLoader;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class ReportHandlerManager {
    public static final  String CRASH_INFO_FILE_NAME = "crash_info.xml";
    private static final String REPORT_URL           = "http://report.example/put/";

    private static final ReportHandlerManager _instance = new ReportHandlerManager();

    /**
     * Is {@link #init(android.content.Context)} method called?
     */
    private boolean _initialized       = false;
    private Context _context;
    private NativeCrashHandler _nativeCrashHandler     = null;
    private CrashReportDataFactory _crashReportDataFactory = null;
    private CrashReportFilePersister _fileManager = null;
    
    public static ReportHandlerManager getInstance() {
        return _instance;
    }

    public void init(Context context) {
        // Only the first call with a non-null Context takes effect. Later calls keep the original
        // factory, timestamp and persister.
        if (!_initialized && context != null) {
            _context = context;
            Time now = new Time();
            now.setToNow();
            _crashReportDataFactory = new CrashReportDataFactory(_context, now);
            _fileManager = new CrashReportFilePersister(_context);

            _initialized = true;
        }
    }

    public void enableJavaCrashHandler() {
        // Does nothing before init, because the handler needs the stored Context.
        if (_initialized) {
            JavaCrashHandler.getInstance().init(_context);
        }
    }

    public void enableNativeCrashHandler() {
        if (_initialized) {
            NativeReportLibraryLoader.loadLibrary();
            // The native handler is created and registered at most once, and only if the library
            // reports it loaded.
            if (NativeReportLibraryLoader.isLoaded() && _nativeCrashHandler == null) {
                _nativeCrashHandler = new NativeCrashHandler();
                _nativeCrashHandler.registerHandler();
            }
        }
    }

    /**
     * Runs on an AsyncTask thread. SERVICE is removed before encoding so it only forms the URL
     * path. It is restored before saving on failure so the stored report can be retried.
     */
    private void sendCrashReportAsync(final CrashReportInfo crashReportInfo) {
        // Stays -1 if a caught exception stops the request, which counts as a failure below.
        int responseStatus = -1;
        final String service = crashReportInfo.getProperty(ReportField.SERVICE);
        HttpURLConnection conn = null;
        try {
            final String url = REPORT_URL + service;
            crashReportInfo.remove(ReportField.SERVICE);

            final String referrerUrl = crashReportInfo.getProperty(ReportField.REFERER);
            
            // URI.toASCIIString percent-encodes any non-ASCII characters in the service name
            // before the URL is built.
            final URI uri = URI.create(url);
            final URL httpUrl = new URL(uri.toASCIIString());

            conn = (HttpURLConnection)httpUrl.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "Close");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.addRequestProperty("User-Agent", getUserAgent());

            // REFERER, unlike SERVICE, stays in the map, so it goes out both as this header and as
            // a form field.
            if (!TextUtils.isEmpty(referrerUrl)) {
                conn.setRequestProperty("REFERER", crashReportInfo.getProperty(ReportField.REFERER));
            }

            final ArrayList<NameValuePair> data = getParamsAsString(crashReportInfo);

            if (data != null) {
                // The entity builds a UTF-8 form body. Its content headers are copied onto the
                // connection by hand, since HttpURLConnection does not read the entity.
                HttpEntity entity = new UrlEncodedFormEntity(data, "utf-8");
                Header contentType = entity.getContentType();
                if (contentType != null) {
                    conn.addRequestProperty("Content-Type", contentType.getValue());
                }
                Header contentEncoding = entity.getContentEncoding();
                if (contentEncoding != null) {
                    conn.addRequestProperty("Content-Encoding", contentEncoding.getValue());
                }
                long contentLength = entity.getContentLength();
                if (contentLength >= 0) {
                    conn.addRequestProperty("Content-Length", Long.toString(contentLength));
                }

                if (contentLength == 0) {
                    // Do nothing.

                } else {
                    conn.setDoOutput(true);

                    // The entity's length picks the streaming mode. A known 512-byte body uses
                    // fixed-length mode with 512. An unknown (negative) or over-int length uses
                    // chunked mode with the default chunk size. A zero length writes no body.
                    if (contentLength < 0 || contentLength > Integer.MAX_VALUE) {
                        conn.setChunkedStreamingMode(0);
                    } else {
                        conn.setFixedLengthStreamingMode((int)contentLength);
                    }
                    final OutputStream out = conn.getOutputStream();
                    try {
                        entity.writeTo(out);
                    } finally {
                        out.close();
                    }

                }
            }

            conn.connect();
            // Blocks until the status line arrives or the 10-second timeouts expire.
            responseStatus = conn.getResponseCode();
        } catch (MalformedURLException e) {
            Log.e("sendCrashReportAsync(MalformedURLException)", String.valueOf(e.getMessage()));
        } catch (UnsupportedEncodingException e) {
            Log.e("sendCrashReportAsync(UnsupportedEncodingException)", String.valueOf(e.getMessage()));
        } catch (ProtocolException e) {
            Log.e("sendCrashReportAsync(ProtocolException)", String.valueOf(e.getMessage()));
        } catch (IOException e) {
            Log.e("sendCrashReportAsync(IOException)", String.valueOf(e.getMessage()));
        } catch (NullPointerException e) {
            Log.e("sendCrashReportAsync(NullPointerException)", String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Any status other than 200, including the -1 left by a caught exception, stores the
        // report again.
        if (responseStatus != HttpURLConnection.HTTP_OK) {
            crashReportInfo.put(ReportField.SERVICE, service);
            getInstance().saveCrashInfo(crashReportInfo);
        }
    }

    /**
     * Called with a fresh report from the crash handler, or with null to retry a stored one. With
     * no connected network it returns at once, so a report passed in is neither sent nor saved
     * here.
     */
    public void sendCrashReportIfCrashedBefore(CrashReportInfo crashReportInfo) {
        final ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni == null || !ni.isConnected()) {
            return;
        }

        if (crashReportInfo == null) {
            crashReportInfo = _fileManager.load(CRASH_INFO_FILE_NAME);
            if (crashReportInfo != null) {
                // The file is cleared as soon as it is loaded. If the send then fails,
                // sendCrashReportAsync stores the report again.
                _fileManager.clear(CRASH_INFO_FILE_NAME);
            } else {
                return;
            }
        }

        // A report without SERVICE has no target URL, so nothing is sent.
        if (crashReportInfo.getProperty(ReportField.SERVICE) != null) {
            final CrashReportInfo crashInfoToSend = crashReportInfo;
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    sendCrashReportAsync(crashInfoToSend);
                }
            });
        }
    }
    
    private static String getUserAgent() {
        // The locale fills the tail. For example, en_US gives "en-US)".
        return String.format("MobileReportLibrary (Linux; U; Android %s; %s-%s)",  
                Build.VERSION.RELEASE, 
                Locale.getDefault().getLanguage(), 
                Locale.getDefault().getCountry()); 
    }

    public void clearCrashInfo() {
        _fileManager.clear(CRASH_INFO_FILE_NAME);
    }
    
    public void saveCrashInfo(CrashReportInfo crashReportInfo) {
        // Only reports with a SERVICE are stored, matching the check before sending.
        if (crashReportInfo.get(ReportField.SERVICE) != null) {
            _fileManager.store(crashReportInfo, CRASH_INFO_FILE_NAME);
        }
    }

    public CrashReportDataFactory getCrashReportDataFactory() {
        return _crashReportDataFactory;
    }

    /**
     * Turns each map entry into a form pair keyed by the lower-cased enum name, for example
     * REFERER becomes "referer". Null values become empty strings. Order follows the enum's
     * declaration order, as EnumMap iterates.
     */
    private static ArrayList<NameValuePair> getParamsAsString(EnumMap<ReportField, String> mParameterMap) {
        final ArrayList<NameValuePair> result = new ArrayList<NameValuePair>();

        for (Map.Entry<ReportField, String> entry : mParameterMap.entrySet()) {
            String key   = entry.getKey().toString().toLowerCase();
            String value = entry.getValue();

            if (value == null) {
                value = "";
            }

            result.add(new BasicNameValuePair(key, value));
        }
        return result;
    }
}
