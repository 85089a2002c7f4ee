package callback;

/**
 * Passed along with an ad load; it has nothing to implement.
 */
public interface RewardVideoCallback {
}
