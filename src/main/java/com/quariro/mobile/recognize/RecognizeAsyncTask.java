/*
 * Abstract base for recognition tasks that wrap one native reader instance from setup to release.
 * onPreExecute initializes the reader and picks its domain and configuration from mRecogType.
 * doInBackground then calls the subclass hooks, and onPostExecute releases the reader and calls
 * the finish callback. The three constructors differ only in how the region is given: a ROI with
 * derived inner and outer rectangles, a ROI with explicit ones, or edge points. Subclasses read
 * the shared fields and report results through the RecognizeResult singleton.
 */
package com.quariro.mobile.recognize;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.quariro.izmobilereader.IZMobileReaderJNI;
import com.quariro.mobile.data.MIDReaderProfile;
import com.quariro.mobile.data.RecognizeResult;
import com.quariro.mobile.util.CommonUtils;

import java.util.Vector;

public abstract class RecognizeAsyncTask extends AsyncTask<Void, Void, Void> {

    protected Context mContext = null;
    protected IZMobileReaderJNI mIZMobileReader = null;

    private String bizRegiDbPath;

    /**
     * It stays an empty Rect for recogtype 6 under the first constructor, which ignores the roi
     * argument for that type.
     */
    protected Rect mRoi;  // 원본 ROI

    /**
     * Derived from mRoi by the first constructor; the other constructors leave them empty or
     * unset.
     */
    protected Rect mInnerRoi, mOutterRoi;

    private String domainName;
    private String domainPath;

    protected int mRecogType = 0;
    protected Point[] mEdgePoints;
    protected boolean mIsAutoCrop = true;
    protected int mRotation = 0;

    private int language = 0;
    private IRecognizeCallback callback;

    public void setLanguage(int language) {
        this.language = language;
    }

    /**
     * Runs on the UI thread in onPreExecute, before any subclass hook uses the reader. Its return
     * value is only logged.
     */
    private void initReader() {
        // Initialize
        int ret = mIZMobileReader.init(mContext);
        CommonUtils.log("d", "[인식기] 초기화 :" + ret);
    }

