package com.google.ads.consent;

/** Stand-in for the Consent SDK's ConsentStatus: the player's answer about personalized ads. */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
