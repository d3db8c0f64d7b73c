/*
 * Reads and writes the app's local Room database for content items, shows, show taps, reactions,
 * localisations and experiences, reaching each DAO through AppDatabase.getInstance(). Instance
 * methods serve the LocalStorageManager interface, and static helpers are called directly; both
 * share the private addShows and getShowById helpers. Content queries pass through addShows, which
 * joins each item to its Show and, in the one-argument form, drops expired items. Writes and
 * deletes run synchronously on the caller's thread, except save(ShowTaps).
 */
package com.evtetec.dedisneychannel.model.room;

import com.evtetec.dedisneychannel.model.config.Configs;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.room.entities.EmpathyEngineExperience;
import com.evtetec.dedisneychannel.model.room.entities.Localisation;
import com.evtetec.dedisneychannel.model.room.entities.Reaction;
import com.evtetec.dedisneychannel.model.room.entities.Show;
import com.evtetec.dedisneychannel.model.room.entities.ShowTaps;
import com.evtetec.dedisneychannel.view.enums.ContentType;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import timber.log.Timber;

public class DatabaseManager implements LocalStorageManager {

    private static DatabaseManager instance;

    /**
     * Creates the instance on the first call and returns that same one on every later call; it
     * holds no state of its own.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    @Override
    public Flowable<List<ContentItem>> getContentItemsByShowAndType(String showId, ContentType type) {
        // Sets on every item the one show looked up by showId. The DAO query has LIMIT 1, so the
        // list holds at most the newest item of that type. The type enum is matched by its
        // ContentType.getString form.
        return addShows(
                AppDatabase.getInstance().contentItemDao().getContentItemsByShowAndType(showId, ContentType.getString(type)),
                showId
        );
    }

    @Override
    public Flowable<List<ContentItem>> getContentItemsByShowExcludingType(String showId, ContentType contentType) {
        return addShows(
                AppDatabase.getInstance().contentItemDao().getContentItemsByShowExcludingType(showId, ContentType.getString(contentType)),
                showId
        );
    }

    @Override
    public Flowable<ContentItem> getContentItemByCoreId(String id) {
        // Uses the expiry-filtering join, then unwraps the first match. An empty list emits
        // nothing for that round and does not end the stream, unlike getContentItemById, which
        // signals an error.
        return addShows(AppDatabase.getInstance().contentItemDao().getContentItemsByCoreId(id))
                .flatMap(contentItems -> {
                    if (contentItems.isEmpty()) {
                        return Flowable.empty();
                    } else {
                        return Flowable.just(contentItems.get(0));
                    }
                });
    }

    @Override
    public Flowable<List<Show>> getAllShows() {
        return getShows();
    }

    @Override
    public Flowable<List<Show>> getAllShowsWithItems() {
        return AppDatabase.getInstance().showDao().getShowsWithItems();
    }

    @Override
    public Flowable<List<ContentItem>> getHomeVideos() {
        return addShows(AppDatabase.getInstance().contentItemDao().getHomeVideos());
    }

    @Override
    public Single<List<ContentItem>> getContentItemsByShow(String showId) {
        // One-shot read with no show join and no expiry filter, unlike the Flowable reads above.
        return AppDatabase.getInstance().contentItemDao().getContentItemsByShow(showId);
    }

    @Override
    public void save(ShowTaps showTaps) {
        // Single.just(0) only triggers the work so the insert runs on the io scheduler. The method
        // returns before the row is written, and a failure is logged through Timber, not reported
        // to the caller.
        Single.just(0)
                .subscribeOn(Schedulers.io())
                .subscribe(i -> {
                    AppDatabase.getInstance().showTapsDao().insert(showTaps);
                }, Timber::e);
    }

    @Override
    public Single<ShowTaps> getShowWithTapsByShow(String showId) {
        return AppDatabase.getInstance().showTapsDao().getTapsFor(showId);
    }

    @Override
    public void save(List<? extends ContentItem> contentItems) {
        // The cast is unchecked; it lets the wildcard list reach saveContentItems, which passes it
        // straight to the DAO insert.
        saveContentItems((List<ContentItem>)contentItems);
    }

    @Override
    public Single<ContentItem> getPromoVideo() {
        return attachShowIfExist(AppDatabase.getInstance().contentItemDao().getPromoVideo());
    }

    @Override
    public Single<ContentItem> getCurrentEpgItem() {
        // The current item is the latest epgItem dated strictly before now; with items at 09:00
        // and 10:00 and now at 09:30, the 09:00 item is returned.
        return attachShowIfExist(AppDatabase.getInstance().contentItemDao().getCurrentEpgItem(DateTime.now().getMillis()));
    }

    /**
     * firstOrError turns the live query into a one-shot result: the first filtered and joined list
     * becomes the Single's value.
     */
    @Override
    public Single<List<ContentItem>> getEpgItemsForDate(DateTime date) {
        // The window runs from midnight to 23:59 at the seconds and millis of the given date. The
        // DAO bounds are exclusive, so the start is taken a millisecond before midnight.
        return addShows(AppDatabase.getInstance().contentItemDao().getEpgItemsForDate(date.withTimeAtStartOfDay().minusMillis(1).getMillis(), date.withHourOfDay(23).withMinuteOfHour(59).getMillis())).firstOrError();
    }

