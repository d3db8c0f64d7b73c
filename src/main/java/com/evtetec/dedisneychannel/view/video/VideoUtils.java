/*
 * Builds Kaltura HLS manifest URLs from configured endpoint and ids, and probes such a URL to
 * learn whether playback is refused. The probe is asynchronous. On a refused response, it maps the
 * X-Kaltura header to one of two error codes and delivers that code on the UI thread to a listener
 * that is held weakly.
 */
package com.evtetec.dedisneychannel.view.video;

import android.app.Activity;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.model.config.Configs;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Provides Kaltura utility functions including checking playback permissions and creating URLs.
 */
public class VideoUtils {
    public static final int KALTURA_GEO_ERROR = 200;
    public static final int KALTURA_WINDOW_ERROR = 300;

    public interface KalturaErrorListener {
        void onKalturaError(int errorCode);
    }

    /**
     * Builds the Kaltura HLS playback URL for the given entry id.
     */
    public static String getPlaybackUrlWithKalturaId(String kalturaId) {

        String kalturaEndpoint = Configs.getInstance().getString(Configs.getInstance().kalturaEndpoint, "KALTURA_ENDPOINT");
        String partnerId = Configs.getInstance().getString(Configs.getInstance().kalturaPartnerId, "KALTURA_PARTNER_ID");
        String uiConfId = Configs.getInstance().getString(Configs.getInstance().kalturaUiConf, "KALTURA_CONFIG_ID");
        // For example, partner 5, ui conf 7 and entry x give the path
        // /p/5/sp/7/playManifest/entryId/x/format/applehttp/protocol/http/a.m3u8 after the
        // endpoint.
        return String.format("%s/p/%s/sp/%s/playManifest/entryId/%s/format/applehttp/protocol/http/a.m3u8",
                kalturaEndpoint, partnerId, uiConfId, kalturaId);
    }

    /**
     * Sends a request with the configured Referer header and forces it to the network, so a cached
     * answer cannot hide a new refusal. The method returns at once, and the result is reported
     * later through the listener.
     */
    public static void verifyAsyncKalturaContentPermission(final Activity activity, KalturaErrorListener listener, String playbackUrl) throws IOException {

        DisneyChannelApp.getContext();

        // A weak reference lets the listener be garbage collected while the call is still pending.
        // When that happens, the response is dropped.
        final WeakReference<KalturaErrorListener> weakListener = new WeakReference<>(listener);


        Request request = new Request.Builder()
                .url(playbackUrl)
                .addHeader("Referer", Configs.getInstance().getString(Configs.getInstance().kalturaPermissionReferrer, "KALTURA_PERMISSION_REFERER"))
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Request failures are ignored; playback is not blocked.
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only unsuccessful responses are inspected. A successful response means playback
                // is allowed.
                if (response.isSuccessful())
                    return;
                Headers headers = response.headers();
                if (headers.size() <= 0) {
                    return;
                }
                final String xKalturaHeader = headers.get("X-Kaltura");

                final KalturaErrorListener list = weakListener.get();
                if (list == null) {
                    return;
                }

                // OkHttp runs this callback on a background thread, so the listener is invoked
                // through the activity's UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (xKalturaHeader != null && xKalturaHeader.equals("error-2")) {
                            Timber.d("verify: content out of window");
                            list.onKalturaError(KALTURA_WINDOW_ERROR);
                        } else if (xKalturaHeader != null && xKalturaHeader.equals("error-3")) {
                            Timber.d("GEO block found");
                            list.onKalturaError(KALTURA_GEO_ERROR);
                        } else {
                            Timber.d("playback allowed");
                        }
                    }
                });
            }
        });
    }
}
