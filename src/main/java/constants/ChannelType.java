/*
 * Maps each channel name to an enum constant; only one channel is defined, and getValue returns
 * its string.
 */
package constants;

/**
 * Distribution channels named by the UMENG_CHANNEL meta-data.
 */
public enum ChannelType {
    WhitePackage("WhitePackage");

    private final String value;

    ChannelType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
