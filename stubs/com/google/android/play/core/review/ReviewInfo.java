// Stand-in for Play Core's in-app review ticket.
package com.google.android.play.core.review;

public class ReviewInfo {
}
