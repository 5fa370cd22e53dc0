package com.calsator.libs.bean;

import com.calsator.libs.report.AdReportEvent;

import java.io.Serializable;

/**
 * 下载安装: the app an ad downloads and installs, with the report event of that ad.
 */
public class AdvertModel implements Serializable {
    public String appPackageName;
    /** Download URL. */
    public String url;
    /** The downloaded file. */
    public String appDownPath;
    public int advertType;
    public AdReportEvent reportEvent;
    /** The ad (FlashBean or VideoBean) the reports are filled from. */
    public Serializable reportBean;
}
