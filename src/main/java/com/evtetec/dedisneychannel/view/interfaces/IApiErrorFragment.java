/*
 * Contract for an API error view that adds nothing beyond MVP and text localization.
 */
package com.evtetec.dedisneychannel.view.interfaces;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface IApiErrorFragment extends MvpView, IResourceUsingView {
}
