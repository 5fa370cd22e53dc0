/*
 * Fills macro placeholders in arrays of report URLs for video playback events, with one static
 * method per event, each delegating to ReportMacros. Every fill method returns the array untouched
 * when it is null or empty, or when the VideoBean is null. Otherwise it applies the videoMacroMap
 * values. The click, download, replay, full-screen and volume events then run that result through
 * replaceVideoPlaybackUrls as a second pass. passThroughUrls skips both the guard and all
 * replacement.
 */
package com.calsator.libs.report;

import com.calsator.libs.bean.VideoBean;

/**
 * Holds no state, so the methods can be called in any order. Each call builds its maps anew, so
 * two calls made at different times get different timestamps.
 */
public class VideoReportUrls {
    public static String[] fillShowUrls(VideoBean videoBean, String[] urls) {
        // The guard returns the caller's own reference. Null stays null, and an empty array comes
        // back as the same instance.
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        // Show URLs get only the general video macros, with no playback timing keys.
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillStartUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillPauseUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillResumeUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillEndUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillErrorUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillProgressUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillSkipUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillMuteUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillClickUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        // Fills in two passes: first the general macros, then the playback keys such as BEGIN_TIME
        // and END_TIME, taken from the bean's my_video fields. The two maps share no keys.
        return ReportMacros.replaceVideoPlaybackUrls(
                ReportMacros.replaceVideoMacrosInUrls(urls, videoBean), videoBean);
    }

    public static String[] fillDownloadUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        // Same two-pass fill as the click URLs.
        return ReportMacros.replaceVideoPlaybackUrls(
                ReportMacros.replaceVideoMacrosInUrls(urls, videoBean), videoBean);
    }

    /**
     * Install URLs get only the general pass, unlike the download URLs above.
     */
    public static String[] fillInstallUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillDeepLinkUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillCloseUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillReplayUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        // Replay also takes the playback pass, so a replay report carries the bean's begin, end
        // and frame values.
        return ReportMacros.replaceVideoPlaybackUrls(
                ReportMacros.replaceVideoMacrosInUrls(urls, videoBean), videoBean);
    }

    /**
     * Ignores videoBean and returns urls as given, null included, without the guard the other
     * methods apply.
     */
    public static String[] passThroughUrls(VideoBean videoBean, String[] urls) {
        return urls;
    }

    public static String[] fillFullScreenUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        // Full-screen reports, and the volume reports below, also take the playback pass.
        return ReportMacros.replaceVideoPlaybackUrls(
                ReportMacros.replaceVideoMacrosInUrls(urls, videoBean), videoBean);
    }

    public static String[] fillVolumeUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        return ReportMacros.replaceVideoPlaybackUrls(
                ReportMacros.replaceVideoMacrosInUrls(urls, videoBean), videoBean);
    }

    public static String[] fillCompleteUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        // Completion gets only the general pass, so playback keys such as END_TIME are not
        // supplied here.
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillFirstFrameUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        // First- and last-frame URLs take only the general pass. The frame flags belong to the
        // playback map, which is not applied here.
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillLastFrameUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }

    public static String[] fillWatchUrls(VideoBean videoBean, String[] urls) {
        if (urls == null || urls.length < 1 || videoBean == null) {
            return urls;
        }
        // Like most events in this class, this is a one-pass fill behind the same null and empty
        // guard.
        return ReportMacros.replaceVideoMacrosInUrls(urls, videoBean);
    }
}
