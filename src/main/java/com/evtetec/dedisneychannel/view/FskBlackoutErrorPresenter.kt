/*
 * Presenter for the blackout screen, adding nothing to ResourceProvidingPresenter.
 */
package com.evtetec.dedisneychannel.view

import com.evtetec.dedisneychannel.presenter.ResourceProvidingPresenter

class FskBlackoutErrorPresenter: ResourceProvidingPresenter<FskBlackoutErrorActivity>()
