/*
 * Builds and caches, for each ad type, a map from channel key to adapter class name. It fills the
 * map by calling each room factory's static injectTo(String, Map) through reflection, then creates
 * adapters from those names. The factories are looked up once and shared by the channel lookup and
 * the integration check. checkIntegration asks each factory for a checker class and compares what
 * that checker lists against the app's classes, manifest, meta-data, resources and assets.
 */
package com.valretix.core;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.check.IChecker;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.helper.ReflectHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The channel registry: which adapter class serves a channel key for an ad type. It asks each
 * room's com.valretix.factory.&lt;Room&gt;ChannelFactory (found by reflection, absent ones are
 * skipped) to inject its channels, and runs each room's checker at init.
 */
public class ChannelRegistry {

    private static final String TAG = "ValretixAds_Registry";

    /** The rooms, by the name their factory class starts with. */
    static final String[] ROOMS = {"Toutiao", "GDT", "Baidu", "Mobvista", "Kuaishou", "Oneway",
            "Sigmob", "Uniplay", "XinYi", "QYS"};

    private static final ChannelRegistry sInstance = new ChannelRegistry();

    /**
     * Maps an ad type to its finished channel map; each entry is filled on first request and never
     * cleared.
     */
    private final Map<String, Map<String, String>> mByType = new HashMap<>();
    /**
     * Null until factories() first runs; a factory class that is missing at that point is not
     * looked for again.
     */
    private List<Class<?>> mFactories;

    public static ChannelRegistry get() {
        return sInstance;
    }

    /**
     * Synchronized so the list is built only once, even if two threads ask for it at the same
     * time.
     */
    private synchronized List<Class<?>> factories() {
        if (mFactories == null) {
            mFactories = new ArrayList<>();
            for (String room : ROOMS) {
                // For example, GDT becomes com.valretix.factory.GDTChannelFactory.
                String name = "com.valretix.factory." + room + "ChannelFactory";
                try {
                    mFactories.add(Class.forName(name));
                } catch (ClassNotFoundException e) {
                    LogUtil.d(TAG, "no factory " + name);
                }
            }
        }
        return mFactories;
    }

    /** Channel key to adapter class name for one ad type; a key "A,B" is registered as A and B. */
    public synchronized Map<String, String> getChannels(String adType) {
        Map<String, String> channels = mByType.get(adType);
        // A cached map, even an empty one, is returned as it is, so the factories run once for
        // each ad type.
        if (channels != null) return channels;
        Map<String, String> gathered = new HashMap<>();
        for (Class<?> factory : factories()) {
            try {
                // injectTo is a static method, hence the null receiver; each factory adds its keys
                // for the type. A factory that throws is logged and skipped, and any entries it
                // added before failing stay in the map.
                factory.getMethod("injectTo", String.class, Map.class).invoke(null, adType, gathered);
            } catch (Exception e) {
                LogUtil.e(TAG, factory.getName() + ".injectTo failed: " + e);
            }
        }
        channels = splitKeys(gathered);
        mByType.put(adType, channels);
        return channels;
    }

    /** Registers a key "A,B" as A and as B. */
    private static Map<String, String> splitKeys(Map<String, String> gathered) {
        Map<String, String> channels = new HashMap<>();
        for (Map.Entry<String, String> entry : gathered.entrySet()) {
            // A key "A, B" becomes A and B after trimming. If two entries yield the same key, the
            // later one in HashMap iteration order wins, and that order is unspecified.
            for (String key : entry.getKey().split(",")) {
                channels.put(key.trim(), entry.getValue());
            }
        }
        return channels;
    }

    /** The adapter class name for the channel key and ad type, or null. */
    public String getClassName(String adType, String key) {
        // Null when no factory registered the key for this ad type.
        return getChannels(adType).get(key);
    }

    /**
     * A new adapter for the supplier block, or null when the channel is not registered or its
     * class cannot be made. Adapters take the supplier block in their constructor or nothing.
     */
    public Object createChannel(String adType, SupplierBlockInfo info) {
        String className = getClassName(adType, info.getChannel());
        if (className == null) {
            LogUtil.w(TAG, "no " + adType + " channel " + info.getChannel());
            return null;
        }
        try {
            Class<?> cls = Class.forName(className);
            try {
                // The constructor that takes the supplier block is preferred; the no-argument one
                // is tried only when that constructor does not exist.
                return cls.getConstructor(SupplierBlockInfo.class).newInstance(info);
            } catch (NoSuchMethodException e) {
                return cls.getConstructor().newInstance();
            }
        } catch (Throwable e) {
            LogUtil.w(TAG, "cannot make " + className + ": " + e);
            return null;
        }
    }

