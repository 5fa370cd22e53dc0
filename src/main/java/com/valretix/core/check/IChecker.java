/*
 * ChannelRegistry reads each collection and reports every listed class, asset, resource, meta-data
 * key or manifest component that the app lacks.
 */
package com.valretix.core.check;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * What one room needs from the host app; ChannelRegistry checks it at init. A null collection
 * means nothing of that kind is needed.
 */
public interface IChecker {

    Collection<String> getSupportType();

    /**
     * Prefixes each lack line that the registry reports.
     */
    String getName();

    /** Classes of the third-party SDK. */
    Collection<String> getClassName();

    /** Files under the app's assets. */
    Collection<String> getAssets();

    /** Resource names by type (drawable, layout, color, xml, string). */
    Map<String, List<String>> getResource();

    /** Keys of the application's meta-data. */
    Collection<String> getMetaData();

    /** Activities, services, providers and receivers the manifest must declare. */
    Collection<String> getManifestDeclare();
}
