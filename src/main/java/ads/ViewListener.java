/*
 * Callbacks for a view being attached and for pause and resume.
 */
package ads;

import android.view.View;

public interface ViewListener {
    void onViewAttached(View view);

    void onPause();

    void onResume();
}