    /**
     * Runs the checker each factory names and logs what the app lacks; answers the lines logged.
     */
    public List<String> checkIntegration(Context context) {
        List<String> lacks = new ArrayList<>();
        for (Class<?> factory : factories()) {
            try {
                // Each factory's static getCheckerClassName is read by reflection. A missing
                // method or a non-String result lands in the catch, and that room is skipped.
                lacks.addAll(checkRoom(context, (String) factory.getMethod("getCheckerClassName").invoke(null)));
            } catch (Exception e) {
                LogUtil.w(TAG, factory.getName() + " names no checker: " + e);
            }
        }
        // Lines are logged only after every room has been checked, and the same list is returned.
        for (String line : lacks) LogUtil.w(TAG, line);
        return lacks;
    }

    /** What the app lacks for the room whose checker class is named. */
    static List<String> checkRoom(Context context, String checkerClassName) {
        List<String> lacks = new ArrayList<>();
        // A null name means the room has nothing to check.
        if (checkerClassName == null) {
            return lacks;
        }
        if (!ReflectHelper.classExists(checkerClassName)) {
            lacks.add("checker " + checkerClassName + " is absent");
            return lacks;
        }
        try {
            // The checker needs a public no-argument constructor; a failure here becomes a lack
            // line rather than an exception.
            IChecker checker = (IChecker) Class.forName(checkerClassName).getConstructor().newInstance();
            for (String lack : check(context, checker)) {
                // Each lack is prefixed with the checker's name, e.g. "X lacks class a.b.C".
                lacks.add(checker.getName() + " lacks " + lack);
            }
        } catch (Exception e) {
            lacks.add("checker " + checkerClassName + " failed: " + e);
        }
        return lacks;
    }

    private static List<String> check(Context context, IChecker checker) {
        List<String> lacks = new ArrayList<>();
        for (String cls : nonNull(checker.getClassName())) {
            if (!ReflectHelper.classExists(cls)) lacks.add("class " + cls);
        }
        Set<String> declared = new HashSet<>();
        Bundle metaData = null;
        try {
            // One lookup fetches every component kind plus the meta-data, so a single read serves
            // all the checks below.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                            | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS
                            | PackageManager.GET_META_DATA);
            addNames(declared, info.activities);
            addNames(declared, info.services);
            addNames(declared, info.providers);
            addNames(declared, info.receivers);
            // metaData stays null when the application declares none, and then every required key
            // is reported as lacking.
            if (info.applicationInfo != null) metaData = info.applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be read, declared stays empty and every required component and
            // meta-data key is listed as lacking.
            LogUtil.w(TAG, "cannot read the manifest: " + e);
        }
        for (String component : nonNull(checker.getManifestDeclare())) {
            // Names must match exactly the fully qualified names that PackageManager reports.
            if (!declared.contains(component)) lacks.add("manifest entry " + component);
        }
        for (String key : nonNull(checker.getMetaData())) {
            if (metaData == null || !metaData.containsKey(key)) lacks.add("meta-data " + key);
        }
        Map<String, List<String>> resources = checker.getResource();
        if (resources != null) {
            for (Map.Entry<String, List<String>> entry : resources.entrySet()) {
                for (String res : nonNull(entry.getValue())) {
                    // getIdentifier returns 0 when no resource with that name and type exists in
                    // the app's package; the map key is the type, such as drawable.
                    if (context.getResources().getIdentifier(res, entry.getKey(), context.getPackageName()) == 0) {
                        lacks.add("resource " + entry.getKey() + "/" + res);
                    }
                }
            }
        }
        for (String asset : nonNull(checker.getAssets())) {
            // Opening the asset is the whole test; the stream is closed straight away.
            try (InputStream in = context.getAssets().open(asset)) {
                // present
            } catch (Exception e) {
                lacks.add("asset " + asset);
            }
        }
        return lacks;
    }

    private static void addNames(Set<String> names, ComponentInfo[] components) {
        if (components == null) return;
        for (ComponentInfo c : components) names.add(c.name);
    }

    private static Collection<String> nonNull(Collection<String> c) {
        // A null collection from the checker is read as nothing required.
        return c == null ? new ArrayList<String>() : c;
    }
}
