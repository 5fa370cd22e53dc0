/*
 * Kept at run time and allowed only on types, so the key and type pairs can be read from adapter
 * classes by reflection; neither element has a default, so both must be given.
 */
package com.valretix.plugins.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an adapter class as the channel `key` (a comma-separated list names several keys) for the
 * ad type `type`; the room's ChannelFactory lists the same pairs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IChannel {
    String key();

    String type();
}
