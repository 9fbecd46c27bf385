/*
 * Picks the interstitial ad provider off the main thread from a one-line code fetched over HTTP,
 * then hands it to a listener. doInBackground reads only the first response line, trims it and
 * parses it as an integer. A value of 2 builds OptimizedAdmobProvider, while any other number, an
 * empty body or any exception builds AdmobADProvider. onPostExecute passes whichever provider was
 * built to ADProviderBuilderListener.onFinish on the main thread.
 */
package tk.teldenia.hexamania.android;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ADProviderSetter extends AsyncTask<Void,Void,ADProvider> {

    private final Activity activity;
    private final Tracker appTracker;
    private ADProviderBuilderListener adProviderBuilderListener;
    /**
     * When false, as set here, none of the Log.i calls below run.
     */
    private boolean debug=false;

    public ADProviderSetter(Activity activity, Tracker tracker, ADProviderBuilderListener adProviderBuilderListener){
        this.activity = activity;
        this.appTracker = tracker;
        this.adProviderBuilderListener=adProviderBuilderListener;
    }

    @Override
    protected ADProvider doInBackground(Void... params) {
        try {
            URL url = new URL("http://ads-config.example/hexamania.txt");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent", "test");
            connection.setRequestProperty("Connection", "close");
            // A connect taking over 3000 ms throws and ends in the catch, which gives the default
            // provider.
            connection.setConnectTimeout(3000);
            connection.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line=reader.readLine();
            if(line!=null) {
                if(debug)Log.i("HexaMania","Ad provider code got from server: -" + line + "-");
                // For example, a line " 2 " parses to 2, while "abc" throws NumberFormatException,
                // which the catch turns into the default provider.
                switch (Integer.parseInt(line.trim())) {
                    case 2:
                        if(debug)Log.i("HexaMania", "Set ad provider to optimized admob");
                        return new OptimizedAdmobProvider(activity, appTracker);
                    default:
                        if(debug)Log.i("HexaMania", "Set ad provider to admob");
                        break;
                }
            }
        } catch (Exception e) {
            if(debug)Log.i("HexaMania","Unable to get custom provider, returning admob");
        }
        return new AdmobADProvider(activity, appTracker);
    }

    @Override
    protected void onPostExecute(ADProvider adProvider) {
        adProviderBuilderListener.onFinish(adProvider);
    }

    public interface ADProviderBuilderListener {
        void onFinish(ADProvider adProvider);
    }
}
