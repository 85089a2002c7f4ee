/*
 * Sentinel object compared by identity; toString shows its symbol in angle brackets.
 */
package lockfree;

/**
 * A named marker object, compared by identity.
 */
public final class Marker {
    private final String symbol;

    public Marker(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
