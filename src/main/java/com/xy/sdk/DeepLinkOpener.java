/*
 * Starts an ACTION_VIEW intent for the URI through WebViewHelper. When no app handles it, the
 * ActivityNotFoundException is logged as a warning with the URI and the ad instead of propagating.
 */
package com.xy.sdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a deep link in the app that handles it.
 */
final class DeepLinkOpener {

    static void open(Uri uri, AdTracker ad) {
        try {
            WebViewHelper.startActivity(SdkCore.getContext(), new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            SdkLogger.warn("DeepLink", e, new DeepLinkParamsC(uri, ad));
        }
    }
}
