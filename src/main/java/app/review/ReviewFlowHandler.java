package app.review;

import app.reviewapi.ReviewToken;

/** Keeps the token of the last successful review-flow request. */
public class ReviewFlowHandler {
    public ReviewToken reviewInfo;
}
