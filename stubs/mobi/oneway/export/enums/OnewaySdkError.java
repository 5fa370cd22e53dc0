/*
 * Stand-in, not part of the product: a Oneway ad SDK error kind, for room_oneway.
 */
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    INVALID_ARGUMENT
}
