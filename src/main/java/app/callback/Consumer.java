/*
 * Marker callback interface that adds no members to those of CallbackBase.
 */
package app.callback;

import app.base.CallbackBase;

public interface Consumer extends CallbackBase {}
