/*
 * Immutable bundle that pairs ad material with the template that renders it; every field is final
 * and set once.
 */
package com.valretix.adutil.parser;

/**
 * A self-rendered ad ready for its template: the material, the template's HTML path, its display
 * time in seconds, the score and the action text.
 */
public class NativeCustomBean {
    public final String ourBlockId;
    public final NativeAdBean adBean;
    public final String htmlPath;
    public final String time;
    public final String score;
    public final String action;

    /**
     * Stores references only: the adBean is shared, not copied, so later changes to its fields
     * show through.
     */
    public NativeCustomBean(String ourBlockId, NativeAdBean adBean, String htmlPath, String time,
                            String score, String action) {
        this.ourBlockId = ourBlockId;
        this.adBean = adBean;
        this.htmlPath = htmlPath;
        this.time = time;
        this.score = score;
        this.action = action;
    }
}
