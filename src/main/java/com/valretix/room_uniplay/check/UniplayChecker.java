/*
 * Answers the IChecker questions for the Uniplay integration with fixed values: a name, four SDK
 * class names, four ad types, and null for every kind of requirement it does not have.
 */
package com.valretix.room_uniplay.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Declares what the Uniplay integration needs present in the host app: the SDK classes the
 * adapters use and the supported ad types. The adapters use no resources, assets, meta-data or
 * manifest entries of their own.
 */
@Checker
public class UniplayChecker implements IChecker {

    @Override
    public Collection<String> getAssets() {
        // Null means no assets are required.
        return null;
    }

    @Override
    public Collection<String> getClassName() {
        // The same four classes UniplayAdHolder looks up at run time.
        return Arrays.asList(
                "com.uniplay.adsdk.AdView",
                "com.uniplay.adsdk.InterstitialAd",
                "com.uniplay.adsdk.VideoAd",
                "com.uniplay.adsdk.AdNative"
        );
    }

    @Override
    public Collection<String> getManifestDeclare() {
        // Null, as in getAssets, means nothing is required.
        return null;
    }

    @Override
    public Collection<String> getMetaData() {
        return null;
    }

    @Override
    public String getName() {
        return "Uniplay";
    }

    @Override
    public Map<String, List<String>> getResource() {
        return null;
    }

    @Override
    public Collection<String> getSupportType() {
        // Splash is not among the types listed.
        return Arrays.asList(
                "Interstitial",
                "Video",
                "Native",
                "Banner"
        );
    }
}
