/*
 * Loads full-screen custom-template ads from Google Mobile Ads as RxJava Flowables and converts
 * each ad into a FullScreenNativeAd. It is a process-wide singleton. The ad unit id and the
 * template ids come from configuration and are read again on every load. A timer service decides
 * when an ad is due: callers use startTimer, then poll shouldShowAd, and call resetTimer after
 * showing an ad. getAd picks an image or a video template at random. The chosen template id and
 * the ad unit id go to an AdLoader, and that loader emits one ad or an AdLoadException.
 */
package com.evtetec.dedisneychannel.services.FullScreenAd;

import android.content.Context;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.model.entities.FullScreenNativeAd;
import com.evtetec.dedisneychannel.presenter.wrapper.FullScreenNativeAdConverter;
import com.evtetec.dedisneychannel.view.enums.AdvertisementType;
import com.evtetec.dedisneychannel.view.utils.AdLoadException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.Random;

import timber.log.Timber;

public class FullScreenAdManager {

    private String adUnitId;
    private String imageTemplateId;
    private String videoTemplateId;

    /**
     * Created lazily by getInstance. The Context from the first call builds the targeting service,
     * and any later Context argument is ignored.
     */
    private static FullScreenAdManager instance;

    private FullScreenAdUnitIdService fullScreenAdUnitIdService = new FullScreenAdUnitIdService();
    private FullScreenAdTimerService fullScreenAdTimerService = new FullScreenAdTimerService();
    private FullScreenAdTargetingService fullScreenAdTargetingService;

    private FullScreenAdManager(Context context) {
        this.fullScreenAdTargetingService = new FullScreenAdTargetingService(context);
        // Fills the id fields at once, so the template id fields are set before the first
        // getImageAd or getVideoAd call reads them.
        reloadAdUnitIdsForMarket();
    }

    private void reloadAdUnitIdsForMarket() {
        adUnitId = fullScreenAdUnitIdService.getAdUnitId();
        imageTemplateId = fullScreenAdUnitIdService.getImageTemplateId();
        videoTemplateId = fullScreenAdUnitIdService.getVideoTemplateId();

        Timber.i("using adUnitId: " + adUnitId);
        Timber.i("imageTemplateId: " + imageTemplateId);
        Timber.i("videoTemplateId: " + videoTemplateId);
    }

    /**
     * Builds a cold Flowable: a new AdLoader is built and a request is made each time the Flowable
     * is subscribed to. On success it emits exactly one ad and completes. On failure it signals
     * AdLoadException with the SDK error code.
     */
    private Flowable<NativeCustomTemplateAd> loadAdvertisement(String id)
    {
        // Reads the ids from configuration again, so a change in configuration reaches later loads
        // without a new manager.
        reloadAdUnitIdsForMarket();

        return Flowable.create(new FlowableOnSubscribe<NativeCustomTemplateAd>() {
            @Override
            public void subscribe(FlowableEmitter<NativeCustomTemplateAd> emitter)
            {
                AdLoader adLoader = new AdLoader.Builder(DisneyChannelApp.getContext(), adUnitId)
                        .forCustomTemplateAd(id, ad -> {
                            Timber.d("CustomTemplateAdLoaded " + String.valueOf(ad));
                            Timber.d("Advertisement : " + ad.getText("Advertisement"));
                            Timber.d("fgimage : " + ad.getImage("fgimage"));
                            Timber.d("fgimage : " + ad.getImage("bgimage"));
                            Timber.d("nativeCustomTemplateAd assets : " + ad.getAvailableAssetNames());

                            // Skips emitting once the subscriber has cancelled, so an ad that
                            // arrives late is dropped instead of being delivered downstream.
                            if (!emitter.isCancelled())
                            {
                                emitter.onNext(ad);
                                emitter.onComplete();
                            }
                        }, null)
                        .withAdListener(new AdListener()
                        {
                            @Override
                            public void onAdFailedToLoad(int errorCode)
                            {
                                super.onAdFailedToLoad(errorCode);

                                Timber.e(String.format("AdFailedToLoad! Error code: %d", errorCode));

                                // The same cancellation guard applies to errors: a failure after
                                // disposal is only logged.
                                if (!emitter.isCancelled())
                                    emitter.onError(new AdLoadException(errorCode));
                            }
                        })
                        .build();

                // The request is started inside subscribe, on whatever thread the subscription
                // runs on.
                adLoader.loadAd(fullScreenAdTargetingService.getFullScreenAdTargetedRequest());
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Without synchronization, two threads calling this at the same moment could each see null.
     */
    public static FullScreenAdManager getInstance(Context context)
    {
        if (instance == null) {
            instance = new FullScreenAdManager(context);
        }

        return instance;
    }

    public void startTimer() {
        Timber.i("startTimer()");

        fullScreenAdTimerService.start();
    }

    public boolean shouldShowAd() {
        // Reads the flag that the timer's runnable sets once the configured delay has passed. It
        // stays false if no frequency is configured.
        return fullScreenAdTimerService.isTimerDone;
    }

    public void resetTimer() {
        fullScreenAdTimerService.reset();
    }

    public Flowable<FullScreenNativeAd> getAd()
    {
        // A new Random is created on each call, so image and video are each chosen with roughly
        // equal odds.
        boolean randomBoolean = new Random().nextBoolean();

        if (randomBoolean) {
            Timber.i("get IMAGEAD");
            return getImageAd();
        } else {
            return getVideoAd();
        }
    }

    public Flowable<FullScreenNativeAd> getImageAd()
    {
        Timber.i("get IMAGEAD");

        // The converter is given the IMAGE type, so the resulting FullScreenNativeAd is marked as
        // an image ad. getVideoAd does the same with VIDEO.
        return loadAdvertisement(imageTemplateId)
                .map(new FullScreenNativeAdConverter(AdvertisementType.IMAGE));
    }

    public Flowable<FullScreenNativeAd> getVideoAd()
    {
        Timber.i("get VIDEOAD");

        return loadAdvertisement(videoTemplateId)
                .map(new FullScreenNativeAdConverter(AdvertisementType.VIDEO));
    }
}
