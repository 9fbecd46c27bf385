/*
 * Marker callback interface that extends CallbackBase with no added methods.
 */
package app.callback;

import app.base.CallbackBase;

public interface Tagged extends CallbackBase {}
