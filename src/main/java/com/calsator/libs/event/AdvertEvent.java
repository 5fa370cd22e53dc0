/*
 * Carries one ad report step on the EventBus as two ints, the advert type and the report section,
 * and ReportHelper posts it.
 */
package com.calsator.libs.event;

/**
 * A report step of an ad (ReportHelper): section 3 show, 4 download start, 5 install finish,
 * 6 install start, 7 download complete, 8 click; advertType 1 splash, 2 banner, 3 dialog, 4 video,
 * 5 media, 6 apply.
 */
public class AdvertEvent {
    /**
     * getType returns this field, and getData, getEventType and getEvent all return reportSection.
     * Both fields are 0 until they are set.
     */
    private int advertType;
    private int reportSection;

    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    /** The advert type (as getAdvertType). */
    public int getType() {
        return advertType;
    }

    /** The report section, as getEventType and getEvent. */
    public int getData() {
        return reportSection;
    }

    public int getEventType() {
        return reportSection;
    }

    public int getEvent() {
        return reportSection;
    }

    public void setReportSection(int reportSection) {
        this.reportSection = reportSection;
    }
}
