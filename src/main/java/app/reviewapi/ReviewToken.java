package app.reviewapi;

/** The token a review-flow request gives. */
public class ReviewToken {
}
