/*
 * Declares a contract for sending livestream image updates to a button holder, with cancellation.
 */
package com.evtetec.dedisneychannel.services

import com.evtetec.dedisneychannel.view.interfaces.LivestreamButtonHolder

interface LivestreamImageUrlService {
    fun subscribeToUpdates(livestreamButtonHolder: LivestreamButtonHolder)
    fun cancelSubscription()
}
