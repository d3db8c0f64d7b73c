/*
 * Sorts shows so that the promo show (order -1) comes first, then shows the user has tapped, by
 * descending tap count, then untapped shows, by ascending order, with nulls placed before any
 * show. compare stores the pair in fields and the private helpers read them from there, so the
 * helpers only work after compare has assigned both.
 */
package com.evtetec.dedisneychannel.model.comparators

import com.evtetec.dedisneychannel.model.room.entities.Show

import java.util.Comparator

class ShowOverviewShowOrderComparator : Comparator<Show> {

    private lateinit var firstShow: Show
    private lateinit var secondShow: Show

    override fun compare(firstShow: Show?, secondShow: Show?) =
        when {
            firstShow == null && secondShow == null -> 0
            firstShow == null -> -1
            secondShow == null -> 1
            else -> {
                this.firstShow = firstShow
                this.secondShow = secondShow
                compareNotNull()
            }
        }

    private fun compareNotNull() =
        when {
            // Two promo shows throw IllegalArgumentException, so a list sorted with this must hold
            // at most one show with order -1.
            firstShow.isPromo() ->
                if (secondShow.isPromo()) throw IllegalArgumentException("Only one promo show is allowed to exist!")
                else -1
            secondShow.isPromo() -> 1
            else -> compareByTapsOrOrder()
        }

    private fun compareByTapsOrOrder() =
        when {
            // Tapped beats untapped: 3 taps against 0 gives -1, putting the tapped show first.
            firstShow.hasUserTaps() && secondShow.hasNoUserTaps()
            -> -1
            firstShow.hasNoUserTaps() && secondShow.hasUserTaps()
            -> 1
            firstShow.hasNoUserTaps() && secondShow.hasNoUserTaps()
            -> compareByOrder()
            else -> compareByUserTaps()
        }

    /**
     * More taps sort earlier: 5 against 2 gives -1, 2 against 5 gives 1.
     */
    private fun compareByUserTaps() =
        when {
            firstShow.timesClicked > secondShow.timesClicked -> -1
            firstShow.timesClicked == secondShow.timesClicked -> 0
            else -> 1
        }

    /**
     * Ascending order: order 1 against order 4 gives -1.
     */
    private fun compareByOrder() =
        when {
            firstShow.order > secondShow.order -> 1
            firstShow.order == secondShow.order -> 0
            else -> -1
        }

    private fun Show.isPromo() = order == -1

    private fun Show.hasUserTaps() = timesClicked > 0

    private fun Show.hasNoUserTaps() = timesClicked == 0
}
