/*
 * Returns fixed answers for the XinYi integration: its name, three com.xy.sdk class names, two
 * activities for the manifest, four ad types, and null wherever nothing is required.
 */
package com.valretix.room_xinyi.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Declares what the XinYi integration needs present in the host app: the com.xy.sdk classes the
 * adapters use, the activities that SDK starts and the supported ad types. The adapters use no
 * resources, assets or meta-data of their own.
 */
@Checker
public class XinYiChecker implements IChecker {

    @Override
    public Collection<String> getAssets() {
        // Null means no assets are required.
        return null;
    }

    @Override
    public Collection<String> getClassName() {
        // Three class names in fixed order; Arrays.asList gives a fixed-size list, so callers
        // cannot add to it.
        return Arrays.asList(
                "com.xy.sdk.SdkCore",
                "com.xy.sdk.AdCache",
                "com.xy.sdk.View"
        );
    }

    @Override
    public Collection<String> getManifestDeclare() {
        // The full-screen ad and the in-app browser that the SDK starts.
        return Arrays.asList(
                "com.xy.sdk.ControllerActivity",
                "com.xy.sdk.LandingPageActivity"
        );
    }

    @Override
    public Collection<String> getMetaData() {
        // Null means no meta-data entries are required, as with assets.
        return null;
    }

    @Override
    public String getName() {
        return "XinYi";
    }

    @Override
    public Map<String, List<String>> getResource() {
        return null;
    }

    @Override
    public Collection<String> getSupportType() {
        // Unlike the Uniplay list, Native is not among the types and Splash is.
        return Arrays.asList(
                "Interstitial",
                "Splash",
                "Video",
                "Banner"
        );
    }
}
