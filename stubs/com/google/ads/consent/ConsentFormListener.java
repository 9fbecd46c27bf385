package com.google.ads.consent;

/** Stand-in for the Consent SDK's ConsentFormListener: gets the player's answer when the form closes. */
public abstract class ConsentFormListener {
    public void onConsentFormClosed(ConsentStatus consentStatus) {
    }
}