    /**
     * The first switch selects a domain per recognition type. The second switch adds per-type
     * configuration, and every type not listed there falls into the default candidate-region
     * setting.
     */
    private void configureDomain() {
        Vector<String> vDomain = new Vector<String>();
        Vector<String> vDomainPath = new Vector<String>();
        vDomain.add(domainName);
        vDomainPath.add(domainPath);
        // The starting -1 is still logged for types 1, 3, 5 and 8, because their calls in the
        // first switch do not assign it.
        int ret = -1;
        switch (mRecogType) {
            case 1:
                mIZMobileReader.setDomain(10, vDomain, vDomainPath);
                mIZMobileReader.setConfigurations(10, 5003,
                        MIDReaderProfile.getInstance().USE_DEEP_LEARNING ? "2" : "0");
                break;
            case 3:
            case 8:
                mIZMobileReader.setDomain(11, vDomain, vDomainPath);
                mIZMobileReader.setConfigurations(10, 5003,
                        MIDReaderProfile.getInstance().USE_DEEP_LEARNING ? "2" : "0");
                break;
            case 4:
                // Set Lex
                MIDReaderProfile po = MIDReaderProfile.getInstance();
                CommonUtils.log("e", "mleader mLanguage = " + language);
                int lang = 50;
                if (language == 1) {
                    po.LEX_FILE_NAME = "InzBrLt.lex";
                    lang = 10;
                } else if(language == 2) {
                    po.LEX_FILE_NAME = "InzBrCn.lex";
                } else {
                    if (language == 0) {
                        po.LEX_FILE_NAME = "InzBrKr.lex";
                    }
                    lang = 0;
                }
                Vector<String> vLexPath = new Vector<String>();
                // Overwrites the domainPath field with the saved lex path, so the constructor's
                // path is not used for this type.
                domainPath = CommonUtils.saveDataFile(mContext, po.LEX_FILE_NAME, false);
                vLexPath.add(domainPath);
                mIZMobileReader.setDomain(20, vDomain, vLexPath);
                ret = mIZMobileReader.setLanguageCode(lang, 31);
                break;
            case 5:
                mIZMobileReader.setDomain(30, vDomain, vDomainPath);
                break;
            case 6:
                // Copies three XML data files into app storage before the domain is set.
                mIZMobileReader.setBizRegiDb(bizRegiDbPath);
                CommonUtils.saveDataFile(mContext,"F0000000501_correctionData.xml",true);
                CommonUtils.saveDataFile(mContext,"F0100020501_bizReg_Corr.xml",true);
                CommonUtils.saveDataFile(mContext,"F0100023101_bizReg.xml",true);
                ret = mIZMobileReader.setDomain(80, vDomain, vDomainPath);
                break;
            case 18:
            case 19:
                ret = mIZMobileReader.setDomain(75, vDomain, vDomainPath);
                break;
            case 10:
                ret = mIZMobileReader.setDomain(50, vDomain, vDomainPath);
                break;
            case 16:
                ret = mIZMobileReader.setDomain(60, vDomain, vDomainPath);
                break;
        }

        CommonUtils.log("e", "mleader SETDOMAIN results " + ret);

        switch (mRecogType) {
            case 1:
            case 3:
                mIZMobileReader.setConfigurations(11, 5004, "true");
                String autoCropModelDirPath = CommonUtils.saveAutoCropModelDir(mContext);
                mIZMobileReader.setConfigurations(10, 5301, autoCropModelDirPath);
                break;
            case 16:
                String edgeModelDirPath = CommonUtils.saveAutoCropModelDir(mContext);
                mIZMobileReader.setConfigurations(60, 5301, edgeModelDirPath);
                break;
            case 8:
                mIZMobileReader.setConfigurations(10, 5002, "paper");
                break;
            case 18:
                String driverNumberModelDirPath = CommonUtils.saveDataFile(mContext, "F0100040201.xml", true);
                ret = mIZMobileReader.setConfigurations(75, 5201, driverNumberModelDirPath);
                break;
            case 19:
                String modelDirPath = CommonUtils.saveDataFile(mContext, "F0100063101.xml", true);
                ret = mIZMobileReader.setConfigurations(75, 5201, modelDirPath);
                break;
            // Reached by types 4, 5, 6, 10 and any unlisted type.
            default:
                mIZMobileReader.setConfigurations(10, 5003, String.valueOf(MIDReaderProfile.getInstance().OCR_PAGEUTIL_MAX_CAND_REGION));
                break;
        }

        CommonUtils.log("v", "mleader setConfiguration ret = " + ret);
    }

    /**
     * Nulling the field makes a second call a no-op.
     */
    private void releaseReader() {
        if (mIZMobileReader != null) {
            mIZMobileReader.release();
            mIZMobileReader = null;
        }
    }

    /**
     * Only recogtype 10 reaches recognize; every other type goes through recognizeRotate and, when
     * allowed, copyCheck.
     */
    protected abstract void recognize(Context ctx, Rect innerRect, Rect outterRect);

    protected abstract void copyCheck(Context ctx);

    protected abstract void recognizeRotate(Context ctx);

    protected Point[] getEdgePoints() {return mEdgePoints;}

    protected int getRotate() {return mRotation;}

    @Override
    protected void onPreExecute() {

        this.initReader();

        configureDomain();

        super.onPreExecute();
    }

