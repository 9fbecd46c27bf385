package app.context;

/**
 * Marker type for the context an Invoker receives.
 */
public interface InvocationContext {}
