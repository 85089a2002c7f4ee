package io.bidmachine.iab.mraid;

/**
 * The properties an MRAID bridge reports.
 */
public class g_2 {
}
