package tk.teldenia.hexamania.android;

import android.app.Activity;
import android.content.Intent;

import tk.teldenia.hexamania.service.GameServices;

/**
 * Fields and methods specific to Android.
 * This interface is in place in order to isolate android specific code.
 */
public interface AndroidGameServices extends GameServices {
	/**
	 * @param activity The parent activity.
	 */
	void onStart(final Activity activity);
	
	/**
	 * Called when the parent activity stops.
	 */
	void onStop();
	
	/**
     * This callback is required to indicate that the activity got a result back from the API library.
     *
     * @param requestCode The requestCode passed to startActivityForResult.
     * @param resultCode  The activity result code.
     * @param intent      The result intent.
     */
	void onActivityResult(final int requestCode, final int resultCode, final Intent intent);
	
	/**
	 * Pending state should be saved here, since the process may be killed after the activity
	 * leaves the foreground.
	 */
	void onPause();
	
	/**
	 * Counterpart of onPause.
	 */
	void onResume();
}
