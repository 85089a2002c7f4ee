/*
 * Maps each ad or purchase callback status to a fixed integer code. The codes run from 0 to 22 in
 * declaration order, so each one equals the constant's ordinal, but getValue hands out the
 * explicit number rather than the ordinal.
 */
package adcall;

/**
 * Status of an ad or pay callback; the value is what listeners and the game receive.
 */
public enum AdCallType {
    CALL_SUCCESS(0), CALL_FAILED(1), CALL_SURE(2), CALL_CANCEL(3), CALL_GO(4), CALL_LOAD_FAILED(5),
    CALL_ERROR(6), CALL_AD_SHOW(7), CALL_AD_CLICK(8), CALL_AD_LOADED(9), CALL_START(10),
    CALL_UPDATE(11), CALL_INVALID(12), CALL_SKIPPED(13), CALL_CLOSE(14), CALL_REQUEST_SHOW(15),
    CALL_Revenue(16), CALL_AD_START_LOAD(17), CALL_AD_IMPRESSION(18), CALL_AD_DISPLAY_FAILED(19),
    CALL_AD_COMPLETED(20), CALL_AD_SHOWED(21), CALL_BILLING_ALREADY_OWNED(22);

    private final int value;

    AdCallType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
