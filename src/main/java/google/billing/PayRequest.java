/*
 * Plain data holder with public fields, passed to PayAdapterBase.purchaseWithRequest.
 */
package google.billing;

/**
 * A purchase of a configured product (by pay id) for an account.
 */
public class PayRequest {
    public int payId;
    public String accountId;
}
