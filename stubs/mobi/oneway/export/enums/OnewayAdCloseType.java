/*
 * Stand-in, not part of the product: how a Oneway ad SDK full-screen ad closed, for room_oneway.
 */
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    SKIPPED, COMPLETED, ERROR
}
