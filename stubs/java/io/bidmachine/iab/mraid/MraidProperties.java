/*
 * Stand-in for the BidMachine SDK's io.bidmachine.iab.mraid.MraidProperties
 * (no registry serves that SDK here), written from its callers.
 */
package io.bidmachine.iab.mraid;

/**
 * The properties an MRAID bridge reports.
 */
public class MraidProperties {
}