    /**
     * Joins one item to its show. If that lookup fails, the show with id "generic" is used
     * instead, and the item's show title, title and stream id are overwritten with fixed values
     * and Configs.epgLivestream. Those overwrites sit inside the fallback's map, so they happen
     * only when the fallback show is emitted. If the fallback fails too, the item is returned
     * without a show.
     */
    private Single<ContentItem> attachShowIfExist(Single<ContentItem> source) {
        return source.flatMap(contentItem -> getShowById(contentItem.getShowId()).firstOrError()
                .onErrorResumeNext(getShowById("generic").firstOrError().map(show -> {
                    contentItem.setShowTitle("Disney Channel");
                    contentItem.setTitle("Disney Channel");
                    contentItem.setKalturaId(Configs.getInstance().epgLivestream);

                    return show;
                }))
                .map(show -> {
                    contentItem.setShow(show);
                    return contentItem;
                })
                .onErrorReturnItem(contentItem));
    }

    /**
     * Content items are deleted before shows, as two separate DAO calls.
     */
    public static void resetContent() {
        AppDatabase.getInstance().contentItemDao().deleteAllContentItems();
        AppDatabase.getInstance().showDao().deleteAllShows();
    }

    public static void resetShowTaps() {
        AppDatabase.getInstance().showTapsDao().deleteAllTaps();
    }

    /**
     * The DAO uses REPLACE, so an item that conflicts with a stored row overwrites it.
     */
    public static void saveContentItems(List<ContentItem> contentItems) {
        AppDatabase.getInstance().contentItemDao().saveContentItems(contentItems);
    }

    public static Flowable<List<ContentItem>> getContentItemsByType(ContentType type) {
        return addShows(AppDatabase.getInstance().contentItemDao().getContentItemsByType(ContentType.getString(type)));
    }

    public static Flowable<ContentItem> getContentItemById(String id) {
        // The first item matched on id; no match is an error (the view deep link reports it), as
        // the query never completes and an empty result would go unnoticed.
        return addShows(AppDatabase.getInstance().contentItemDao().getContentItemsById(id))
                .flatMap(contentItems -> {
                    if (contentItems.size() > 0) {
                        return Flowable.just(contentItems.get(0));
                    } else {
                        return Flowable.error(new NoSuchElementException(id));
                    }
                });
    }

    /**
     * Unlike the instance overload, the bounds are used exactly as given and the result stays a
     * live Flowable; the DAO treats both bounds as exclusive.
     */
    public static Flowable<List<ContentItem>> getEpgItemsForDate(DateTime start, DateTime end) {
        return addShows(AppDatabase.getInstance().contentItemDao().getEpgItemsForDate(start.getMillis(), end.getMillis()));
    }

