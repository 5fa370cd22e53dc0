package com.valretix.openapi.ad;

/**
 * Empty package-private class that declares no members and no behavior.
 */
class PoliNativeAdSample {
}
