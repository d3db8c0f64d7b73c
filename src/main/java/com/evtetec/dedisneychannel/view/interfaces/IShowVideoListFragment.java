package com.evtetec.dedisneychannel.view.interfaces;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

/**
 * View driven by ShowVideoListPresenter for on-air items and the auto-play countdown.
 */
public interface IShowVideoListFragment extends MvpView, IResourceUsingView {
    /**
     * Sets list of on air content items to adapter
     * @param onAirItems List<ContentItem> - the list of onAir items that should be shown to the user
     */
    void setOnAirItems(List<ContentItem> onAirItems);

    /**
     * Updates the counter before triggering the next videoplayback.
     * @param seconds The number of seconds that should be displayed.
     */
    void updateCounter(long seconds);

    /**
     * Starts the next video (when applicable).
     */
    void startNextVideo();

    /**
     * Hides the Counter view.
     */
    void hideCounter();
}
