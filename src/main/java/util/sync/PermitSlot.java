/*
 * Final Permit that adds nothing of its own and forwards both counts to PermitPool.
 */
package util.sync;

final class PermitSlot extends PermitPool implements Permit {
    public PermitSlot(int permits, int acquired) {
        super(permits, acquired);
    }
}
