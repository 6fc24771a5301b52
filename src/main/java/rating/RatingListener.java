/*
 * The answer of the rating prompt (UserVoteDialog): UserVoteClickListener reports "rate now" as
 * true and "not now" as false. The implementer acts on it (opening the store page, remembering
 * that the prompt was answered).
 */
package rating;

public interface RatingListener {
    void onRatingResult(boolean rateNow);
}
