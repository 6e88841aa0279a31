/*
 * Walks a list of file paths one at a time, showing a confirmation dialog for each path in an
 * activity that has no visible content of its own. The paths come from saved state, from the
 * intent action (a single path), or from the keys of malware store 2 or 4, chosen by mType. Every
 * button handler ends in processNextFile, which advances the shared iterator, so callbacks drive
 * the chain of dialogs rather than a loop. Uninstall requests come back through onActivityResult
 * with request code 1. When the paths run out, the chosen store drops entries whose packages are
 * gone, the activity finishes, and onDestroy notifies the service callback.
 */
package net.melvivio.droidx3.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.GlobalValues;
import net.melvivio.droidx3.common.Util;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;

public class DialogRemoveFile extends Activity
{
	private final String TAG = DialogRemoveFile.class.getSimpleName();
	private Dialog mPopupDlg = null;
	private List<String> mRemoveFilePaths = null;
	/**
	 * Built in onCreate at position mIndex and shared by every dialog callback; processNextFile is
	 * its only caller of next().
	 */
	private Iterator<String> mIteratorRemoveFilePaths = null;
	private String mTitle = null;
	private String mMessage = null;
	private String mAlertYes = null;
	private String mAlertNo = null;
	/**
	 * Counts paths taken from the iterator, including the one whose dialog is open;
	 * onSaveInstanceState relies on that.
	 */
	private int mIndex = 0;
	/**
	 * True (the intent default) selects malware store 2, false selects store 4, both for building
	 * the list and for removing entries.
	 */
	private boolean mType = true;
	/**
	 * Only read in onStop, where it is compared with this app's own package name.
	 */
	private String mInvoke = null;
	

	/**
	 * An unknown package skips straight to the next path. Otherwise the installed app's label is
	 * put into the message by setLabelStrings. If the activity is already finishing, no dialog is
	 * built and processNextFile is not called, so the chain stops there.
	 */
	private void showUninstallDialog(final String sPackageName)
	{
        PackageItemInfo pii = null;
		try
		{
			pii = getPackageManager().getApplicationInfo(sPackageName, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			processNextFile();
			return;
		}
        if (pii != null)
        {
    		setLabelStrings((String)pii.loadLabel(getPackageManager()));
    		
    		if(!isFinishing())
    		{
	            AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            
	            builder.setTitle(mTitle);
	            builder.setMessage(mMessage);
	            builder.setPositiveButton(mAlertYes, new DialogInterface.OnClickListener()
	            {
					@Override
					public void onClick(DialogInterface dialog, int which) {
                        try
                        {
                        	// Checks again that the package is still installed, since it may have
                        	// gone while the dialog was open; NameNotFoundException moves on
                        	// without starting the uninstall request.
                        	getPackageManager().getApplicationInfo(sPackageName, 0).loadLabel(getPackageManager()).toString();
	                    }
	                    catch (PackageManager.NameNotFoundException e1)
	                    {
	                        dialog.dismiss();
	                		processNextFile();
	                        return;
	                    }
	                    catch(Exception e1)
	                    {
	                        dialog.dismiss();
	                		processNextFile();
	                    }
						// Request code 1 is what lets onActivityResult resume the chain once the
						// started activity returns.
						Intent intent = new Intent(RootingResult.decodeString(""));
	                    intent.setData(Uri.fromParts(RootingResult.decodeString(""), sPackageName, null));
	                    startActivityForResult(intent, 1);
	                    
					}
				});
	            builder.setNegativeButton(mAlertNo, new DialogInterface.OnClickListener()
	            {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
                		processNextFile();
                		return;
					}
				});
	            // Making the dialog non-cancelable means Back cannot dismiss it without reaching
	            // processNextFile, which would otherwise leave the chain stalled.
	            builder.setCancelable(false);
	            // Kept so that getDialog, onStop and onDestroy can see the most recent dialog.
	            mPopupDlg = builder.create();
	            mPopupDlg.show();
    		}
        }
        else
        {
    		processNextFile();
    		return;
        }
	}
	
	public Dialog getDialog()
	{
        return mPopupDlg;
    }
	
