package com.evtetec.dedisneychannel.presenter

import com.evtetec.dedisneychannel.view.interfaces.IErrorFragment

/**
 * Presenter for the error fragment.
 */

class ErrorPresenter : ResourceProvidingPresenter<IErrorFragment>()
