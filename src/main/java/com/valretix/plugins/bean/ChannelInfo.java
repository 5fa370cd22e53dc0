/*
 * Immutable pairing of a channel key with the fully qualified name of its adapter class; both are
 * set once in the constructor and only read afterwards.
 */
package com.valretix.plugins.bean;

/**
 * One channel of a factory: its key and the adapter class name.
 */
public class ChannelInfo {

    private final String key;
    private final String qualifiedClassName;

    public ChannelInfo(String key, String qualifiedClassName) {
        this.key = key;
        this.qualifiedClassName = qualifiedClassName;
    }

    public String getKey() {
        return key;
    }

    public String getQualifiedClassName() {
        return qualifiedClassName;
    }
}