	/**
	 * Each of the four strings is looked up by resource name in this package. A lookup that
	 * throws, such as getString on the zero identifier returned for an unknown name, gives "", and
	 * blank values then fall back to built-in defaults.
	 */
	private void setDialogStrings(final String sRemoveFilePath)
	{
		try
		{
			mTitle = getString(getResources().getIdentifier(Util.unscramble(""), RootingResult.decodeString(""), getPackageName()));
		}
		catch(Exception e)
		{
			mTitle = "";
		}
		try
		{
			mMessage = getString(getResources().getIdentifier(Util.unscramble(""), RootingResult.decodeString(""), getPackageName()));
		}
		catch(Exception e)
		{
			mMessage = "";
		}
		try
		{
			mAlertYes = getString(getResources().getIdentifier(Util.unscramble(""), RootingResult.decodeString(""), getPackageName()));
		}
		catch(Exception e)
		{
			mAlertYes = "";
		}
		try
		{
			mAlertNo = getString(getResources().getIdentifier(Util.unscramble(""), RootingResult.decodeString(""), getPackageName()));
		}
		catch(Exception e)
		{
			mAlertNo = "";
		}
		
		// The trim test makes a whitespace-only resource fall back as well.
		if(mTitle == null || mTitle.trim().equals(""))
    	{
    		mTitle = Util.unscramble("");
    	}
    	if(mMessage == null || mMessage.trim().equals(""))
    	{
    		mMessage = RootingResult.decodeString("");
    	}
    	if(mAlertYes == null || mAlertYes.trim().equals(""))
    	{
    		mAlertYes = Util.unscramble("");
    	}
    	if(mAlertNo == null || mAlertNo.trim().equals(""))
    	{
    		mAlertNo = RootingResult.decodeString("");
    	}
    	
    	// String.replace substitutes every occurrence of the token in the message with the path.
    	mMessage = mMessage.replace(Util.unscramble(""), sRemoveFilePath);
	}
	
	/**
	 * Works the same way as setDialogStrings but with different resource names and defaults, and
	 * puts the app label into the message instead of a path.
	 */
	private void setLabelStrings(final String sLabelName)
	{
		try
		{
			mTitle = getString(getResources().getIdentifier(RootingResult.decodeString(""), Util.unscramble(""), getPackageName()));
		}
		catch(Exception e)
		{
			mTitle = "";
		}
		try
		{
			mMessage = getString(getResources().getIdentifier(RootingResult.decodeString(""), Util.unscramble(""), getPackageName()));
		}
		catch(Exception e)
		{
			mMessage = "";
		}
		try
		{
			mAlertYes = getString(getResources().getIdentifier(RootingResult.decodeString(""), Util.unscramble(""), getPackageName()));
		}
		catch(Exception e)
		{
			mAlertYes = "";
		}
		try
		{
			mAlertNo = getString(getResources().getIdentifier(RootingResult.decodeString(""), Util.unscramble(""), getPackageName()));
		}
		catch(Exception e)
		{
			mAlertNo = "";
		}
		
		if(mTitle == null || mTitle.trim().equals(""))
    	{
    		mTitle = RootingResult.decodeString("");
    	}
    	if(mMessage == null || mMessage.trim().equals(""))
    	{
    		mMessage = Util.unscramble("");
    	}
    	if(mAlertYes == null || mAlertYes.trim().equals(""))
    	{
    		mAlertYes = RootingResult.decodeString("");
    	}
    	if(mAlertNo == null || mAlertNo.trim().equals(""))
    	{
    		mAlertNo = Util.unscramble("");
    	}
    	
    	mMessage = mMessage.replace(RootingResult.decodeString(""), sLabelName);
	}
	
