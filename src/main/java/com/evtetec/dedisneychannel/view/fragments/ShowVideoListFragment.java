/*
 * Shows a horizontal list of content items beside the video player and passes taps, likes and play
 * toggles on to the host activity when that activity implements IPlayerController. newInstance
 * packs the list and four flags into arguments, and onCreateView reads them to set up a
 * VideoListAdapter. For live content the list comes through setOnAirItems instead, after
 * onViewCreated asks the presenter to load on-air items. An auto-next countdown runs in the
 * presenter: initiateTimer starts it, cancelTimer latches it off until resetTimer, and the
 * presenter calls back updateCounter, startNextVideo and hideCounter.
 */
package com.evtetec.dedisneychannel.view.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend;
import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.presenter.ShowVideoListPresenter;
import com.evtetec.dedisneychannel.view.adapters.VideoListAdapter;
import com.evtetec.dedisneychannel.view.interfaces.ControlListener;
import com.evtetec.dedisneychannel.view.interfaces.IPlayerController;
import com.evtetec.dedisneychannel.view.interfaces.IShowVideoListFragment;
import com.evtetec.dedisneychannel.view.widgets.HorizontalSpaceItemDecorator;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class ShowVideoListFragment extends MvpFragment<IShowVideoListFragment, ShowVideoListPresenter> implements IShowVideoListFragment, ControlListener {

    /**
     * Argument keys written by newInstance and read back in onCreateView, so both sides must use
     * these same constants.
     */
    private static final String ARG_IS_LIVE = "ArgIsLive";
    private static final String ARG_CURRENTLY_PLAYING = "ArgCurrentlyPlaying";
    private static final String ARG_IS_LIKED = "ArgIsLiked";
    private static final String ARG_SHOULD_START_TIMER = "ArgShouldStartTImer";
    private static final String ARG_VIDEO_LIST = "ArgVideoList";
    @BindView(R.id.videosRV)
    RecyclerView videosRV;

    /**
     * Null until onCreateView runs, which is why the public setters below null-check it before
     * forwarding.
     */
    private VideoListAdapter adapter;

    private boolean isCurrentlyPlaying;
    private boolean isLive;
    private boolean isLiked = false;
    private boolean shouldStartTimer = false;
    /**
     * True only between a successful initiateTimer and the next hideCounter; startNextVideo does
     * not jump while it is false.
     */
    private boolean timerShown = false;

    private IPlayerController playerController = null;
    /**
     * Kept so that a progress value set before the view exists is still handed to the adapter in
     * onCreateView.
     */
    private float currentProgress = 0;
    /**
     * Latch for the countdown: once cancelTimer sets it, initiateTimer does nothing until
     * resetTimer clears it.
     */
    private boolean isTimerAlreadyCancelled = false;

    /**
     * The list is stored as a parcelable array list, so ContentItem must be Parcelable. For live
     * lists it is stored but not read, because onCreateView skips it when isLive is set.
     */
    public static ShowVideoListFragment newInstance(ArrayList<ContentItem> contentItems, boolean isCurrentlyPlaying, boolean isLive, boolean isLiked, boolean shouldStartTimer) {
        ShowVideoListFragment showVideoListFragment = new ShowVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_CURRENTLY_PLAYING, isCurrentlyPlaying);
        bundle.putBoolean(ARG_IS_LIVE, isLive);
        bundle.putBoolean(ARG_IS_LIKED, isLiked);
        bundle.putBoolean(ARG_SHOULD_START_TIMER, shouldStartTimer);
        bundle.putParcelableArrayList(ARG_VIDEO_LIST, contentItems);
        showVideoListFragment.setArguments(bundle);
        return showVideoListFragment;
    }

    @Override
    public ShowVideoListPresenter createPresenter() {
        // Wires the presenter to the shared database and analytics singletons.
        return new ShowVideoListPresenter(DatabaseManager.getInstance(), OmnitureBackend.INSTANCE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_show_video_list, container, false);
        ButterKnife.bind(this, view);
        // Without arguments all four flags fall back to false, so the list starts empty, not live,
        // not playing and with no timer.
        if (getArguments() != null) {
            this.isCurrentlyPlaying = getArguments().getBoolean(ARG_CURRENTLY_PLAYING, false);
            this.isLive = getArguments().getBoolean(ARG_IS_LIVE, false);
            this.isLiked = getArguments().getBoolean(ARG_IS_LIKED, false);
            this.shouldStartTimer = getArguments().getBoolean(ARG_SHOULD_START_TIMER, false);
        } else {
            this.isCurrentlyPlaying = false;
            this.isLive = false;
            this.isLiked = false;
            this.shouldStartTimer = false;
        }
        videosRV.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        videosRV.addItemDecoration(new HorizontalSpaceItemDecorator(R.dimen.fullscreenvideo_list_item_spacing));
        // A zero change duration makes changed items redraw at once instead of with the default
        // change animation.
        if (videosRV.getItemAnimator() != null) videosRV.getItemAnimator().setChangeDuration(0);
        adapter = new VideoListAdapter(this, this);
        adapter.setCurrentShow(isCurrentlyPlaying);
        adapter.setCurrentProgress(currentProgress);
        adapter.setIsLive(isLive);
        adapter.setLiked(isLiked);
        videosRV.setAdapter(adapter);
        // Non-live lists come from the arguments here; live lists stay empty until setOnAirItems
        // delivers the presenter's results.
        if (getArguments() != null  && !isLive) adapter.setItems(getArguments().getParcelableArrayList(ARG_VIDEO_LIST));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turning off clipping on the root lets list items draw beyond its bounds and padding.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipChildren(false);
            ((ViewGroup) view).setClipToPadding(false);
        }
        if (this.isLive) {
            this.getPresenter().loadOnAirItems();
        }
        // When no timer is wanted, cancelTimer sets the latch, so a later initiateTimer does
        // nothing until resetTimer is called.
        if (this.shouldStartTimer) {
            initiateTimer();
        } else {
            cancelTimer();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement IPlayerController, playerController stays null; the
        // forwarding methods below then do nothing and shouldBePlaying returns false.
        if (activity != null && activity instanceof IPlayerController) {
            this.playerController = (IPlayerController) activity;
        }
    }

    @Override
    public void onDetach() {
        // Dropped on detach so that callbacks stop reaching the old activity.
        this.playerController = null;
        super.onDetach();
    }

    @Override
    public void getTexts(HashMap<String, TextView> textViews, HashMap<String, Integer> resources) {
        // Delegates the lookup of localized strings for these TextViews to the presenter.
        this.getPresenter().getLocalizedStrings(textViews, resources);
    }

    @Override
    public void setTexts(HashMap<TextView, String> values) {
        // Applies each string to its TextView; an empty map changes nothing.
        Set<TextView> keys = values.keySet();
        for (TextView key : keys) {
            key.setText(values.get(key));
        }
    }

    @Override
    public void onPlayerControlPressed(boolean isPlaying) {
        if (this.playerController != null) {
            this.playerController.onChildTogglePlay(isPlaying);
        }
    }

    @Override
    public void onVideoItemSelected(ContentItem item) {
        if (this.playerController != null) {
            // Play tracking happens only when a host controller exists, right before the host is
            // told to play the item.
            this.getPresenter().trackPlayNewVideo(item);
            this.playerController.onVideoSelected(item);
        }
    }

    @Override
    public void onEPGOverviewPressed() {
        if (this.playerController != null) {
            this.playerController.onEPGOverviewPressed();
        }
    }

    @Override
    public boolean shouldBePlaying() {
        return this.playerController != null && this.playerController.shouldBePlaying();
    }

    @Override
    public void onLikePressed() {
        if (this.playerController != null) {
            this.playerController.onLikePressed();
        }
    }

    @Override
    public void setOnAirItems(List<ContentItem> items) {
        // Not null-checked, so it must run after onCreateView has built the adapter.
        adapter.setItems(items);
    }

    /**
     * Sets the progress bar value to the adapters data.
     * @param progress - the progress {@link float}
     */
    public void setCurrentProgress(float progress) {
        // Stored even without an adapter so that onCreateView can apply it later.
        currentProgress = progress;
        if (adapter != null) {
            adapter.setCurrentProgress(progress);
        }
    }

    @Override
    public void updateCounter(long seconds) {
        if (adapter != null) {
            adapter.updateCounter(seconds);
        }
    }

    @Override
    public void startNextVideo() {
        // Jumps to the item at index 2 only while this list belongs to the playing show, the
        // counter is shown and at least three items exist; with two items, for example, nothing
        // happens.
        if (adapter != null && this.isCurrentlyPlaying && adapter.getItemCount() > 2 && timerShown) {
            this.onVideoItemSelected(adapter.getItem(2));
        }
    }

    @Override
    public void hideCounter() {
        timerShown = false;
        if (adapter != null) {
            adapter.hideCounter();
        }
    }

    /**
     * Initiates the timer to run.
     */
    public void initiateTimer() {
        // Starts only for the currently playing show, and only while the cancel latch is clear.
        if (this.isCurrentlyPlaying && !this.isTimerAlreadyCancelled) {
            //Track Swipes
            videosRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // A user drag stops the countdown through the presenter directly, without
                    // setting isTimerAlreadyCancelled, so a later initiateTimer can still start
                    // it.
                    if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                        getPresenter().cancelCountDown();
                    }
                }
            });
            // Marks the counter as shown so that startNextVideo will act.
            timerShown = true;
            this.getPresenter().startCountDown();
            Timber.d("Timer initiated");
        }
    }

    /**
     * Cancels the timer.
     */
    public void cancelTimer() {
        // The latch makes repeated calls cancel only once; the presenter check covers a presenter
        // that is not yet available.
        if (!isTimerAlreadyCancelled) {
            isTimerAlreadyCancelled = true;
            if (getPresenter() != null) {
                this.getPresenter().cancelCountDown();
                Timber.d("Timer cancelled");
            }
        }
    }

    /**
     * Resets the timer. The next time {@link ShowVideoListFragment#initiateTimer()} is called will start the timer.
     */
    public void resetTimer() {
        // Only clears the latch; it does not start the countdown itself.
        isTimerAlreadyCancelled = false;
    }

    /**
     * Updates if Video is liked or not.
     * @param isLiked isLiked
     */
    public void setLiked(boolean isLiked) {
        // Stored, and pushed to the adapter when the view exists.
        this.isLiked = isLiked;
        if (adapter != null) {
            adapter.setLiked(isLiked);
        }
    }
}