    /**
     * Flowable.zip pairs the n-th items list with the n-th shows list, so a new item list is
     * combined only once shows have emitted again. Items are kept if their expiry is null or
     * strictly after now; an item that expired one second ago is dropped. Each kept item gets the
     * first show whose id equals its showId, found by linear scan. Items with no match keep no
     * show.
     */
    private static Flowable<List<ContentItem>> addShows(Flowable<List<ContentItem>> source) {
        return Flowable.zip(source, getShows(), (items, shows) -> {
            // Taken once per combined emission, so every item in one list is judged against the
            // same instant.
            DateTime now = new DateTime();
            List<ContentItem> contentItems = new ArrayList<>();
            for (ContentItem item : items) {
                if (item.getExpiresDate() == null || item.getExpiresDate().isAfter(now)) {
                    Show show = null;
                    for (Show s : shows) {
                        if (s.getId().equals(item.getShowId())) {
                            show = s;
                            break;
                        }
                    }
                    if (show != null) {
                        item.setShow(show);
                    }
                    contentItems.add(item);
                }
            }
            return contentItems;
        });
    }

    /**
     * Sets the one show on every item, mutating and returning the same list. Unlike the other
     * overload it neither drops expired items nor checks each item's showId.
     */
    private static Flowable<List<ContentItem>> addShows(Flowable<List<ContentItem>> source, String showId) {
        return Flowable.zip(source, getShowById(showId), (items, show) -> {
            for (ContentItem item : items) {
                item.setShow(show);
            }
            return items;
        });
    }

    public static void saveShows(List<Show> shows) {
        AppDatabase.getInstance().showDao().insertShows(shows);
    }

    public static Flowable<List<Show>> getShows() {
        return AppDatabase.getInstance().showDao().getShows();
    }

    private static Flowable<Show> getShowById(String id) {
        return AppDatabase.getInstance().showDao().getShowById(id);
    }

    public static void insertReaction(Reaction reaction) {
        AppDatabase.getInstance().reactionDao().insertReaction(reaction);
    }

    public static void deleteReaction(Reaction reaction) {
        AppDatabase.getInstance().reactionDao().deleteReaction(reaction);
    }

    /**
     * Returns the stored reaction for the content id. On any lookup error, including no stored
     * row, it returns a new Reaction(id, false) instead. Either way it emits exactly one item and
     * completes.
     */
    public static Flowable<Reaction> getReactionByContent(String id) {
        return AppDatabase.getInstance().reactionDao().getReactionByContent(id)
                .onErrorReturnItem(new Reaction(id, false))
                .toFlowable()
                .onBackpressureBuffer();
    }


    public static void insertLocalisations(List<Localisation> localisations) {
        AppDatabase.getInstance().localisationDao().insertLocalisations(localisations);
    }

    public static Flowable<List<Localisation>> getLocalisations() {
        return AppDatabase.getInstance().localisationDao().getLocalisations();
    }

    /**
     * Only rows whose id is in the list; an id with no stored row is simply absent.
     */
    public static Flowable<List<Localisation>> getLocalisations(List<String> ids) {
        return AppDatabase.getInstance().localisationDao().getLocalisations(ids);
    }

    /**
     * One-shot; signals an error instead of emitting when no row matches.
     */
    public static Single<Localisation> getLocalisationbyId(String id) {
        return AppDatabase.getInstance().localisationDao().getLocalisationById(id);
    }

    public static void resetLocalisations() {
        AppDatabase.getInstance().localisationDao().deleteAllLocalisations();
    }

    /**
     * The DAO uses ABORT, so inserting a row that conflicts with a stored one throws to the
     * caller.
     */
    public static void insertExperience(EmpathyEngineExperience experience) {
        AppDatabase.getInstance().empathyEngineDao().insertExperience(experience);
    }

    public static void deleteAllExperiences() {
        AppDatabase.getInstance().empathyEngineDao().deleteAllExperiences();
    }

    public static Flowable<List<EmpathyEngineExperience>> getExperiences() {
        return AppDatabase.getInstance().empathyEngineDao().getExperiences();
    }
}
