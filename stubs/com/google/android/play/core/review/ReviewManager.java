package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play's in-app review ReviewManager: a requested flow is granted and a launched flow
 * completes (like the real one, it never tells what the player did); completed flows are counted.
 */
public class ReviewManager {
    public int flowsCompleted;

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        flowsCompleted++;
        return new Task<>(null, null);
    }
}
