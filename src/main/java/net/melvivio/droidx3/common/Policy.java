/*
 * Fetches a policy document and a matching signature document for a package, checks the signature
 * against a public key taken from a certificate in the app's assets, decodes the policy and stores
 * its XML entries through PolicySP. Load builds the two download URLs in static fields, then
 * startPolicyCheck runs the download, check and parse on a background thread, or records code 1
 * right away when there is no network. Each failure path reports a numeric code through
 * setResultOnce, so the first code reported during a check is the one kept. Completion is
 * announced through the callback held by ServiceCallbackController.
 */
package net.melvivio.droidx3.common;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import m51.g_2;

import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;
import net.melvivio.droidx3.provide.Const;
import net.melvivio.droidx3.sharedpreferences.PolicySP;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Policy {
    private final String logTag = Policy.class.getSimpleName();
    private static final String PREFIX_URL_NODE_ENGINE = g_2.IiIIIiiiiI("");
    public static final String PREFIX_URL_HTTP = Const.IiIIIiiiiI("");
    public static final String PREFIX_URL = g_2.IiIIIiiiiI("");
    public static final int PREFIX_PORT = 443;
    public static final int BASED_UPDATED_DATE = 20230314;
    private static final String POLICY_NODE1 = Const.IiIIIiiiiI("");
    private static final String POLICY_NODE2 = g_2.IiIIIiiiiI("");
    private static final String POLICY_NODE3 = Const.IiIIIiiiiI("");
    /**
     * The two URLs and packageName are static, so they are shared by every Policy instance and the
     * most recent Load call decides what a running check downloads.
     */
    private static String policyUrl = null;
    private static String signatureUrl = null;
    private static String packageName = g_2.IiIIIiiiiI("");
    private final String UPDATE_ENGINE = Const.IiIIIiiiiI("");
    private final String EXPIRED_SIGNATURE_FAIL = g_2.IiIIIiiiiI("");
    private Context context;
    /**
     * Bytes come from getBytes() with the platform default charset and are passed as the key in
     * every decrypt call.
     */
    private byte[] decryptKey = Const.IiIIIiiiiI("").getBytes();

    private PolicySP policySP;
    /**
     * Stays 0 when a check reports no code, including the UnknownHostException and generic
     * Exception paths of loadAndParsePolicy.
     */
    private int policyResult = 0;
    private boolean resultSet = false;

    /**
     * Only the context is stored here; no download starts until one of the Load methods is called.
     */
    public Policy(Context ctx) {
        this.context = ctx;
        policySP = new PolicySP(ctx);
    }


    // Only the first result reported during one check is kept.
    private void setResultOnce(int result) {
        if (resultSet) {
            return;
        }
        DXLog.LOGD(logTag, g_2.IiIIIiiiiI("") + result);
        policyResult = result;
        resultSet = true;
    }


    /**
     * Reads the whole body at policyUrl into a StringBuilder, 1024 chars at a time. The connect
     * timeout is 1200 ms and the read timeout is half of GlobalValues.getUpdateMaxTime(), taken as
     * milliseconds with integer division, so 9001 gives 4500 ms. Every error is logged and
     * rethrown unchanged, so loadAndParsePolicy picks the result code from the exception type.
     */
    private StringBuilder downloadPolicy() throws RuntimeException, MalformedURLException, IOException, SocketTimeoutException {
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        try {
            URL url = new URL(policyUrl);

            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(1200);
            conn.setReadTimeout(GlobalValues.getUpdateMaxTime() / 2);

            is = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, g_2.IiIIIiiiiI("")));

            char[] buffer = new char[1024];
            int numChars = 0;
            while ((numChars = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, numChars);
            }
        } catch (MalformedURLException e) {
            DXLog.LOGE(logTag, Const.IiIIIiiiiI("") + e.getMessage());
            throw e;
        } catch (UnknownHostException e) {
            DXLog.LOGE(logTag, g_2.IiIIIiiiiI("") + e.getMessage());
            throw e;
        } catch (SocketTimeoutException e) {
            DXLog.LOGE(logTag, Const.IiIIIiiiiI("") + e.getMessage());
            throw e;
        } catch (IOException e) {
            String message = e.getMessage();
            DXLog.LOGE(logTag, g_2.IiIIIiiiiI("") + message);
            throw e;
        } finally {
            // Closing in finally releases the connection stream on both the success and the error
            // path; a failure while closing is dropped so it cannot hide the original exception.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignore) {
            }
        }

        return sb;
    }

    /**
     * The text is Base64-decoded first, so bad Base64 throws IllegalArgumentException before the
     * key is used. The decoded bytes, decryptKey and a fixed string are then passed to the helper,
     * whose return value is the result and may be null.
     */
    private String decrypt(String encryptText) throws UnsupportedEncodingException, IllegalArgumentException {
        String decrypted;

        byte[] decodeBytes = Base64.decode(encryptText, Base64.DEFAULT);
        g_2 pe = new g_2();
        decrypted = pe.IiIIIiiiiI(decodeBytes, decryptKey, Const.IiIIIiiiiI(""));
        return decrypted;
    }

    /**
     * Downloads and applies the policy for the given package name.
     * If the argument starts with the marker prefix, this app's own package name is stored
     * and the rest of the argument is used to build the download URLs.
     *
     * @param packageName package name used for the policy URLs
     */
    public void Load(String packageName) {
        // When the marker matches, substring(1) drops exactly one leading character. The static
        // packageName then becomes this app's own name, while the stripped argument is used only
        // in the two URLs.
        if (packageName.startsWith(g_2.IiIIIiiiiI(""))) {
            Policy.packageName = context.getPackageName();
            packageName = packageName.substring(1);
        } else {
            Policy.packageName = packageName;
        }
        // Called after the static packageName is assigned, because setPolicyResultFromUpdate
        // stores its value under that field.
        this.setPolicyResultFromUpdate(0);

        String tmp = null;
        if (ServiceCallbackController.getServiceCallback() != null) {
            tmp = ServiceCallbackController.getServiceCallback().onPolicyLoadGetUrlPrefixValue();
        }
        // The fallback prefix is used only when the callback exists and returns null; with no
        // callback tmp stays null here too and gets the fallback.
        if (tmp == null) {
            tmp = Const.IiIIIiiiiI("");
        }
        policyUrl = tmp + g_2.IiIIIiiiiI("") + packageName + Const.IiIIIiiiiI("");
        signatureUrl = tmp + g_2.IiIIIiiiiI("") + packageName + Const.IiIIIiiiiI("");
        startPolicyCheck(Policy.packageName);
    }

    /**
     * Downloads and applies the policy for this app's package name.
     */
    public void Load() {
        if (context != null) {
            packageName = context.getPackageName();
        }

        // Unlike Load(String), tmp starts non-null, so when no callback is registered the Const
        // fallback below is never reached.
        String tmp = g_2.IiIIIiiiiI("");
        if (ServiceCallbackController.getServiceCallback() != null) {
            tmp = ServiceCallbackController.getServiceCallback().onPolicyLoadGetUrlPrefixValue();
        }
        if (tmp == null) {
            tmp = Const.IiIIIiiiiI("");
        }
        policyUrl = tmp + g_2.IiIIIiiiiI("") + packageName + Const.IiIIIiiiiI("");
        signatureUrl = tmp + g_2.IiIIIiiiiI("") + packageName + Const.IiIIIiiiiI("");
        // The static field is passed, so the check and the completion callback use this app's
        // package name, or the last stored one if context is null.
        startPolicyCheck(packageName);
    }

    /**
     * Clearing resultSet and policyResult first lets each check report its own first code. Online,
     * the work runs on a new thread and getPolicyResult is final only once
     * onPolicyUpdatePolicyComplete fires. Offline, code 1 is recorded and the callback runs
     * synchronously on the calling thread.
     */
    private void startPolicyCheck(String packageName) {
        resultSet = false;
        policyResult = 0;
        if (Util.isNetworkConnected(context)) {
            DXLog.LOGT(logTag, Const.IiIIIiiiiI(""));
            new PolicyCheckAsyncTask(new Runnable() {
                @Override
                public void run() {
                    // A null package name skips both the download and the notification because of
                    // the short-circuit &&. loadAndParsePolicy returns true on every path, so
                    // otherwise the callback always fires, even after a failed check.
                    if (packageName != null && runUpdatePolicy(Policy.this)) {
                        callNotifyUpdateComplete(Policy.this, packageName);
                    }
                }
            }).start();
        } else {
            DXLog.LOGE(logTag, g_2.IiIIIiiiiI(""));
            this.setResultOnce(1);
            this.notifyUpdateComplete(packageName);
        }
    }

    /**
     * Does nothing when no service callback is registered, so the completion then goes unseen and
     * only getPolicyResult shows the outcome.
     */
    private void notifyUpdateComplete(String packageName) {
        if (ServiceCallbackController.getServiceCallback() != null) {
            ServiceCallbackController.getServiceCallback().onPolicyUpdatePolicyComplete(packageName);
        }
    }

    /**
     * A plain Thread that runs the given Runnable; each check creates and starts a new one.
     */
    private static class PolicyCheckAsyncTask extends Thread {
        public PolicyCheckAsyncTask(Runnable run) {
            super(run);
        }
    }

    /**
     * Steps run in a fixed order: download, reject an empty body (3), verify the signature over
     * the still-encoded body (6), decrypt (3 on failure or empty output), then parse. Exceptions
     * thrown after a code is set fall into the final Exception catch, which only logs. Because
     * setResultOnce keeps the first code, a 6 set inside verifySignature survives when its
     * rethrown IOException would otherwise lead here to 5 or 8.
     */
    private boolean loadAndParsePolicy() {
        DXLog.LOGT(logTag, Const.IiIIIiiiiI(""));
        InputStream is = null;
        try {
            StringBuilder sb = downloadPolicy();

            if (sb.toString().trim().length() == 0) {
                DXLog.LOGE(g_2.IiIIIiiiiI(""), Const.IiIIIiiiiI(""));
                setResultOnce(3);
                throw new Exception(g_2.IiIIIiiiiI(""));
            }
            // =================================================
            // Signature Check
            // =================================================
            if (!verifySignature(sb.toString())) {
                setResultOnce(6);
                throw new Exception(Const.IiIIIiiiiI(""));
            }

            String plain = null;
            try {
                plain = decrypt(sb.toString());
            } catch (UnsupportedEncodingException e) {
                DXLog.LOGE(logTag, g_2.IiIIIiiiiI("") + e.getMessage());
                setResultOnce(3);
                throw new Exception(Const.IiIIIiiiiI(""));
            } catch (IllegalArgumentException e) {
                DXLog.LOGE(logTag, g_2.IiIIIiiiiI("") + e.getMessage());
                setResultOnce(3);
                throw new Exception(Const.IiIIIiiiiI(""));
            }
            if (plain == null || plain.trim().length() == 0) {
                setResultOnce(3);
                throw new Exception(g_2.IiIIIiiiiI(""));
            }

            // The plain text is written to an app-private file and the parser reads from an
            // app-private file opened by name instead of from the string.
            FileOutputStream fos = context.openFileOutput(Const.IiIIIiiiiI(""), Context.MODE_PRIVATE);
            fos.write(plain.getBytes());
            fos.close();
            is = new BufferedInputStream(context.openFileInput(g_2.IiIIIiiiiI("")));


            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(is, Const.IiIIIiiiiI(""));

            int eventType = xpp.getEventType();
            String policyTag = "";
            String policyName = "";
            String policySig = "";
            // policyTag holds the name of the most recent start tag, so the END_TAG branch tests
            // that name rather than the closing tag's own name. For the first tag name, one
            // attribute goes to policyName and its text content to policySig. For the next two
            // names, both values come from attributes.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        policyTag = xpp.getName();
                        if (policyTag.equals(g_2.IiIIIiiiiI(""))) {
                            policyName = xpp.getAttributeValue(null, Const.IiIIIiiiiI(""));
                        } else if (policyTag.equals(Const.IiIIIiiiiI("")) || policyTag.equals(g_2.IiIIIiiiiI(""))) {
                            policyName = xpp.getAttributeValue(null, g_2.IiIIIiiiiI(""));
                            policySig = xpp.getAttributeValue(null, Const.IiIIIiiiiI(""));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (policyTag.equals(Const.IiIIIiiiiI("")) || policyTag.equals(g_2.IiIIIiiiiI("")) || policyTag.equals(Const.IiIIIiiiiI(""))) {
                            // Each matching element is saved as a (tag, name, sig) triple, and the
                            // reset stops values from leaking into the next element.
                            policySP.setPolicySP(policyTag, policyName, policySig);
                            policyName = "";
                            policySig = "";
                            policyTag = "";
                        }
                        break;
                    case XmlPullParser.TEXT:
                        if (policyTag.equals(g_2.IiIIIiiiiI(""))) {
                            policySig = xpp.getText();
                        }
                        break;
                    default:
                        break;
                }
                eventType = xpp.next();
            }

            // The delete is reached only after a full parse; if it fails, the thrown IOException
            // is handled by the IOException catch below.
            File file = new File(context.getFilesDir(), g_2.IiIIIiiiiI(""));
            if (file.exists() && !file.delete()) {
                throw new IOException(Const.IiIIIiiiiI(""));
            }
        } catch (UnsupportedEncodingException e) {
            DXLog.LOGE(logTag, g_2.IiIIIiiiiI("") + e.getMessage());
            setResultOnce(2);
        } catch (MalformedURLException e) {
            DXLog.LOGE(logTag, Const.IiIIIiiiiI("") + e.getMessage());
            setResultOnce(2);
        } catch (XmlPullParserException e) {
            DXLog.LOGE(logTag, g_2.IiIIIiiiiI("") + e.getMessage());
            setResultOnce(2);
        } catch (FileNotFoundException e) {
            DXLog.LOGE(logTag, Const.IiIIIiiiiI("") + e.getMessage());
            setResultOnce(4);
        } catch (SocketTimeoutException e) {
            DXLog.LOGE(logTag, g_2.IiIIIiiiiI("") + e.getMessage());
            setResultOnce(8);
        } catch (UnknownHostException e) {
            DXLog.LOGE(logTag, Const.IiIIIiiiiI("") + e.getMessage());
        } catch (IOException e) {
            String message = e.getMessage();
            DXLog.LOGE(logTag, g_2.IiIIIiiiiI("") + message);
            // A null message becomes a fixed string and records 5; a message containing the marker
            // records 8, which is ignored if 5 was just set.
            if (message == null) {
                message = Const.IiIIIiiiiI("");
                setResultOnce(5);
            }
            if (message.contains(g_2.IiIIIiiiiI(""))) {
                setResultOnce(8);
            }
        } catch (IndexOutOfBoundsException e) {
            DXLog.LOGE(logTag, Const.IiIIIiiiiI("") + e.getMessage());
            setResultOnce(5);
        } catch (Exception e) {
            DXLog.LOGE(logTag, g_2.IiIIIiiiiI("") + e.getMessage());

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * The argument is the raw downloaded policy text, not a signature. The signature document is
     * fetched with the same timeouts, decrypted to a hex string and checked with the asset key
     * against the policy's default-charset bytes. Download failures, an empty body, bad Base64 and
     * a failed check all record 6. Download errors are rethrown, while a failed check only returns
     * false.
     */
    private boolean verifySignature(String encodedSignature) throws IOException, IllegalArgumentException {
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        URL url = new URL(signatureUrl);
        URLConnection conn = url.openConnection();
        conn.setConnectTimeout(1200);
        conn.setReadTimeout(GlobalValues.getUpdateMaxTime() / 2);
        try {
            is = conn.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));

            char[] buffer = new char[1024];
            int numChars = 0;
            while ((numChars = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, numChars);
            }
        } catch (IOException e) {
            setResultOnce(6);
            DXLog.LOGE(Const.IiIIIiiiiI(""), g_2.IiIIIiiiiI(""));
            throw e;
        } finally {
            if (is != null) {
                is.close();
            }
        }

        // An empty signature body throws IOException after recording 6, so the caller's
        // IOException handling adds no second code.
        if (sb.toString().trim().length() == 0) {
            DXLog.LOGE(Const.IiIIIiiiiI(""), g_2.IiIIIiiiiI(""));
            setResultOnce(6);
            throw new IOException(Const.IiIIIiiiiI(""));
        }

        boolean verified = false;
        try {
            String originSignature = decrypt(sb.toString());

            if (originSignature != null) {
                PublicKey publicKey = loadPublicKey();
                if (publicKey != null) {
                    try {
                        Signature s = Signature.getInstance(g_2.IiIIIiiiiI(""));
                        s.initVerify(publicKey);
                        s.update(encodedSignature.getBytes());
                        // Odd-length or non-hex text makes hexToBytes throw an
                        // IllegalArgumentException (NumberFormatException is a subclass). The
                        // inner catch handles it, so verified stays false and 6 is recorded below.
                        verified = s.verify(hexToBytes(originSignature));

                    } catch (NoSuchAlgorithmException e) {
                        DXLog.LOGE(logTag, Const.IiIIIiiiiI("") + e.getMessage());
                    } catch (InvalidKeyException e) {
                        DXLog.LOGE(logTag, Const.IiIIIiiiiI("") + e.getMessage());
                    } catch (SignatureException e) {
                        DXLog.LOGE(logTag, Const.IiIIIiiiiI("") + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        DXLog.LOGE(logTag, Const.IiIIIiiiiI("") + e.getMessage());
                    }
                }
                // A null key leaves verified false, so it is also reported as 6; a null decrypt
                // result skips this and returns false with no code set here.
                if (!verified) {
                    setResultOnce(6);
                }
            }
        } catch (IOException e) {
            setResultOnce(6);
            throw e;
        } catch (IllegalArgumentException e) {
            setResultOnce(6);
            throw e;
        }

        DXLog.LOGD(logTag, g_2.IiIIIiiiiI("") + verified);
        return verified;
    }

    /**
     * Returns null when there is no context or when reading or parsing the certificate fails. A
     * failure while closing the asset stream also returns null from finally and discards a key
     * that was already loaded.
     */
    private PublicKey loadPublicKey() {
        if (context == null) {
            return null;
        }
        InputStream inputStream = null;
        PublicKey publicKey = null;
        try {
            inputStream = context.getAssets().open(Const.IiIIIiiiiI(""));
            CertificateFactory cf = CertificateFactory.getInstance(g_2.IiIIIiiiiI(""));
            X509Certificate cert = (X509Certificate) cf.generateCertificate(inputStream);
            publicKey = cert.getPublicKey();
        } catch (Exception e) {
            DXLog.LOGE(logTag, g_2.IiIIIiiiiI("") + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    DXLog.LOGE(logTag, Const.IiIIIiiiiI("") + e.getMessage());
                    return null;
                }
            }
        }
        return publicKey;
    }

    /**
     * Reads two hex digits per byte: "0aff" gives {10, -1}, because Short.parseShort("ff", 16) is
     * 255 and the cast to byte wraps it to -1. An empty string gives an empty array, and an odd
     * length throws IllegalArgumentException.
     */
    private byte[] hexToBytes(String hexString) throws IllegalArgumentException {
        if (hexString == null) return null;
        int length = hexString.length();
        if (length % 2 == 1) {
            throw new IllegalArgumentException(Const.IiIIIiiiiI("") + hexString + g_2.IiIIIiiiiI(""));
        }
        int bytesLength = length / 2;

        byte[] bytes = new byte[bytesLength];

        for (int i = 0; i < bytesLength; ++i) {
            int k = i * 2;
            bytes[i] = (byte) Short.parseShort(hexString.substring(k, k + 2), 16);
        }

        return bytes;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Function for saving Policy information
    ///////////////////////////////////////////////////////////////////////////////////

    /**
     * Query whether the Policyengine is updated as a result of policy synchronization.
     * 정책 동기화 결과로 정책엔진이 업데이트 되어있는지를 조회한다.
     */
    public boolean getPolicyEngineUpdate() {
        return policySP.getPolicyEngineUpdate();
    }

    /**
     * Query whether the entered value has already expired.
     * 입력한 값이 이미 만료되었는지를 조회한다.
     *
     * @param policyName value to query
     */
    public boolean getPolicyExpired(String policyName) {
        return policySP.getPolicyExpired(policyName);
    }

    /**
     * Query the result of the last policy synchronization.
     * 마지막 정책 동기화 결과를 조회한다.
     *
     * @return policy Policy synchronization result
     */
    public int getPolicyResult() {
        // Reads the in-memory code set by the latest check; it is not taken from PolicySP and
        // starts at 0 for a new instance.
        return policyResult;
    }

    /**
     * Save the policy synchronization result.
     * 정책 동기화 결과를 저장한다.
     */
    public void setPolicyResultFromUpdate(int policy) {
        // Only 4 selects the alternative stored value; every other code, including the 0 passed by
        // Load(String), stores the default value under a fixed key and the static packageName.
        String value = Const.IiIIIiiiiI("");
        if (policy == 4) {
            // where did not find the policy(policy file not found)
            value = g_2.IiIIIiiiiI("");
        }
        policySP.setPolicySP(Const.IiIIIiiiiI(""), packageName, value);
    }


    public boolean getPolicyExpired() {
        return policySP.getPolicyExpired();
    }

    /**
     * Static wrappers let the anonymous Runnable in startPolicyCheck call the private members of
     * the given instance.
     */
    public static boolean runUpdatePolicy(Policy instPolicy) {
        return instPolicy.loadAndParsePolicy();
    }

    public static void callNotifyUpdateComplete(Policy instPolicy, String packageName) {
        instPolicy.notifyUpdateComplete(packageName);
    }
}
