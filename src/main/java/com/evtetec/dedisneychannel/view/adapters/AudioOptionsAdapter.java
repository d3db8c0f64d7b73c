/*
 * Shows a list of audio option labels in a RecyclerView and marks one row as selected with a check
 * icon tinted by the theme. A click reports the row's position to the listener, and setCurrent
 * moves the mark by refreshing only the old and new rows. The selection lives only in the adapter,
 * so a click shows nothing until setCurrent is called. Each ViewHolder fills its view fields
 * through its generated binding class when it is built.
 */
package com.evtetec.dedisneychannel.view.adapters;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.view.entities.Theme;

import java.util.ArrayList;
import java.util.List;

public class AudioOptionsAdapter extends RecyclerView.Adapter<AudioOptionsAdapter.ViewHolder> {

    private List<String> items = new ArrayList<>();

    private AudioOptionsClickListener audioOptionsClickListener;
    /**
     * Index of the selected row; it starts at 0, so the first row shows as selected before any
     * setCurrent call.
     */
    private int current = 0;
    private Theme theme;

    public AudioOptionsAdapter(List<String> audioOptions, Theme theme, AudioOptionsClickListener audioOptionsClickListener)
    {
        // The list is kept by reference, so setItems later clears and refills this same list
        // object.
        this.items = audioOptions;
        this.theme = theme;
        this.audioOptionsClickListener = audioOptionsClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_option, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.videoOptionItem.setText(items.get(position));
        //Mark the selected option with the check icon.
        if(current == position) {
            holder.itemSelectedIcon.setVisibility(View.VISIBLE);
            // The theme tint goes only on the visible icon; unselected rows hide the icon instead
            // of untinting it.
            holder.applyTheme(theme);
        }
        else {
            holder.itemSelectedIcon.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(audioOptionsClickListener != null) {
                    // The position is captured when the row is bound, so it is the index the row
                    // had at its last bind.
                    audioOptionsClickListener.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setCurrent(int currentPos) {
        int prevPos = this.current;
        this.current = currentPos;
        // Both rows are rebound so the icon moves: with current 0, setCurrent(2) refreshes row 0
        // to hide it and row 2 to show and tint it.
        notifyItemChanged(prevPos);
        notifyItemChanged(currentPos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView videoOptionItem;

        ImageView itemSelectedIcon;



        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void applyTheme(Theme theme) {
            changeBackgroundColor(itemSelectedIcon, theme.getBackgroundColor());
        }

        public void changeBackgroundColor(View view, int color) {
            Drawable background = view.getBackground();
            if (background != null) {
                background.clearColorFilter();
                // The old filter is cleared first, then MULTIPLY scales each background pixel by
                // the theme color, so a white background takes on the theme color exactly.
                background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    public interface AudioOptionsClickListener {
        void onClickItem(int position);
    }

}
