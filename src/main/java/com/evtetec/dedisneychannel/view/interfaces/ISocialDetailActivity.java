/*
 * Contract for the social detail screen: it shows or hides its controls and shows a rating dialog.
 */
package com.evtetec.dedisneychannel.view.interfaces;

import com.evtetec.dedisneychannel.view.widgets.RatingDialog;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ISocialDetailActivity extends MvpView, IResourceUsingView {
    void showControls();

    void hideControls();

    void showRatingDialog(RatingDialog.RatingDialogOptions options);
}