	private void showRemoveDialog(final String sRemoveFilePath)
	{
		//display dialog
		setDialogStrings(sRemoveFilePath);
		
		if(!isFinishing())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        
	        builder.setTitle(mTitle);
	        builder.setMessage(mMessage);
	
	        builder.setPositiveButton(mAlertYes, new DialogInterface.OnClickListener()
	        {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Tries the path as given, then retries through its canonical form, which
					// resolves relative parts and symbolic links. The store entry is removed only
					// after a successful delete, keyed by the original path string, so a file that
					// cannot be deleted keeps its entry.
					File delFile = new File(sRemoveFilePath);
                    if(delFile.delete())
                    {
                    	if(mType)
                    	{
                    		GlobalValues.getMalwareStore(2).remove(sRemoveFilePath);
                    	}
                    	else
                    	{
                    		GlobalValues.getMalwareStore(4).remove(sRemoveFilePath);
                    	}
                    }
                    else
                    {
                        try
                        {
                            delFile = delFile.getCanonicalFile();
                            
                            if (delFile.delete())
                            {
                                if(mType)
                                {
                                	GlobalValues.getMalwareStore(2).remove(sRemoveFilePath);
                                }
                                else
                                {
                                	GlobalValues.getMalwareStore(4).remove(sRemoveFilePath);
                                }
                            }
                        }
                        catch (IOException e1)
                        {
                            // A failed canonicalization is only printed; the flow still reaches
                            // processNextFile.
                            e1.printStackTrace();
                        }
                  	}
                    
                    processNextFile();
                    return;
                    
				}
			});
	        // There is no explicit dismiss here because AlertDialog dismisses itself after a
	        // button click.
	        builder.setNegativeButton(mAlertNo, new DialogInterface.OnClickListener()
	        {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					processNextFile();
					return;
				}
			});
	        builder.setCancelable(false);
	        mPopupDlg = builder.create();
	        mPopupDlg.show();
		}
	}
	
	private void closeActivity()
	{
		finish();
		// Zero animation resources suppress the closing transition, so the invisible activity
		// vanishes without a visible effect.
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Paths that are skipped cause a recursive call, so a long run of skipped paths deepens the
	 * call stack one frame per path.
	 */
	private void processNextFile()
	{
		if(mRemoveFilePaths != null && mIteratorRemoveFilePaths.hasNext())
		{
			String sRemoveFilePath = mIteratorRemoveFilePaths.next();
			
			// The counter is raised before any dialog appears, so after the third path is taken
			// mIndex is 3 while that path is still pending.
			mIndex++;
			
			// for matching paths, ask to uninstall the package if it is installed
			if( sRemoveFilePath.startsWith(Util.unscramble("")))
			{
				// A path that does not parse as a package archive gives null and is skipped. It is
				// not offered as a plain file delete, and an archive whose package is not
				// installed is skipped as well.
				final PackageInfo pi = getPackageManager().getPackageArchiveInfo(sRemoveFilePath, 0);
				if(pi == null)
				{
					processNextFile();
					return;
				}
				try
				{
					getPackageManager().getPackageInfo(pi.packageName, 0);
				}
				catch (PackageManager.NameNotFoundException e)
				{
					processNextFile();
					return;
				}
				
				//show dialog
				showUninstallDialog(pi.packageName);
			}
			else
			{
				//show dialog
				showRemoveDialog(sRemoveFilePath);
			}
	        
		}
		else
        {
			// drop entries whose packages are no longer installed
			List<String> targetList = new ArrayList<String>();
			// Keys and package names are gathered first and removed afterwards, because removing
			// inside the entrySet loop would modify the map while it is being iterated.
			List<String> keyList = new ArrayList<String>();
			
			if(mType)
			{
				for (Map.Entry<String, ScanResult> localEntry : GlobalValues.getMalwareStore(2).entrySet())
				{
					ScanResult targetApp = localEntry.getValue();
					if( localEntry.getKey().startsWith(RootingResult.decodeString("")) == true)
					{
						targetList.add(targetApp.getPackageName());
						keyList.add(localEntry.getKey());
					}
	            }
				
				// targetList and keyList are filled together, so index i pairs a package name with
				// the store key it came from.
				for ( int i = 0; keyList.size() > i ; i++ )
				{
					String iPackageName = targetList.get(i);
					
					try
					{
						getApplicationContext().getPackageManager().getPackageInfo(iPackageName, 0);
					}
					catch (PackageManager.NameNotFoundException e)
					{
						// Only a package that is no longer installed loses its entry; installed
						// ones stay in the store.
						GlobalValues.getMalwareStore(2).remove(keyList.get(i));
					}
				}
			}
			else
			{
				for (Map.Entry<String, ScanResult> localEntry : GlobalValues.getMalwareStore(4).entrySet())
				{
					ScanResult targetApp = localEntry.getValue();
					if( localEntry.getKey().startsWith(Util.unscramble("")) == true)
					{
						targetList.add(targetApp.getPackageName());
						keyList.add(localEntry.getKey());
					}
	            }
				
				for ( int i = 0; keyList.size() > i ; i++ )
				{
					String iPackageName = targetList.get(i);
					
					try
					{
						getApplicationContext().getPackageManager().getPackageInfo(iPackageName, 0);
					}
					catch (PackageManager.NameNotFoundException e)
					{
						GlobalValues.getMalwareStore(4).remove(keyList.get(i));
					}
				}
			}
			
			closeActivity();
        }
	}
	/**
	 * Any result code for request 1 advances the chain, whether the uninstall finished or was
	 * cancelled; the pruning in processNextFile then reconciles the store.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		DXLog.LOGD(Util.unscramble(""),
				RootingResult.decodeString("")
				+ resultCode
				+ Util.unscramble("")
				+ requestCode);
		
   		if(requestCode == 1)
   		{
   			processNextFile();
   		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    
	    this.requestWindowFeature( Window.FEATURE_NO_TITLE );
	    // A transparent background with no dimming means only the dialog is visible above the
	    // previous screen.
	    this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    
		LinearLayout dummyView = new LinearLayout(this);
		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
		int widthSize = dm.widthPixels;
		int heightSize = dm.heightPixels;
		
		// An empty layout the size of the display becomes the whole content view.
		addContentView(dummyView,new LinearLayout.LayoutParams(widthSize, heightSize));
		
		mRemoveFilePaths = new ArrayList<String>();
		
		// A recreated instance resumes from the saved mode, position and list instead of rereading
		// the intent or the store.
		if(savedInstanceState != null )
		{			
			mType = savedInstanceState.getBoolean(Util.unscramble(""));
			mIndex = savedInstanceState.getInt(RootingResult.decodeString(""));
			mInvoke = savedInstanceState.getString(Util.unscramble(""));
			mRemoveFilePaths = savedInstanceState.getStringArrayList(RootingResult.decodeString(""));
		}
		else
		{
			mType = getIntent().getBooleanExtra(Util.unscramble(""), true);
			mInvoke = getIntent().getStringExtra(RootingResult.decodeString(""));
			mIndex = 0;
	
			// An intent action, when present, is treated as the single path to handle and takes
			// the place of the store's keys.
			if (getIntent().getAction() != null)
			{
	            DXLog.LOGT(TAG, Util.unscramble("") + getIntent().getAction());
	            DXLog.LOGT(TAG, RootingResult.decodeString("") + mType);
	            mRemoveFilePaths.add(getIntent().getAction());
	        }
			else
			{

				if(mType)
				{
			        for (String location : GlobalValues.getMalwareStore(2).keySet())
			        {
			        	mRemoveFilePaths.add(location);
			        }
				}
				else
				{
			        for (String location : GlobalValues.getMalwareStore(4).keySet())
			        {
			        	mRemoveFilePaths.add(location);
			        }
				}
			}

		}
		
        // A fresh start begins at 0. After recreation, the saved index puts the pending path back
        // under the cursor.
        mIteratorRemoveFilePaths = mRemoveFilePaths.listIterator(mIndex);
        
        if (mRemoveFilePaths != null && !mRemoveFilePaths.isEmpty())
        {
        	processNextFile();
        }
        else
        {
        	closeActivity();
        }
	}
	
	/**
	 * Dismissing an open dialog here keeps it from outliving its window. The callback then
	 * receives mType so the caller knows which store was handled.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		DXLog.LOGT(TAG, Util.unscramble(""));
		
        if(mPopupDlg != null)
		{
        	if(mPopupDlg.isShowing())
        	{
        		DXLog.LOGD(TAG, RootingResult.decodeString(""));
        		mPopupDlg.dismiss();
        	}
		}
        
        if(ServiceCallbackController.getServiceCallback() != null)
        {
        	ServiceCallbackController.getServiceCallback().onDialogRemoveFileRemoveNextFile(mType);
        }
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) 
    {
    	super.onSaveInstanceState(outState);
    	
    	outState.putBoolean(Util.unscramble(""),mType);
    	outState.putString(RootingResult.decodeString(""),mInvoke);
    	// The value saved is one less than mIndex so the pending path is offered again. With
    	// mIndex at 3 it saves 2, and listIterator(2) returns the third path first.
    	outState.putInt(Util.unscramble(""), mIndex - 1);
    	outState.putStringArrayList(RootingResult.decodeString(""), new ArrayList<String>(mRemoveFilePaths));
    }
	
	/**
	 * Only runs its check when mInvoke is set and differs from this package's name. In that case,
	 * the activity finishes if no dialog exists or one is showing, but stays if a dialog exists
	 * and is hidden.
	 */
	@Override
    public void onStop() 
    {
		super.onStop();
		
		DXLog.LOGT(TAG, RootingResult.decodeString(""));
		DXLog.LOGT(Util.unscramble(""), RootingResult.decodeString("")+ mInvoke);
		
		if(mInvoke != null && !mInvoke.equals(getPackageName()))
		{
			if(mPopupDlg != null)
			{
				if(mPopupDlg.isShowing() == false)
					return;
				else
					finish();
			}
			else
				finish();
		}
    }
}
