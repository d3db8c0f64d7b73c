/*
 * Holds one show together with its content items and the display flags a list row needs: whether
 * it is the current show, whether it is live, and its theme. getShowTitle hides the title for live
 * entries and for a show named "generic".
 */
package com.evtetec.dedisneychannel.presenter.wrapper;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.room.entities.Show;
import com.evtetec.dedisneychannel.view.entities.Theme;

import java.util.ArrayList;

/**
 *
 * Data holder for a show and its content items
 *
 */
public class ShowVideos  {
    private Show show;
    private ArrayList<ContentItem> items;
    /**
     * Stays false until setCurrent is called, because a boolean field starts as false.
     */
    private boolean isCurrent;
    private Theme theme;
    private boolean isLive;

    /**
     * Starts the item list empty, so addItem and getItems never see a null list.
     */
    public ShowVideos() {
        isLive = false;
        items = new ArrayList<>();
    }

    /**
     *
     * @return the Show object
     */
    public Show getShow() {
        return show;
    }

    /**
     *
     * @param show the Show object
     */
    public void setShow(Show show) {
        this.show = show;
    }

    /**
     * Returns null in three cases: no show set, a live entry, or a show named "generic". In every
     * other case it returns the show's name.
     */
    public CharSequence getShowTitle() {
        if (show == null) return null;

        if (isShowSpecialCase(show)) {
            return null;
        } else {
            return show.getName();
        }
    }

    /**
     * The isLive check runs first, so a live entry hides its title whatever the show is named.
     */
    private boolean isShowSpecialCase(Show show) {
        if (isLive) return true;
        else if ("generic".equals(show.getName())) return true;
        else return false;
    }

    /**
     *
     * @return list of ContentItem
     */
    public ArrayList<ContentItem> getItems() {
        // Returns the holder's own list rather than a copy, so any change a caller makes to it
        // changes this holder.
        return items;
    }

    public void addItem(ContentItem item) {
        items.add(item);
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }
}
