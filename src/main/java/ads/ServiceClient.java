/*
 * An abstract base that passes its context, looper, int argument and both listeners unchanged to
 * ClientBase.
 */
package ads;

import android.content.Context;
import android.os.Looper;

import client.ClientBase;
import client.ConnectionListener;
import client.FailureListener;

public abstract class ServiceClient extends ClientBase {
    public ServiceClient(Context context, Looper looper, int i, ConnectionListener callbacks, FailureListener connectionFailedListener) {
        super(context, looper, i, callbacks, connectionFailedListener);
    }
}
