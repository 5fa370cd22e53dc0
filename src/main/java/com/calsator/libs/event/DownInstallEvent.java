/*
 * Carries a download or install step on the EventBus. ReportHelper fills advertType, reportSection
 * and clickPosition, while AdManager fills advertType, state and progress; whatever a sender does
 * not set stays 0.
 */
package com.calsator.libs.event;

/**
 * A download step for the apply card: the report section (as in AdvertEvent), or the download
 * state: 3 downloading, 8 progress, 4 downloaded, 5 failed, 7 installed.
 */
public class DownInstallEvent {
    private int advertType;
    /**
     * reportSection and clickPosition have setters only, so subscribers can read just advertType,
     * state and progress.
     */
    private int reportSection;
    private int clickPosition;
    private int state;
    private int progress;

    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    public void setReportSection(int reportSection) {
        this.reportSection = reportSection;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
