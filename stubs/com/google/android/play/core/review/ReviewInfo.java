package com.google.android.play.core.review;

/** Stand-in for Play's in-app review ReviewInfo: the grant to launch one review flow. */
public class ReviewInfo {
}
