/*
 * Launches whatever an ad item calls for: a service, a video activity, or a web activity chosen by
 * the item's UI type. It also has a helper that opens an arbitrary URI only if some browsable
 * activity can handle it. Most paths pass the ad item and its report event as intent extras.
 */
package com.calsator.libs.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calsator.libs.AppContext;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.ui.activity.AdMediaVideoActivity;
import com.calsator.libs.ui.activity.WebAdActivity;

/**
 * 跳转由此开始
 */
public class IntentUtils {

    public static void startAdService(Context context, FlashBean bean, FlashReportEvent event, Class<?> cls) {
        Intent i = new Intent(context, cls);
        i.putExtra("bean", bean);
        i.putExtra("event", event);
        context.startService(i);
    }

    public static void startAdActivity(Context context, FlashBean bean, FlashReportEvent event) {
        Intent i = new Intent(context, AdMediaVideoActivity.class);
        i.putExtra("bean", bean);
        i.putExtra("event", event);
        context.startActivity(i);
    }

    /**
     * 根据展示类型跳转
     */
    public static void startAdByUiType(Context context, FlashBean bean,
                                       FlashReportEvent event, Class<?> clazz) {
        if (bean == null) {
            return;
        }
        // Type 1 starts clazz as a service with the bean and event. Type 2 opens WebAdActivity on
        // the landing URL ldp. Type 3 does the same but prefers htmStr, flagged with type 1, when
        // htmStr is not blank. Other types launch nothing.
        switch (bean.getUiType()) {
            case 1:
                Intent _i = new Intent(context, clazz);
                _i.putExtra("bean", bean);
                _i.putExtra("event", event);
                context.startService(_i);
                break;
            case 2:
                Intent i1 = new Intent(context, WebAdActivity.class);
                i1.putExtra("webUrl", bean.ldp);
                i1.putExtra("bean", bean.getAiScanAdModel(event));
                // NEW_TASK lets startActivity work from a context that is not an Activity.
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i1);
                break;
            case 3:
                Intent i2 = new Intent(context, WebAdActivity.class);
                if (StringUtils.isBlank(bean.htmStr)) {
                    i2.putExtra("webUrl", bean.ldp);
                } else {
                    i2.putExtra("webUrl", bean.htmStr);
                    i2.putExtra("type", 1);
                }
                i2.putExtra("bean", bean.getAiScanAdModel(event));
                i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i2);
                break;
        }
    }

    /**
     * Returns false only when an activity was started. Empty input, a missing package manager, a
     * parse failure or no matching activity all return true.
     */
    public static boolean openUri(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return true;
        } else {
            try {
                PackageManager pm = AppContext.getContext().getPackageManager();
                if (pm == null) {
                    return true;
                }
                Intent intent = Intent.parseUri(uri, 0);
                // Adding BROWSABLE and clearing the component and selector limit the parsed intent
                // to activities that accept browsable links, whatever component the URI named.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                if (intent.resolveActivity(pm) != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return false;
                }
            } catch (Exception ex) {
                return true;
            }
          return true;
        }
    }
}
