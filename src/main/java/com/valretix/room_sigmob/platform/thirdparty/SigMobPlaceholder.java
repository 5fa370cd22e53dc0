/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valretix.room_sigmob.platform.thirdparty;

class SigMobPlaceholder {
}
