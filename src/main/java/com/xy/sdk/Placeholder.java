/*
 * Empty class with no fields or methods.
 */
package com.xy.sdk;

class Placeholder {
}
