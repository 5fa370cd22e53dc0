/*
 * Drives one drift ad through request, load and show. requestAd sends a LoadAdRequest, and
 * AdRequestClient answers through onAdResponse or onAdRequestError. onAdResponse keeps the ad unit
 * and hands it to a DriftImageAd, whose load outcome comes back here. onLoadSuccess creates the
 * DriftAdSession that showAd needs, so showAd works only after a successful load and before reset.
 * Request and load outcomes are sent to AdEventReporter, and most listener calls are posted to a
 * main-looper Handler.
 */
package com.sigmob.sdk.drift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.sdk.base.common.AdAdapter;
import com.sigmob.sdk.base.common.Constants;
import com.sigmob.sdk.base.common.SDKConfig;
import com.sigmob.sdk.base.common.logging.SigmobLog;
import com.sigmob.sdk.base.common.report.AdEventReporter;
import com.sigmob.sdk.base.common.report.AdEventType;
import com.sigmob.sdk.base.common.utils.ClientMetadata;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.LoadAdRequest;
import com.sigmob.sdk.base.models.SigmobError;
import com.sigmob.sdk.base.network.AdRequestClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class DriftAdLoader implements AdRequestClient.Listener, AdAdapter.Listener {
    private Context context;
    String placementId;
    DriftAdListener listener;
    /**
     * Stays null when the constructor rejects its input; showAd and getCachedFile check for that.
     */
    private DriftImageAd loader;

    /**
     * Created in onLoadSuccess and cleared by reset; showAd refuses to show while it is null.
     */
    private DriftAdSession session;

    private BaseAdUnit adUnit;

    /**
     * Bound to the main looper, so Runnables posted here run on the UI thread whichever thread the
     * request or download callbacks arrive on.
     */
    private Handler mainHandler;


    public DriftAdLoader(Context context, String placementId, DriftAdListener listener) {

        this.mainHandler = new Handler(Looper.getMainLooper());

        // On invalid input the constructor returns early, leaving the loader null; showAd then
        // reports an error.
        if (TextUtils.isEmpty(placementId)) {

            SigmobLog.e("placement is empty");
            if (listener != null) {
                // Constructor errors reach the listener directly, not through mainHandler, so they
                // run on the calling thread before the constructor returns.
                listener.onDriftAdError(SigmobError.ERROR_SIGMOB_REQUEST, placementId);
            }

            return;
        }

        if (context == null) {
            SigmobLog.e("context is null");
            if (listener != null) {
                listener.onDriftAdError(SigmobError.ERROR_SIGMOB_REQUEST, placementId);
            }

            return;
        }

        // Fields are set only after both checks pass. After an early return, listener and
        // placementId also stay null, so later listener calls are skipped.
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;

        this.loader = new DriftImageAd(this);

    }


    /**
     * The listener field is read when the posted Runnable runs, not when it is posted.
     */
    private void postDriftError(final SigmobError error, final String placementId) {
        SigmobLog.d("onDriftError: " + error + " :placementId: " + placementId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriftAdError(error, placementId);
                }
            }
        });
    }

    /**
     * baseAdUnit may be null; onAdRequestError passes null because no unit exists yet.
     */
    private void reportDriftFailure(String retCode, final BaseAdUnit baseAdUnit, int errorCode, String errorMessage) {

        AdEventReporter mAdEventReport = AdEventReporter.getInstance();

        Map<String, String> loaderrorMap = new HashMap<String, String>();
        loaderrorMap.put("category", retCode);
        loaderrorMap.put("sub_category", String.valueOf(errorCode));
        loaderrorMap.put("error_message", errorMessage);

        mAdEventReport.report(baseAdUnit, "9", 3, null, retCode, loaderrorMap);
    }

    /**
     * sub_category is added only for a non-null retCode; ad type 3, the platform and the placement
     * id are always sent.
     */
    private void reportDriftEvent(String retCode, String event, final BaseAdUnit baseAdUnit, String placementId) {

        AdEventReporter mAdEventReport = AdEventReporter.getInstance();

        Map<String, String> eventMap = new HashMap<String, String>();

        if (retCode != null) {
            eventMap.put("sub_category", retCode);
        }

        eventMap.put(Constants.AD_TYPE, String.valueOf(3));
        eventMap.put("platform", "sigmob");
        eventMap.put("placement_id", placementId);


        mAdEventReport.report(baseAdUnit, "5", 3, placementId, event, eventMap);
    }

    public void showAd() {
        // A null session or adUnit means no load has succeeded; a null context or loader means the
        // constructor rejected its input. In either case the listener gets ERROR_SIGMOB_AD_PLAY
        // synchronously.
        if (session == null || adUnit == null || context == null || loader == null) {
            if (listener != null) {
                listener.onDriftAdError(SigmobError.ERROR_SIGMOB_AD_PLAY, placementId);
            }
        } else {

            // The show is recorded on the session before the adapter starts showing.
            session.recordShow(context, 0, adUnit);

            loader.show(context, adUnit, null);
        }

    }

    @Override
    public void onLoadStart(BaseAdUnit baseAdUnit) {
        // Uses the unit's own slot id rather than this loader's placementId.
        reportDriftEvent(null, "loadstart", baseAdUnit, baseAdUnit.getadslot_id());
    }


    @Override
    public void onAdResponse(BaseAdUnit baseAdUnit, LoadAdRequest baseRequest) {

        reportDriftEvent("1", AdEventType.RESPOND.getValue(), baseAdUnit, placementId);

        adUnit = baseAdUnit;

        Map<String, Object> map = new HashMap<>();

        map.put("AD_UNIT_KEY", adUnit);
        // The identifier is the request id's hash code widened to long, so one request id always
        // gives the same value.
        map.put("broadcastIdentifier", (long) adUnit.getRequest_id().hashCode());


        loader.loadAd(context, map, adUnit);
    }


    @Override
    public void onLoadSuccess(BaseAdUnit baseAdUnit) {

        // Built from the stored adUnit, not the argument, and it must exist before showAd or
        // onAdStart use it.
        session = DriftAdSession.create(adUnit);


        reportDriftEvent("1", "loadend", baseAdUnit, baseAdUnit.getadslot_id());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriftAdLoadSuccess(placementId);
                }
            }
        });
    }


    @Override
    public void onAdStart(BaseAdUnit baseAdUnit) {
        // Needs the session from onLoadSuccess; the start is recorded before the listener is told.
        session.recordStart(context, 0, adUnit);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriftAdStartPlay(placementId);
                }
            }
        });
    }

    @Override
    public void onAdClick(BaseAdUnit baseAdUnit) {


    }





    /**
     * Uses the stored adUnit, which is null before a response arrives and after reset.
     */
    public void reportDriftClose() {
        reportDriftEvent(null, "close_drift", adUnit, placementId);
    }

    @Override
    public void onAdClose(BaseAdUnit baseAdUnit) {
        // With no stored unit, a close is neither reported nor passed to the listener.
        if (adUnit != null) {

            reportDriftEvent(null, "close", adUnit, adUnit.getadslot_id());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDriftAdPlayEnd(placementId);
                    }
                }
            });
        }
    }



    @Override
    public void onLoadFailed(BaseAdUnit baseAdUnit, String msg) {


        // A failed load gives two reports: a loadend event with code 0, and a failure record with
        // the download error code and the message from DriftImageAd.
        reportDriftEvent("0", AdEventType.LOADEND.getValue(), baseAdUnit, baseAdUnit.getadslot_id());

        reportDriftFailure(AdEventType.LOADEND.getValue(), baseAdUnit, SigmobError.ERROR_SIGMOB_FILE_DOWNLOAD.getErrorCode(), msg);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriftAdError(SigmobError.ERROR_SIGMOB_FILE_DOWNLOAD, placementId);
                }
            }
        });
    }

    @Override
    public void onAdRequestError(SigmobError sigmobError, String msg, LoadAdRequest baseRequest) {

        // Both reports pass null for the unit, since the request failed before one arrived.
        reportDriftFailure(AdEventType.RESPOND.getValue(), null, sigmobError.getErrorCode(), msg);
        reportDriftEvent("0", AdEventType.RESPOND.getValue(), null, placementId);


        // The placement id comes from the request, not this loader's field.
        postDriftError(sigmobError, baseRequest.getPlacementId());
    }

    public File getCachedFile() {
        if (loader != null) {
            return loader.getCachedFile();
        }

        return null;
    }

    public void requestAd() {

        reportDriftEvent(AdEventType.INIT.getValue(), AdEventType.REQUEST.getValue(), null, placementId);

        ClientMetadata.update();

        // Ad type 3 matches the type sent with each event report.
        LoadAdRequest request = new LoadAdRequest(ClientMetadata.getClientId(), placementId, 3, null, null);

        AdRequestClient.send(SDKConfig.sharedInstance().getAdsUrl(), request, this);

    }

    /**
     * Clears only the per-ad state. Context, listener and loader stay, so requestAd can run again,
     * and showAd fails until the next load succeeds.
     */
    public void reset() {

        adUnit = null;
        session = null;

    }
}
