/*
 * Error view contract that adds a refresh callback to MVP and text localization.
 */
package com.evtetec.dedisneychannel.view.interfaces;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface IErrorFragment extends MvpView, IResourceUsingView {
    void onRefresh();
}
