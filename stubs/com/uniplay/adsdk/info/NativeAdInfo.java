/* Stand-in, not part of the product: the Uniplay SDK surface that room_uniplay calls, written from those calls. */
package com.uniplay.adsdk.info;

import stubserver.StubServer;

/** One native ad's data: title "Uniplay ad <index>", no icon, its image on the local stand-in server. */
public class NativeAdInfo {
    private final int index;

    public NativeAdInfo(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return "Uniplay ad " + index;
    }

    public String getDesc() {
        return "Stand-in native ad " + index;
    }

    public String getIcon_url() {
        return "";
    }

    public String getImage_url() {
        return StubServer.start() + "/uniplay/ad.png";
    }
}
