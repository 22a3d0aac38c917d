/*
 * Checks the Play Store for a newer app version and starts the in-app update flow, reporting both
 * steps to native code. checkUpdate fetches update info asynchronously: on success the info is
 * cached and 1 is reported if an update is available, otherwise 0; on failure -1 is reported.
 * updateApp starts the flow from the cached info. The flow's outcome returns through
 * onActivityResult under request code 2000 and is mapped to 1, 0, -1 or -2.
 */
package avector.google;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.axmol.lib.AxmolEngine;

import unnamed.UpdateCheckListener;

public class PlayStoreUpdate implements PreferenceManager.OnActivityResultListener {
	private static AppUpdateInfo m_AppUpdateInfo;
	/**
	 * Set once the listener has been added and never reset.
	 */
	private static boolean m_bActivityResult = false;

	/**
	 * Request code that tags the update flow, so onActivityResult can recognise its result.
	 */
	private static final int RESULT_UPDATE = 2000;

	private static native void nativeCheckUpdate(int nResult);
	private static native void nativeUpdateResult(int nResult);

	public static void onCheckFailure(Exception e) {
		handleUpdateFailure(e);
	}

	public static void onCheckSuccess(AppUpdateInfo appUpdateInfo) {
		handleUpdateInfo(appUpdateInfo);
	}

	/**
	 * An exception while creating the manager or attaching the listeners reports -1 right away
	 * instead of through the listeners.
	 */
	public static void checkUpdate() {
		try {
			Activity act = AxmolEngine.getActivity();
			AppUpdateManager mgr = AppUpdateManagerFactory.create(act);
			Task<AppUpdateInfo> task = mgr.getAppUpdateInfo();
			task.addOnSuccessListener(new UpdateCheckListener((byte) 24));
			task.addOnFailureListener(new UpdateCheckListener((byte) 25));
		} catch (Exception e) {
			e.printStackTrace(System.out);
			nativeCheckUpdate(-1);
		}
	}

	private static void handleUpdateInfo(AppUpdateInfo appUpdateInfo) {
		Log.i("PlayStoreUpdate", "Update Status: " + appUpdateInfo.updateAvailability());
		// Cached for updateApp and replaced by each successful check.
		m_AppUpdateInfo = appUpdateInfo;
		int status = appUpdateInfo.updateAvailability();
		// Every availability value other than UPDATE_AVAILABLE, including an update already in
		// progress, reports 0.
		nativeCheckUpdate(status == UpdateAvailability.UPDATE_AVAILABLE ? 1 : 0);
		// The flag is cleared first so a later independent check does not start the flow again.
		// The info is already cached, so updateApp goes straight to the flow.
		if (m_bUpdateAuto) {
			m_bUpdateAuto = false;
			updateApp(m_bUpdateImmediate);
		}
	}

	private static void handleUpdateFailure(Exception e) {
		Log.i("PlayStoreUpdate", "Failure: " + e.getLocalizedMessage());
		e.printStackTrace(System.out);
		nativeCheckUpdate(-1);
		// An update result is reported only when the check was started by updateApp.
		if (m_bUpdateAuto) {
			m_bUpdateAuto = false;
			nativeUpdateResult(-3);
		}
	}

	/**
	 * Pending request saved by updateApp while a check runs, then consumed by handleUpdateInfo or
	 * handleUpdateFailure.
	 */
	private static boolean m_bUpdateImmediate = false;
	private static boolean m_bUpdateAuto = false;
	/**
	 * Without cached info, this records the mode and runs a check first, and handleUpdateInfo then
	 * calls back in. The listener is registered only once. The info is cleared after starting, so
	 * the next call checks again. A failed check, or a flow that does not start, reports -3.
	 */
	public static void updateApp(boolean immediate) {
		if (m_AppUpdateInfo == null) {
			m_bUpdateImmediate = immediate;
			m_bUpdateAuto = true;
			checkUpdate();
			return;
		}
		
		try {
			if (!m_bActivityResult) {
				m_bActivityResult = true;
				AxmolEngine.addOnActivityResultListener(new PlayStoreUpdate());
			}
			AppCompatActivity act = AxmolEngine.getActivity();
			AppUpdateManager mgr = AppUpdateManagerFactory.create(act);
			// true asks for the blocking full-screen update, false for the background flexible
			// one.
			int updateType = immediate ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE;
			if (!mgr.startUpdateFlowForResult(m_AppUpdateInfo, updateType, act, RESULT_UPDATE)) nativeUpdateResult(-3);
			m_AppUpdateInfo = null;
		} catch (Exception e) {
			e.printStackTrace(System.out);
			nativeUpdateResult(-3);
		}
	}

	/**
	 * Only the update request code is handled and all others are ignored. For example, the user
	 * declining gives RESULT_CANCELED, which reports 0; any code not listed reports -2.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_UPDATE) {
			Log.i("PlayStoreUpdate", "Update Result: " + resultCode);
			switch (resultCode) {
				case Activity.RESULT_OK:
					nativeUpdateResult(1);
					break;
				case Activity.RESULT_CANCELED:
					nativeUpdateResult(0);
					break;
				case ActivityResult.RESULT_IN_APP_UPDATE_FAILED:
					nativeUpdateResult(-1);
					break;
				default:
					nativeUpdateResult(-2);
					break;
			}
		} 
		return false;
	}
}
