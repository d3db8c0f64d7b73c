/*
 * Switches a view between allowing and restricting the livestream, with one call for each state.
 */
package com.evtetec.dedisneychannel.view.interfaces

interface LivestreamRestrictableView {
    fun allowLivestream()
    fun restrictLivestream()
}
