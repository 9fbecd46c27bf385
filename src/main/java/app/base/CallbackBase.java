package app.base;

/**
 * Marker type shared by the callbacks in app.callback.
 */
public interface CallbackBase {}
