package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the Consent SDK's ConsentForm: a dialog asking whether ads may be personalized; the
 * button the player presses is the answer its listener gets.
 */
public class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;

    private ConsentForm(Context context, ConsentFormListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows the dialog at once with no load step, whereas the Consent SDK's form must be loaded
     * before show() and offers the options chosen on its builder.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setMessage("May the ads you see be chosen from your interests?")
                .setPositiveButton("Personalized ads", (dialog, which) -> listener.onConsentFormClosed(ConsentStatus.PERSONALIZED))
                .setNegativeButton("Non-personalized ads", (dialog, which) -> listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED))
                .setCancelable(false)
                .show();
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(context, listener);
        }
    }
}
