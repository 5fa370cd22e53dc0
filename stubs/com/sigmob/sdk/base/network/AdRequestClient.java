/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls. send asks the ads URL (a setting,
 * see SDKConfig) with GET ?placement_id= on a background thread and answers on
 * the main looper: a JSON object {adslot_id, request_id, crid, image_src} gives onAdResponse with
 * that unit; a failed request, an HTTP status other than 200 or a body that does not parse gives
 * onAdRequestError(ERROR_SIGMOB_REQUEST).
 */
package com.sigmob.sdk.base.network;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.LoadAdRequest;
import com.sigmob.sdk.base.models.SigmobError;
import com.sigmob.sdk.base.models.sigdsp.pb.MaterialMeta;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AdRequestClient {

    public interface Listener {
        void onAdResponse(BaseAdUnit adUnit, LoadAdRequest request);

        void onAdRequestError(SigmobError error, String message, LoadAdRequest request);
    }

    public static void send(final String url, final LoadAdRequest request, final Listener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final BaseAdUnit unit = parse(get(url + "?placement_id="
                            + URLEncoder.encode(String.valueOf(request.getPlacementId()), "UTF-8")));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdResponse(unit, request);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdRequestError(SigmobError.ERROR_SIGMOB_REQUEST, String.valueOf(e.getMessage()), request);
                        }
                    });
                }
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static BaseAdUnit parse(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        return new BaseAdUnit(json.getString("adslot_id"), json.getString("request_id"), json.optString("crid"),
                new MaterialMeta(json.optString("image_src")));
    }
}
