/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calsator.libs.http;

class RequestHelper {
}
