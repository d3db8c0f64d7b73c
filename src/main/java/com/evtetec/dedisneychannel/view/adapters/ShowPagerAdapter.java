/*
 * Feeds a pager of show video lists, with one ShowVideoListFragment for each show. It remembers
 * the fragment built for the show marked current and pushes progress, liked state and timer
 * commands to it. It also stores the liked state, progress and timer flag, so that fragments built
 * later start with the latest values.
 */
package com.evtetec.dedisneychannel.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evtetec.dedisneychannel.presenter.wrapper.ShowVideos;
import com.evtetec.dedisneychannel.view.entities.Theme;
import com.evtetec.dedisneychannel.view.fragments.ShowVideoListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages repeat the shows LOOPS_COUNT times, each position mapped back by modulo; with no shows
 * there is one page and getItem returns an empty fragment for it.
 */
public class ShowPagerAdapter extends FragmentStatePagerAdapter {

    private List<ShowVideos> items = new ArrayList<>();

    /**
     * Set only when getItem builds the fragment for the current show; each rebuild of that page
     * replaces it.
     */
    private ShowVideoListFragment currentShowFragment = null;
    private boolean isLiked = false;
    private float currentProgress = 0;
    private boolean shouldStartTImer = false;

    @Override
    public int getCount() {
        // With 5 shows and LOOPS_COUNT 1 there are 5 pages; with LOOPS_COUNT 3 there are 15.
        if (items != null && items.size() > 0)
            return items.size() * LOOPS_COUNT;
        else
            return 1;
    }

    /**
     * The field is static and not final, so changing it alters the page count of every adapter,
     * and a pager reads the new count only after notifyDataSetChanged.
     */
    public static int LOOPS_COUNT = 1;

    public ShowPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {

        if (items == null || items.size() <= 0)
            return new Fragment();
        // With 5 shows, position 7 maps to show 2.
        position = position % items.size();
        ShowVideos videos = items.get(position);
        if (videos == null)
            return null;
        if (videos.isCurrent()) {
            // The liked state and timer flag go to every new fragment, but progress goes only to
            // the current show's fragment.
            currentShowFragment = ShowVideoListFragment.newInstance(videos.getItems(), videos.isCurrent(), videos.isLive(), isLiked, shouldStartTImer);
            currentShowFragment.setCurrentProgress(currentProgress);
            return currentShowFragment;
        } else {
            return ShowVideoListFragment.newInstance(videos.getItems(), videos.isCurrent(), videos.isLive(), isLiked, shouldStartTImer);
        }

    }

    public void setItems(List<ShowVideos> items) {
        // The list is kept by reference; null is accepted and treated as having no shows.
        this.items = items;
        notifyDataSetChanged();
    }

    public List<ShowVideos> getShows() {
        return this.items;
    }

    public void setCurrentProgress(float progress) {
        currentProgress = progress;
        // Progress is pushed only to an attached fragment; otherwise it is stored and applied when
        // getItem builds that fragment again.
        if (currentShowFragment != null && currentShowFragment.isAdded()) {
            currentShowFragment.setCurrentProgress(progress);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no shows, the single placeholder page has no title.
        if (isShowsEmpty())
            return null;
        position = position % items.size();
        return items.get(position).getShowTitle();
    }

    private boolean isShowsEmpty() {
        if(items == null)
            return true;
        return items.size() == 0;
    }

    public Theme getPageTheme(int position) {
        if (!isShowsEmpty()) {
            position = position % items.size();
            return items.get(position).getTheme();
        } else
            return null;
    }

    public void initiateTimer() {
        // The flag stays set, so fragments built later start with their timer running until
        // cancelTimer clears it.
        shouldStartTImer = true;
        if (currentShowFragment != null)
            currentShowFragment.initiateTimer();
    }

    public void cancelTimer() {
        shouldStartTImer = false;
        if (currentShowFragment != null)
            currentShowFragment.cancelTimer();
    }

    /**
     * Unlike initiateTimer and cancelTimer, this leaves the stored flag unchanged and affects only
     * the existing current fragment.
     */
    public void resetTimer() {
        if (currentShowFragment != null)
            currentShowFragment.resetTimer();
    }

    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
        if (currentShowFragment != null && currentShowFragment.isAdded()) {
            currentShowFragment.setLiked(isLiked);
        }
    }

}
