/*
 * Contract for the game detail screen: it shows a rating dialog, and it either plays a preroll ad
 * from a URL or reports that the ad failed.
 */
package com.evtetec.dedisneychannel.view.interfaces;

import com.evtetec.dedisneychannel.view.widgets.RatingDialog;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface IGameDetailActivity extends MvpView, IResourceUsingView {

    void showRatingDialog(RatingDialog.RatingDialogOptions options);

    void playPrerollAd(String adUrl);

    void prerollAdFailed();
}
