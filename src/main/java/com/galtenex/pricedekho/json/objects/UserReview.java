/*
 * Read-only: every field here and in the two nested types has only a getter, so all values come
 * from parsing. The nested types are static and can be built without a UserReview.
 */
package com.galtenex.pricedekho.json.objects;

import java.util.List;

/**
 * The users' reviews of a product: the average, the count per star rating and the reviews.
 */
public class UserReview {

	private double averageRating;
	private int reviewCount;
	/**
	 * Null unless set; its counts are separate fields, and nothing checks that they add up to
	 * reviewCount.
	 */
	private RatingWiseCount ratingWiseCount;
	private List<UserReviewDetail> reviewDetail;

	public double getAverageRating() {
		return averageRating;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public RatingWiseCount getRatingWiseCount() {
		return ratingWiseCount;
	}

	public List<UserReviewDetail> getReviewDetail() {
		return reviewDetail;
	}

	/**
	 * The number of reviews with 1 (first) to 5 (fifth) stars.
	 */
	public static class RatingWiseCount {

		private int first;
		private int second;
		private int third;
		private int fourth;
		private int fifth;

		public int getFirst() {
			return first;
		}

		public int getSecond() {
			return second;
		}

		public int getThird() {
			return third;
		}

		public int getFourth() {
			return fourth;
		}

		public int getFifth() {
			return fifth;
		}
	}

	/**
	 * One user's review.
	 */
	public static class UserReviewDetail {

		/**
		 * A double like averageRating, so fractional ratings such as 3.5 are kept.
		 */
		private double rating;
		private String user;
		private String date;
		private String description;

		public double getRating() {
			return rating;
		}

		public String getUser() {
			return user;
		}

		public String getDate() {
			return date;
		}

		public String getDescription() {
			return description;
		}
	}
}
