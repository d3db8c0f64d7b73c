/*
 * Contract for an advertisement view that fills a dialog's title, message and button.
 */
package com.evtetec.dedisneychannel.view.interfaces;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface IAdvertisementFragment extends MvpView, IResourceUsingView {
    void setDialogTexts(String title, String message, String button);
}
