/*
 * Builds maps from macro keys to values taken from a FlashBean or VideoBean, from device identity
 * and location, and from the clock, then passes a URL, a text or a URL array with one map to
 * StringUtils.replaceMacros. Each replace call builds its map afresh, so the timestamps and the
 * location are read at that moment. Flash has a general map and a coordinate map that adds
 * URL-encoded JSON coordinates. Separate playback maps fill the timing keys.
 */
package com.calsator.libs.report;

import com.calsator.libs.AppContext;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.util.DeviceInfo;
import com.calsator.libs.util.Logger;
import com.calsator.libs.util.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReportMacros {
    /**
     * Uses the general flash map. The view-relative, device and JSON keys are reached only through
     * replaceFlashRelativeMacros.
     */
    public static String replaceFlashMacros(String url, FlashBean flashBean) {
        Map<String, String> map = flashMacroMap(flashBean);
        return StringUtils.replaceMacros(url, map);
    }

    public static String replaceVideoMacros(String url, VideoBean videoBean) {
        Map<String, String> map = videoMacroMap(videoBean);
        return StringUtils.replaceMacros(url, map);
    }

    public static Map<String, String> flashMacroMap(FlashBean flashBean) {
        // Read once, so __TIME__, __TS__, __SHOW_TIME__ and __CLICK_TIME__ all carry the same
        // millisecond value.
        long time = System.currentTimeMillis();
        Map<String, String> map = new HashMap<String, String>();
        // REQ keys take the bean's width and height, while the plain WIDTH and HEIGHT keys take
        // the view size, turned into decimal text by "" +.
        map.put("__REQ_WIDTH__", "" + flashBean.width);
        map.put("__REQ_HEIGHT__", "" + flashBean.height);
        map.put("__WIDTH__", "" + flashBean.view_width);
        map.put("__HEIGHT__", "" + flashBean.view_height);
        map.put("__TIME__", String.valueOf(time));
        map.put("__TS__", String.valueOf(time));
        map.put("__SHOW_TIME__", String.valueOf(time));
        map.put("__CLICK_TIME__", String.valueOf(time));
        // The unprefixed DOWN/UP keys take window coordinates here, but flashCoordMacroMap maps
        // these same keys to view coordinates.
        map.put("__DOWN_X__", StringUtils.floatToString(flashBean.window_down_x));
        map.put("__DOWN_Y__", StringUtils.floatToString(flashBean.window_down_y));
        map.put("__UP_X__", StringUtils.floatToString(flashBean.window_up_x));
        map.put("__UP_Y__", StringUtils.floatToString(flashBean.window_up_y));
        map.put("__RE_DOWN_X__", StringUtils.floatToString(flashBean.view_down_x));
        map.put("__RE_DOWN_Y__", StringUtils.floatToString(flashBean.view_down_y));
        map.put("__RE_UP_X__", StringUtils.floatToString(flashBean.view_up_x));
        map.put("__RE_UP_Y__", StringUtils.floatToString(flashBean.view_up_y));
        return map;
    }

    /**
     * Video counterpart of flashMacroMap: the same size and coordinate keys, __TS__ as its only
     * time key, plus CLICK coordinate keys and the device location.
     */
    public static Map<String, String> videoMacroMap(VideoBean videoBean) {
        long time = System.currentTimeMillis();
        Map<String, String> map = new HashMap<String, String>();
        map.put("__REQ_WIDTH__", "" + videoBean.videoWidth);
        map.put("__REQ_HEIGHT__", "" + videoBean.videoHeight);
        map.put("__WIDTH__", "" + videoBean.view_width);
        map.put("__HEIGHT__", "" + videoBean.view_height);
        map.put("__TS__", String.valueOf(time));
        map.put("__DOWN_X__", StringUtils.floatToString(videoBean.window_down_x));
        map.put("__DOWN_Y__", StringUtils.floatToString(videoBean.window_down_y));
        map.put("__UP_X__", StringUtils.floatToString(videoBean.window_up_x));
        map.put("__UP_Y__", StringUtils.floatToString(videoBean.window_up_y));
        map.put("__RE_DOWN_X__", StringUtils.floatToString(videoBean.view_down_x));
        map.put("__RE_DOWN_Y__", StringUtils.floatToString(videoBean.view_down_y));
        map.put("__RE_UP_X__", StringUtils.floatToString(videoBean.view_up_x));
        map.put("__RE_UP_Y__", StringUtils.floatToString(videoBean.view_up_y));
        // The CLICK keys repeat the view coordinates already stored under the RE keys, so both
        // spellings resolve to the same numbers.
        map.put("__CLICK_DOWN_X__", StringUtils.floatToString(videoBean.view_down_x));
        map.put("__CLICK_DOWN_Y__", StringUtils.floatToString(videoBean.view_down_y));
        map.put("__CLICK_UP_X__", StringUtils.floatToString(videoBean.view_up_x));
        map.put("__CLICK_UP_Y__", StringUtils.floatToString(videoBean.view_up_y));
        // Location is read from DeviceInfo each time the map is built, so each replace call can
        // pick up a new reading.
        map.put("__LATITUDE__", DeviceInfo.getLatitude(AppContext.getContext()));
        map.put("__LONGITUDE__", DeviceInfo.getLongitude());
        return map;
    }

    /**
     * actionId becomes its decimal text, so 7 gives "7". clickId is stored as given.
     */
    public static String[] replaceActionMacros(String[] list, int actionId, String clickId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("__ACTION_ID__", "" + actionId);
        map.put("__CLICK_ID__", clickId);
        return StringUtils.replaceMacros(list, map);
    }

    /**
     * Array counterparts of the single-string replacers. One map, and so one timestamp, serves
     * every URL in the array.
     */
    public static String[] replaceFlashMacrosInUrls(String[] url, FlashBean flashBean) {
        Map<String, String> map = flashMacroMap(flashBean);
        return StringUtils.replaceMacros(url, map);
    }

    public static String[] replaceVideoMacrosInUrls(String[] url, VideoBean videoBean) {
        Map<String, String> map = videoMacroMap(videoBean);
        return StringUtils.replaceMacros(url, map);
    }

    /**
     * Shares keys with replaceFlashMacros, but the DOWN/UP values here come from view coordinates,
     * and the brace-style keys exist only in this map.
     */
    public static String replaceFlashRelativeMacros(String url, FlashBean flashBean) {
        Map<String, String> map = flashCoordMacroMap(flashBean);
        return StringUtils.replaceMacros(url, map);
    }

    public static String replaceVideoMacrosInText(String srcText, VideoBean videoBean) {
        Map<String, String> map = videoMacroMap(videoBean);
        return StringUtils.replaceMacros(srcText, map);
    }

    /**
     * Has no time keys. The two JSON keys are built in separate try blocks, so a failure in one
     * only drops that key, and the rest of the map is still returned.
     */
    public static Map<String, String> flashCoordMacroMap(FlashBean flashBean) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("__REQ_WIDTH__", "" + flashBean.width);
        map.put("__REQ_HEIGHT__", "" + flashBean.height);
        map.put("__WIDTH__", "" + flashBean.view_width);
        map.put("__HEIGHT__", "" + flashBean.view_height);
        map.put("__DOWN_X__", StringUtils.floatToString(flashBean.view_down_x));
        map.put("__DOWN_Y__", StringUtils.floatToString(flashBean.view_down_y));
        map.put("__UP_X__", StringUtils.floatToString(flashBean.view_up_x));
        map.put("__UP_Y__", StringUtils.floatToString(flashBean.view_up_y));
        map.put("{UUID}", DeviceInfo.getImei(AppContext.getContext()));
        map.put("{LATITUDE}", DeviceInfo.getLatitude(AppContext.getContext()));
        map.put("{LONGITUDE}", DeviceInfo.getLongitude());

        //绝对坐标
        try{
            // The window coordinates are serialised as JSON and then URL-encoded, so the quotes,
            // braces and commas travel as one query value.
            org.json.JSONObject jsonData = new org.json.JSONObject();
            jsonData.put("down_x", StringUtils.floatToString(flashBean.window_down_x));
            jsonData.put("down_y", StringUtils.floatToString(flashBean.window_down_y));
            jsonData.put("up_x", StringUtils.floatToString(flashBean.window_up_x));
            jsonData.put("up_y", StringUtils.floatToString(flashBean.window_up_y));
            String coord = jsonData.toString();
            // URLEncoder.encode declares a checked exception for unknown charsets. The catch
            // absorbs it along with any JSONObject failure.
            String urlEncodeCoord = URLEncoder.encode(coord,"utf-8");
            map.put("{ABSOLUTE_COORD}", urlEncodeCoord);
        }catch(Exception e){
            // On failure the key is simply absent from the returned map.
            Logger.log("MyHttp", "宏替换:"+e.getMessage());
        }

        //千分比坐标
        try{
            // When the view width or height is zero, no per-mille value is computed and
            // RELATIVE_COORD is left out of the map.
            if(flashBean.view_width != 0 && flashBean.view_height != 0) {
                // Scales a view coordinate to thousandths of the view size, and the int cast
                // truncates the result. For example, a float coordinate of 150 in a 600-wide view
                // gives 150 / 600 * 1000 = 250.
                int down_x = (int) (flashBean.view_down_x / flashBean.view_width * 1000);
                int down_y = (int) (flashBean.view_down_y / flashBean.view_height * 1000);
                int up_x = (int) (flashBean.view_up_x / flashBean.view_width * 1000);
                int up_y = (int) (flashBean.view_up_y / flashBean.view_height * 1000);

                org.json.JSONObject jsonData = new org.json.JSONObject();
                jsonData.put("down_x", down_x + "");
                jsonData.put("down_y", down_y + "");
                jsonData.put("up_x", up_x + "");
                jsonData.put("up_y", up_y + "");
                String coord = jsonData.toString();
                String urlEncodeCoord = URLEncoder.encode(coord,"utf-8");
                map.put("{RELATIVE_COORD}", urlEncodeCoord);
            }
        }catch(Exception e){
            Logger.log("MyHttp", "宏替换:"+e.getMessage());
        }

        return map;
    }

    /**
     * Fills the playback keys for a flash item mostly with constants. The play runs from 0 to the
     * bean's videoDuration, and both frame flags are 1.
     */
    public static String[] replaceFlashPlaybackUrls(String[] url, FlashBean flashBean) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("__VIDEO_TIME__", "" + flashBean.videoDuration);
        map.put("__BEGIN_TIME__", "0");
        map.put("__END_TIME__", "" + flashBean.videoDuration);
        map.put("__PLAY_FIRST_FRAME__", "1");
        map.put("__PLAY_LAST_FRAME__", "1");
        // The video playback map uses 3 for SCENE. BEHAVIOR and STATUS carry the same fixed values
        // in both maps.
        map.put("__SCENE__", "2");
        map.put("__TYPE__", "1");
        map.put("__BEHAVIOR__", "1");
        map.put("__STATUS__", "0");
        return StringUtils.replaceMacros(url, map);
    }

    public static String[] replaceVideoPlaybackUrls(String[] url, VideoBean videoBean) {
        Map<String, String> map = new HashMap<String, String>();
        // videoDuration and my_video_end_time go into the map unconverted, so they are already
        // strings. The other bean fields are converted with "" +.
        map.put("__VIDEO_TIME__", videoBean.videoDuration);
        map.put("__BEGIN_TIME__", "" + videoBean.my_video_begin_time);
        map.put("__END_TIME__", videoBean.my_video_end_time);
        map.put("__PLAY_FIRST_FRAME__", "" + videoBean.my_video_play_first);
        map.put("__PLAY_LAST_FRAME__", "" + videoBean.my_video_play_last);
        map.put("__SCENE__", "3");
        map.put("__TYPE__", "" + videoBean.my_video_type);
        map.put("__BEHAVIOR__", "1");
        map.put("__STATUS__", "0");
        return StringUtils.replaceMacros(url, map);
    }
}