    /**
     * Shrinks the ROI by 20% of its size on each side for the inner rectangle and grows it by half
     * its left and top offsets for the outer one.
     */
    public RecognizeAsyncTask(Context context, Rect roi, String domain, String domainPath, String bizRegiDbPath,
                              int recogtype, boolean isAutocrop) {

        mContext = context;
        mIZMobileReader = new IZMobileReaderJNI();

        mRoi = new Rect();
        mInnerRoi = new Rect();
        mOutterRoi = new Rect();

        CommonUtils.log("e", "mleader roi = " + roi);

        if (recogtype != 6) {
            mRoi = roi;
            // Example: roi (100,200,600,500) gives inner (200,260,500,440).
            mInnerRoi.left = (int) (mRoi.left + mRoi.width() * 0.2);
            mInnerRoi.right = (int) (mRoi.right - mRoi.width() * 0.2);
            mInnerRoi.top = (int) (mRoi.top + mRoi.height() * 0.2);
            mInnerRoi.bottom = (int) (mRoi.bottom - mRoi.height() * 0.2);

            // The same roi gives outer (50,100,650,600): the sides move by left*0.5 and top*0.5,
            // not by width or height.
            mOutterRoi.left = (int) (mRoi.left - mRoi.left * 0.5);
            mOutterRoi.right = (int) (mRoi.right + mRoi.left * 0.5);
            mOutterRoi.top = (int) (mRoi.top - mRoi.top * 0.5);
            mOutterRoi.bottom = (int) (mRoi.bottom + mRoi.top * 0.5);
        }

        domainName = domain;
        this.domainPath = domainPath;
        this.bizRegiDbPath = bizRegiDbPath;
        mRecogType = recogtype;
        mRotation = 0;
        mIsAutoCrop = isAutocrop;
    }

    /**
     * Stores the given rectangles in innerRoi and outerRoi, which are what doInBackground passes
     * to recognize for type 10.
     */
    public RecognizeAsyncTask(Context context,
                              Rect roi, String domain, String domainPath, String bizRegiDbPath,
                              int recogtype, boolean isAutocrop, Rect innRoi, Rect outRoi) {

        mContext = context;
        mIZMobileReader = new IZMobileReaderJNI();

        domainName = domain;
        this.domainPath = domainPath;
        this.bizRegiDbPath = bizRegiDbPath;
        mRecogType = recogtype;
        mIsAutoCrop = isAutocrop;
        mRoi = roi;
        mRotation = 0;
        innerRoi = innRoi;
        outerRoi = outRoi;
    }

    public void setRecognizeCallback(IRecognizeCallback callback) {
        this.callback = callback;
    }

    /**
     * Assigned only by the nine-argument constructor; under the other constructors they stay null
     * when passed to recognize.
     */
    private Rect innerRoi;
    private Rect outerRoi;

    @Override
    protected Void doInBackground(Void... voids) {

        // For other types, copyCheck runs only when the result enables copy checking, no next shot
        // is pending, and the return value is 0.
        if (mRecogType == 10) {
            recognize(mContext, innerRoi, outerRoi);
        } else {
            recognizeRotate(mContext);
            RecognizeResult ret = RecognizeResult.getInstance();
            if (ret.enableCopyCheck()) {
                if ( (!ret.enableNextShot()) ) {
                    if (ret.getRetValue() == 0) {
                        copyCheck(mContext);
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        // The reader is released before the callback runs, so the callback must not expect it to
        // be usable.
        releaseReader();
        if (MIDReaderProfile.getInstance().IS_USE_FACEPRINT) {
            RecognizeResult result = RecognizeResult.getInstance();
            if (result.getRetValue() == 353637664) result.setQAChecked(true);
        }
        callback.onFinish();
        super.onPostExecute(unused);
    }

    /**
     * Constructors reset the rotation to 0, so it must be called after construction and before
     * execute for subclasses to see it through getRotate.
     */
    public void setRotation(int digree) {
        mRotation = digree;
    }

    /**
     * Stores the points for subclasses through getEdgePoints and leaves all three ROI rectangles
     * empty.
     */
    public RecognizeAsyncTask(Context context,
                              Point[] points, String domain, String domainPath, String bizRegiDbPath,
                              int recogtype, boolean isAutocrop) {

        mContext = context;
        mIZMobileReader = new IZMobileReaderJNI();

        mEdgePoints = points;

        domainName = domain;
        this.domainPath = domainPath;
        this.bizRegiDbPath = bizRegiDbPath;
        mRecogType = recogtype;
        mIsAutoCrop = isAutocrop;
        mRotation = 0;
    }
}
