package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Google Analytics' HitBuilders: each builder makes the parameters of one hit kind. */
public class HitBuilders {
    /** The parameters of one hit, starting with its kind. */
    public static class HitBuilder {
        protected final Map<String, String> params = new HashMap<>();

        HitBuilder(String type) {
            // Keys here are plain names such as "type" and "category", whereas Google Analytics'
            // builders use Measurement Protocol keys such as "&t", "&ec" and "&ea".
            params.put("type", type);
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            params.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("action", action);
            return this;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class ExceptionBuilder extends HitBuilder {
        public ExceptionBuilder() {
            super("exception");
        }

        public ExceptionBuilder setDescription(String description) {
            params.put("description", description);
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            params.put("fatal", String.valueOf(fatal));
            return this;
        }
    }
}
