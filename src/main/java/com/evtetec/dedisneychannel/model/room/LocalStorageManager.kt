/*
 * Declares the local store that the presenters read from and write to. Content items, EPG entries
 * and shows come back as RxJava streams, while both save overloads return nothing and report no
 * result.
 */
package com.evtetec.dedisneychannel.model.room

import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.model.room.entities.Show
import com.evtetec.dedisneychannel.model.room.entities.ShowTaps
import com.evtetec.dedisneychannel.view.enums.ContentType
import io.reactivex.Flowable
import io.reactivex.Single
import org.joda.time.DateTime

interface LocalStorageManager {
    /**
     * A Flowable result may emit more than once, whereas each Single method yields exactly one
     * value or an error.
     */
    fun getContentItemByCoreId(coreId: String): Flowable<ContentItem>

    //Content items
    fun getCurrentEpgItem(): Single<ContentItem>

    fun getHomeVideos(): Flowable<List<ContentItem>>

    fun getContentItemsByShow(showId: String): Single<List<ContentItem>>

    fun getContentItemsByShowExcludingType(showId: String, excludeType: ContentType): Flowable<List<ContentItem>>
    fun getContentItemsByShowAndType(showId: String, type: ContentType): Flowable<List<ContentItem>>

    fun getEpgItemsForDate(date: DateTime): Single<List<ContentItem>>

    fun getPromoVideo(): Single<ContentItem>

    /**
     * EpgOverviewPresenter calls this from doOnNext, before its stream moves to the main thread.
     */
    fun save(items: List<ContentItem>)

    //Shows
    fun getAllShows(): Flowable<List<Show>>

    fun getAllShowsWithItems(): Flowable<List<Show>>

    fun getShowWithTapsByShow(showId: String): Single<ShowTaps>

    fun save(showTaps: ShowTaps)
}
