/*
 * Drives a RecyclerView of video rows whose layout is chosen by two flags. With isLive set, row 0
 * holds playback and on-air controls, and each later row shows an EPG entry for items[row-1]. With
 * isCurrentShow set, row 0 holds controls, row 1 shows the playing item (both use items[0]), and
 * later rows show videos. Otherwise each row is a plain video for items[row]. getItemCount,
 * getItemViewType and onBindViewHolder derive row count, type and item index from the same flags,
 * so the three must change together. Thumbnails load through Glide when a row attaches, from a URL
 * the bind step stored in the holder.
 */
package com.evtetec.dedisneychannel.view.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.model.image.CustomImageSizeModelDisney;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.view.ThemeManager;
import com.evtetec.dedisneychannel.view.entities.Theme;
import com.evtetec.dedisneychannel.view.interfaces.ControlListener;
import com.evtetec.dedisneychannel.view.interfaces.IResourceUsingView;
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils;
import com.evtetec.dedisneychannel.view.utils.PlayerAnimationUtils;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;
import com.evtetec.dedisneychannel.view.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.joda.time.DateTime;

import timber.log.Timber;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. Any code not matched falls back to the VIDEO_ITEM layout.
     */
    private static final int CONTROL_ITEM = 0;
    private static final int PLAYING_ITEM = 1;
    private static final int VIDEO_ITEM = 2;
    private static final int CONTROL_EPG_ITEM = 3;
    private static final int EPG_ITEM = 4;

    /**
     * Receives every button and item tap. Each handler checks it for null, so the adapter works
     * without a listener but then ignores taps.
     */
    private final ControlListener controlListener;
    /**
     * Supplies the localized texts for the labels that setupTitle fills.
     */
    private final IResourceUsingView resourceUsingView;
    /**
     * The adapter's own list of items. setItems refills it in place, so this reference never
     * changes.
     */
    private ArrayList<ContentItem> items = new ArrayList<>();
    /**
     * Selects the control/playing/video layout. For view types it is ignored while isLive is set,
     * because isLive takes precedence in getItemViewType.
     */
    private boolean isCurrentShow = false;
    private boolean isLive = false;
    /**
     * Opacity applied to titles, the just-watched label and the duration container on each bind.
     */
    private float alpha = 1.0f;

    /**
     * Favorite state shown by the control row. The favorite button flips it, and setLiked
     * overwrites it.
     */
    private boolean isLiked = false;

    /**
     * Read by every bind method to decide whether to slide the row in.
     */
    private boolean isInInitState = true;

    /**
     * Whether the countdown is shown on the next-video row, which is adapter row 2 in current-show
     * mode.
     */
    private boolean isCounterVisible = false;
    /**
     * Playback progress of the playing row as a fraction, where exactly 1 hides the bar.
     */
    private float currentProgress = 0;
    /**
     * Number shown in the countdown text, set by updateCounter.
     */
    private long counterState;

    public VideoListAdapter(ControlListener controlListener, IResourceUsingView resourceUsingView) {
        this.controlListener = controlListener;
        this.resourceUsingView = resourceUsingView;

        // Entry animations are only played for items bound shortly after creation
        isInInitState = true;
        // Handler() attaches to the calling thread's Looper, so the adapter must be built on a
        // thread that has one. The lambda clears the flag on that thread after 500 ms, and binds
        // after that skip the animation.
        new Handler().postDelayed(() -> isInInitState = false, 500);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case CONTROL_ITEM:
                // Turning off clipping on the RecyclerView lets the control row draw outside its
                // own bounds and the parent's padding. The change stays on the parent for every
                // later row.
                parent.setClipToPadding(false);
                parent.setClipChildren(false);
                // Inflating against parent with attachToRoot false gives the row the parent's
                // layout params without adding it, because RecyclerView adds the row itself.
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_control, parent, false);
                return new ControlItemHolder(v1);
            case PLAYING_ITEM:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_playing, parent, false);
                return new PlayingItemHolder(v2);
            case CONTROL_EPG_ITEM:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_control_epg, parent, false);
                return new ControlEPGItemHolder(v3);
            case EPG_ITEM:
                View v4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_epg, parent, false);
                return new EPGItemHolder(v4);
            default:
                View v0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
                return new VideoItemHolder(v0);
        }
    }

    /**
     * In live mode an empty list still yields one row, the EPG control row, which reads no item.
     */
    @Override
    public int getItemCount() {
        // Live mode, and current-show mode once items exist, add one extra row ahead of the items.
        // Example: with 3 items in current-show mode there are 4 rows, and row 1 and row 0 share
        // items[0].
        if ((!isCurrentShow || items.isEmpty()) && !isLive)
            return items.size();
        else
            return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The base result is discarded; the type comes only from the flags and the position.
        super.getItemViewType(position);

        // Live mode is checked first, so with both flags set the EPG layouts are used.
        if (isLive) {
            if (position == 0)
                return CONTROL_EPG_ITEM;
            else
                return EPG_ITEM;
        }

        if (isCurrentShow) {
            // Position 0 gets the control layout, position 1 the playing layout, and every later
            // position a video. For example, position 3 is VIDEO_ITEM and binds items[2].
            switch (position) {
                case 0:
                    return CONTROL_ITEM;
                case 1:
                    return PLAYING_ITEM;
                default:
                    return VIDEO_ITEM;
            }
        } else {
            return VIDEO_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on view type. Each case casts the holder to the class that onCreateViewHolder
        // creates for that type.
        switch (getItemViewType(position)) {
            case PLAYING_ITEM: {
                // The control and playing rows both read items[0]; they exist only once items do.
                bindPlayingItem((PlayingItemHolder) holder, 0);
            }

            break;
            case CONTROL_ITEM: {
                bindControlItem((ControlItemHolder) holder, 0);
            }

            break;
            case CONTROL_EPG_ITEM: {
                // bindControlEPGItem takes no data from items, so the live control row works on an
                // empty list.
                bindControlEPGItem((ControlEPGItemHolder) holder, 0);
            }

            break;
            case EPG_ITEM: {
                // Row 1 is the first EPG entry, items[0]. The offset matches the single extra row
                // that getItemCount adds.
                bindEPGItem((EPGItemHolder) holder, position - 1);
            }
            break;

            default: {
                // In current-show mode, row 2 maps to items[1], since rows 0 and 1 both show
                // items[0]. Otherwise the row and the index are the same.
                if (isCurrentShow) {
                    bindVideoItem((VideoItemHolder) holder, position - 1);
                } else {
                    bindVideoItem((VideoItemHolder) holder, position);
                }
            }
            break;
        }
    }

    /**
     * Installs fresh click listeners on each bind, replacing those from the holder's previous row.
     * It then paints the favorite icon, and applies the theme from the show of items[position].
     */
    private void bindControlItem(ControlItemHolder holder, int position) {
        holder.playbackControlBtn.setOnClickListener(v -> {
            if (controlListener != null) {
                controlListener.onPlayerControlPressed(isLive);
            }
        });

        holder.favoriteBtn.setOnClickListener(v -> {
            if (controlListener != null) {
                // The flag and the icon flip locally before onLikePressed, so the button responds
                // without waiting for the listener. Later binds keep this state until setLiked
                // overwrites it.
                isLiked = !isLiked;

                if (isLiked) {
                    holder.favoriteBtn.setImageResource(R.drawable.fullscreen_favorite_btn_on);
                } else {
                    holder.favoriteBtn.setImageResource(R.drawable.fullscreen_favorite_btn_off);
                }

                controlListener.onLikePressed();
            }
        });

        // Repaints the icon from isLiked, because a recycled or refreshed holder may still show
        // the other state.
        if (isLiked) {
            holder.favoriteBtn.setImageResource(R.drawable.fullscreen_favorite_btn_on);
        } else {
            holder.favoriteBtn.setImageResource(R.drawable.fullscreen_favorite_btn_off);
        }

        Timber.d("setTheme");
        // Dereferences getShow() and its theme, whose background colour is applied to both control
        // buttons.
        holder.setTheme(items.get(position).getShow().getTheme());

        if (isInInitState)
            PlayerAnimationUtils.slideRightFadeIn(holder.itemView, R.integer.animation_duration_short);
    }

    /**
     * Builds the live control row from listener state alone, and always uses the default theme
     * from ThemeManager.
     */
    private void bindControlEPGItem(ControlEPGItemHolder holder, int position) {

        // The play icon shows only when a listener exists and says playback should not run. With
        // no listener, or one that says playback should run, the pause icon shows.
        if (controlListener != null && !controlListener.shouldBePlaying()) {
            holder.playbackControlBtn.setImageResource(R.drawable.player_play_btn);
        } else {
            holder.playbackControlBtn.setImageResource(R.drawable.player_pause_btn);
        }

        holder.playbackControlBtn.setOnClickListener(v -> {
            if (controlListener != null) {
                // The play icon is set before the listener is told. The next bind of this row sets
                // the icon again from shouldBePlaying.
                holder.playbackControlBtn.setImageResource(R.drawable.player_play_btn);
                controlListener.onPlayerControlPressed(isLive);
            }
        });


        holder.onAirBtn.setOnClickListener(v -> {
            if (controlListener != null) {
                controlListener.onEPGOverviewPressed();
            }
        });

        Timber.d("setTheme");
        holder.setTheme(ThemeManager.getInstance().getDefaultTheme());

        if (isInInitState)
            PlayerAnimationUtils.slideRightFadeIn(holder.itemView, R.integer.animation_duration_short);
    }

    /**
     * position is always 0 here, so this row reuses the first item, which the control row also
     * reads.
     */
    private void bindPlayingItem(PlayingItemHolder holder, int position) {
        Context ctx = holder.itemView.getContext();

        ContentItem item = items.get(position);
        holder.setContentUrl(item.getContentImageUrl());

        holder.title.setText(StringEscapeUtils.unescapeHtml4(item.getTitle()));
        holder.title.setAlpha(alpha);
        // Fills the just-watched label through setupTitle using the key video_just_watched_this.
        setupTitle(ctx, "video_just_watched_this", holder.justWatched);
        holder.justWatched.setAlpha(alpha);

        // currentProgress is a fraction. For example, 0.42 becomes setProgress(42), and exactly 1f
        // hides the bar.
        if (currentProgress != 1f) {
            holder.currentProgress.setProgress((int) (currentProgress * 100));
            holder.currentProgress.setVisibility(View.VISIBLE);
        } else {
            holder.currentProgress.setVisibility(View.GONE);
        }

        if (isInInitState)
            PlayerAnimationUtils.slideLeftFadeIn(holder.itemView, R.integer.animation_duration_short);
    }

    /**
     * position is an index into items, so 0 is the show on now. Scale and label are set in every
     * branch because recycled holders keep their previous values.
     */
    private void bindEPGItem(EPGItemHolder holder, int position) {

        Context ctx = holder.itemView.getContext();
        Resources res = holder.itemView.getResources();

        ContentItem item = items.get(position);
        holder.setContentUrl(item.getShow().getHeroImage());

        holder.setTheme(item.getTheme());

        // Index 0 is drawn at 110% and labelled now. Index 1 is labelled next and later indexes
        // later, and both are drawn at 85%.
        switch (position) {
            case 0: {
                holder.itemView.setScaleX(1.1f);
                holder.itemView.setScaleY(1.1f);
                setupTitle(ctx, "now", holder.comingUp);
            }
            break;

            case 1: {
                holder.itemView.setScaleX(0.85f);
                holder.itemView.setScaleY(0.85f);
                setupTitle(ctx, "next", holder.comingUp);
            }
            break;

            default: {
                holder.itemView.setScaleX(0.85f);
                holder.itemView.setScaleY(0.85f);

                setupTitle(ctx, "later", holder.comingUp);
            }
            break;
        }

        DateTime time = item.getTime();
        DateTime nextTime = item.getNextTime();


        // A missing start time gives an empty label, and a start time without a next time formats
        // hour and minute only. When both are present, the label is a range. For example, 14:05
        // and 15:30 pass the four numbers 14, 5, 15, 30 to formatted_time_live.
        if (time == null) {
            holder.playTime.setText("");
        } else if (nextTime == null && time != null) {
            holder.playTime.setText(res.getString(R.string.formatted_time_live_no_next_time, time.hourOfDay().get(), time.minuteOfHour().get()));
        } else {
            holder.playTime.setText(res.getString(R.string.formatted_time_live, time.hourOfDay().get(), time.minuteOfHour().get(), nextTime.hourOfDay().get(), nextTime.minuteOfHour().get()));
        }

        if (isInInitState)
            PlayerAnimationUtils.slideLeftFadeIn(holder.itemView, R.integer.animation_duration_short);
    }

    /**
     * Fills a video row from items[position], where position is already the item index, not the
     * adapter row.
     */
    private void bindVideoItem(VideoItemHolder holder, int position) {

        Resources res = holder.itemView.getResources();

        ContentItem item = items.get(position);

        holder.setContentUrl(item.getContentImageUrl());
        // Divides by 1000 to whole seconds, truncating. For example, 125000 gives d = 125, which
        // formatted_time receives as 2 and 5.
        int d = (int) (item.getDuration() / 1000);

        holder.setTheme(item.getTheme());

        holder.title.setText(StringEscapeUtils.unescapeHtml4(item.getTitle()));
        holder.title.setAlpha(alpha);

        holder.duration.setText(res.getString(R.string.formatted_time, d / 60, d % 60));
        holder.durationContainer.setAlpha(alpha);

        // Only items[1] in current-show mode, shown at adapter row 2, carries the countdown that
        // updateCounter and hideCounter refresh.
        if (position == 1 && isCurrentShow) {
            if (isCounterVisible) {
                // The tag on startingInContainer records that the counter is shown. Visibility
                // therefore changes only when that state flips, while the number updates on every
                // refresh.
                if (holder.startingInContainer.getTag() == null) {
                    holder.counterContainer.setVisibility(View.VISIBLE);
                    holder.startingInContainer.setVisibility(View.VISIBLE);
                    holder.startingInContainer.setTag(true);
                }
                holder.nextCounter.setText(String.valueOf(counterState));
            } else if (holder.startingInContainer.getTag() != null) {
                holder.counterContainer.setVisibility(View.GONE);
                holder.startingInContainer.setVisibility(View.GONE);
                holder.startingInContainer.setTag(null);
            }
        } else {
            // Every other row hides the counter and clears the tag, so a recycled holder that once
            // showed the counter starts clean.
            holder.startingInContainer.setVisibility(View.GONE);
            holder.counterContainer.setVisibility(View.GONE);
            holder.startingInContainer.setTag(null);
        }

        // item is captured on each bind, so a tap reports the item this holder showed when it was
        // last bound.
        holder.thumbnail.setOnClickListener(v -> {
            if (controlListener != null) {
                controlListener.onVideoItemSelected(item);
            }
        });
        holder.title.setOnClickListener(v -> {
            if (controlListener != null) {
                controlListener.onVideoItemSelected(item);
            }
        });

        if (isInInitState)
            PlayerAnimationUtils.slideLeftFadeIn(holder.itemView, R.integer.animation_duration_short);
    }

    /**
     * Images are requested when a row becomes visible rather than at bind, using the URL that the
     * bind step stored. Control rows have no thumbnail and are skipped.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holderView) {
        // getClass() equality matches the exact holder classes only.
        if (holderView.getClass() == VideoItemHolder.class) {
            VideoItemHolder holder = (VideoItemHolder) holderView;
            loadImageIntoView(holder.thumbnail, holder.contentUrl);
        } else if (holderView.getClass() == EPGItemHolder.class) {
            EPGItemHolder holder = (EPGItemHolder) holderView;
            loadEPGImageIntoView(holder.thumbnail, holder.contentUrl);
        } else if (holderView.getClass() == PlayingItemHolder.class) {
            PlayingItemHolder holder = (PlayingItemHolder) holderView;
            loadImageIntoView(holder.thumbnail, holder.contentUrl);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holderView) {
        if (holderView.getClass() == VideoItemHolder.class) {
            VideoItemHolder holder = (VideoItemHolder) holderView;
            Glide.clear(holder.thumbnail);
        } else if (holderView.getClass() == PlayingItemHolder.class) {
            PlayingItemHolder holder = (PlayingItemHolder) holderView;
            Glide.clear(holder.thumbnail);
        }
    }

    /**
     * Wraps one label in a single-entry map keyed by id. That map goes to
     * resourceUsingView.getTexts, together with the default strings that ResourceUtils provides
     * for the key.
     */
    private void setupTitle(Context ctx, String id, TextView tv) {
        HashMap<String, TextView> labels = new HashMap<>();
        labels.put(id, tv);

        resourceUsingView.getTexts(labels, ResourceUtils.provideDefaultStringResources(ctx.getApplicationContext(), ctx.getPackageName(), new ArrayList<>(labels.keySet())));
    }

    /**
     * Every row is refreshed, since this changes the row count and every row's type.
     */
    public void setCurrentShow(boolean isCurrentShow) {
        this.isCurrentShow = isCurrentShow;
        notifyDataSetChanged();
    }

    /**
     * The list is replaced and a full refresh is triggered. A null list clears everything and
     * triggers a full refresh.
     */
    public void setItems(List<ContentItem> items) {
        this.items.clear();

        if (items != null) {
            for (ContentItem itemModel : items) {
                this.items.add(itemModel);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Ignored unless in current-show mode, in which case the value is not stored. In that mode it
     * refreshes row 1, the playing row.
     */
    public void setCurrentProgress(float currentProgress) {
        if (isCurrentShow) {
            this.currentProgress = currentProgress;
            notifyItemChanged(1);
        }
    }

    /**
     * Skips a null URL. Otherwise it loads the picture through the custom image-size model,
     * centre-cropped, with the placeholder shown while loading and on error.
     */
    private void loadImageIntoView(ImageView view, String url) {
        if (url != null) {
            Glide
                    .with(view.getContext())
                    .load(new CustomImageSizeModelDisney(url, true))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .centerCrop()
                    .into(view);
        }
    }

    /**
     * Works like loadImageIntoView, but without a placeholder or error image.
     */
    private void loadEPGImageIntoView(ImageView view, String url) {

        if (url != null) {
            Glide
                    .with(view.getContext())
                    .load(new CustomImageSizeModelDisney(url, true))
                    .centerCrop()
                    .into(view);
        }
    }

    /**
     * Acts only when row 2 exists, that is in current-show mode with at least two items. For
     * example, 2 items give rows 0 to 2, and row 2 binds items[1].
     */
    public void updateCounter(long counterState) {

        if (isCurrentShow && items.size() > 1) {
            isCounterVisible = true;
            this.counterState = counterState;
            notifyItemChanged(2);
        }
    }

    /**
     * Maps an adapter row to its item in the current-show layout, so row 2 gives items[1].
     * Otherwise the row equals the index.
     */
    public ContentItem getItem(int position) {
        if (isCurrentShow)
            return items.get(position - 1);
        else
            return items.get(position);
    }

    /**
     * The flag is cleared unconditionally, so a later refresh of row 2 hides the counter even when
     * no such row exists now.
     */
    public void hideCounter() {
        isCounterVisible = false;
        if (isCurrentShow && items.size() > 1) {
            notifyItemChanged(2);
        }
    }

    /**
     * Only stores the flag. Rows pick it up on the next refresh, such as one from setItems or
     * setCurrentShow.
     */
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * Ignored outside current-show mode. Otherwise it refreshes row 0 so that bindControlItem
     * repaints the favorite icon.
     */
    public void setLiked(boolean liked) {
        if (isCurrentShow) {
            this.isLiked = liked;
            notifyItemChanged(0);
        }
    }

    /**
     * Holds a video row's views. contentUrl is written at bind and read in onViewAttachedToWindow.
     */
    public class VideoItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumbnail)
        ImageView thumbnail;

        @BindView(R.id.duration)
        TextView duration;

        @BindView(R.id.durationContainer)
        FrameLayout durationContainer;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.counterContainer)
        FrameLayout counterContainer;

        @BindView(R.id.startingInContainer)
        RelativeLayout startingInContainer;

        @BindView(R.id.startingInBg)
        ImageView startingInBg;

        @BindView(R.id.nextCounter)
        TextView nextCounter;

        String contentUrl;

        public VideoItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the starting-in background takes the theme's background colour.
         */
        public void setTheme(Theme theme) {
            AnimationsUtils.changeImageViewBackgroundColor(startingInBg, theme.getBackgroundColor());
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }
    }

    /**
     * Holder for the playing row. The adapter applies no theme to it.
     */
    public class PlayingItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumbnail)
        ImageView thumbnail;

        @BindView(R.id.currentProgress)
        ProgressBar currentProgress;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.justWatched)
        TextView justWatched;

        String contentUrl;

        public PlayingItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }
    }

    /**
     * Holder for the current-show control row. Both buttons take the theme's background colour.
     */
    public class ControlItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.playbackControlBtn)
        ImageView playbackControlBtn;

        @BindView(R.id.favoriteBtn)
        ImageView favoriteBtn;

        public ControlItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTheme(Theme theme) {
            AnimationsUtils.changeImageViewBackgroundColor(playbackControlBtn, theme.getBackgroundColor());
            AnimationsUtils.changeImageViewBackgroundColor(favoriteBtn, theme.getBackgroundColor());
        }
    }

    /**
     * Holder for the live control row, with its play/pause and on-air buttons.
     */
    public class ControlEPGItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.playbackControlBtn)
        ImageView playbackControlBtn;

        @BindView(R.id.onAirBtn)
        ImageView onAirBtn;

        public ControlEPGItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTheme(Theme theme) {
            AnimationsUtils.changeImageViewBackgroundColor(playbackControlBtn, theme.getBackgroundColor());
            AnimationsUtils.changeImageViewBackgroundColor(onAirBtn, theme.getBackgroundColor());
        }
    }

    /**
     * Holder for an EPG entry. The label backgrounds are coloured separately from the texts.
     */
    public class EPGItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumbnail)
        ImageView thumbnail;

        @BindView(R.id.comingUp)
        TextView comingUp;

        @BindView(R.id.comingUpBg)
        ImageView comingUpBg;

        @BindView(R.id.playTime)
        TextView playTime;

        @BindView(R.id.playTimeBg)
        ImageView playTimeBg;

        String contentUrl;

        public EPGItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Square thumbnail sized relative to the screen width
            double size = ScreenUtils.getScreenWidth() * 0.225;
            // 0.225 of the screen width sets both width and height, so a width of 1080 gives 243.
            ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
            params.width = params.height = (int) size;
            thumbnail.setLayoutParams(params);
        }

        public void setTheme(Theme theme) {
            AnimationsUtils.changeImageViewBackgroundColor(comingUpBg, theme.getBackgroundColor());
            // The play-time background uses the primary colour, and the label background uses the
            // background colour.
            AnimationsUtils.changeImageViewBackgroundColor(playTimeBg, theme.getPrimaryColor());
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }
    }
}
