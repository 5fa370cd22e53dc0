/*
 * Turns each ad lifecycle step into two signals. First the model's own AdReportEvent is called
 * with its reportBean, then an event is posted on the EventBus. Type 6 posts a DownInstallEvent
 * and every other type posts an AdvertEvent; both carry advertType and a section number. Each
 * method returns silently on a null model.
 */
package com.calsator.libs.report;

import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.event.AdvertEvent;
import com.calsator.libs.event.DownInstallEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * All methods are static, and the class holds no state.
 */
public class ReportHelper {

    // 广告类型 6 发送 DownInstallEvent,其余类型发送 AdvertEvent
    public static void reportShow(AdvertModel model) {
        if (model == null) {
            return;
        }
        // The model's own reportEvent runs before the bus event is posted, and only when one is
        // attached.
        if (model.reportEvent != null) {
            model.reportEvent.reportShow(model.reportBean);
        }
        // Section 3 marks a show. The other methods use 4 for start, 5 for finish, 6 for install,
        // 7 for complete and 8 for click, so keep these numbers distinct.
        if (model.advertType == 6) {
            DownInstallEvent event = new DownInstallEvent();
            event.setAdvertType(model.advertType);
            event.setReportSection(3);
            // EventBus.getDefault() is the bus for the whole process, so every subscriber to this
            // event type sees it whatever ad it belongs to; subscribers must filter by advertType.
            EventBus.getDefault().post(event);
        } else {
            AdvertEvent event = new AdvertEvent();
            event.setAdvertType(model.advertType);
            event.setReportSection(3);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Unlike the other report methods, this one never calls model.reportEvent and only posts a bus
     * event with section 8.
     */
    public static void reportClick(AdvertModel model, int clickPosition) {
        if (model == null) {
            return;
        }
        // Every method repeats this type-6 branch, so any change to which types get a
        // DownInstallEvent must be made in each one. Click URLs are never fired here; the
        // reporter's reportClick has to be called directly.
        if (model.advertType == 6) {
            DownInstallEvent event = new DownInstallEvent();
            event.setAdvertType(model.advertType);
            // The click position is carried only on the DownInstallEvent for type 6. The
            // AdvertEvent branch does not receive it.
            event.setClickPosition(clickPosition);
            event.setReportSection(8);
            EventBus.getDefault().post(event);
        } else {
            AdvertEvent event = new AdvertEvent();
            event.setAdvertType(model.advertType);
            event.setReportSection(8);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * AdManager.download calls this on the caller's thread before it queues the download, and it
     * posts section 4.
     */
    public static void reportStart(AdvertModel model) {
        if (model == null) {
            return;
        }
        if (model.reportEvent != null) {
            // model.reportBean must match the reporter's bean type. FlashReportEvent and
            // VideoReportEvent cast it, and a mismatch throws ClassCastException.
            model.reportEvent.reportStart(model.reportBean);
        }
        if (model.advertType == 6) {
            DownInstallEvent event = new DownInstallEvent();
            event.setAdvertType(model.advertType);
            event.setReportSection(4);
            EventBus.getDefault().post(event);
        } else {
            AdvertEvent event = new AdvertEvent();
            event.setAdvertType(model.advertType);
            event.setReportSection(4);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Section 6 marks the install start and is posted after the reporter's reportInstall.
     */
    public static void reportInstall(AdvertModel model) {
        if (model == null) {
            return;
        }
        if (model.reportEvent != null) {
            model.reportEvent.reportInstall(model.reportBean);
        }
        if (model.advertType == 6) {
            DownInstallEvent event = new DownInstallEvent();
            event.setAdvertType(model.advertType);
            event.setReportSection(6);
            EventBus.getDefault().post(event);
        } else {
            AdvertEvent event = new AdvertEvent();
            event.setAdvertType(model.advertType);
            event.setReportSection(6);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Section 5 marks the install finish; it pairs with reportFinish, not with reportComplete.
     */
    public static void reportFinish(AdvertModel model) {
        if (model == null) {
            return;
        }
        if (model.reportEvent != null) {
            model.reportEvent.reportFinish(model.reportBean);
        }
        if (model.advertType == 6) {
            DownInstallEvent event = new DownInstallEvent();
            event.setAdvertType(model.advertType);
            event.setReportSection(5);
            EventBus.getDefault().post(event);
        } else {
            AdvertEvent event = new AdvertEvent();
            event.setAdvertType(model.advertType);
            event.setReportSection(5);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Section 7 marks a finished download. AdManager calls this on the main thread after setting
     * appDownPath.
     */
    public static void reportComplete(AdvertModel model) {
        if (model == null) {
            return;
        }
        if (model.reportEvent != null) {
            model.reportEvent.reportComplete(model.reportBean);
        }
        if (model.advertType == 6) {
            DownInstallEvent event = new DownInstallEvent();
            event.setAdvertType(model.advertType);
            event.setReportSection(7);
            EventBus.getDefault().post(event);
        } else {
            AdvertEvent event = new AdvertEvent();
            event.setAdvertType(model.advertType);
            event.setReportSection(7);
            EventBus.getDefault().post(event);
        }
    }
}
