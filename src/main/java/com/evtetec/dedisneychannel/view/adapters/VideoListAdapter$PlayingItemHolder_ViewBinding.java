/*
 * Binds a PlayingItemHolder to its row. The constructor looks up the thumbnail, progress bar and
 * two text views by id and type, and writes them into the holder; unbind sets them back to null.
 * The binding keeps the holder in target until unbind, which may run only once.
 */
package com.evtetec.dedisneychannel.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel.R;

public class VideoListAdapter$PlayingItemHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.PlayingItemHolder target;

  public VideoListAdapter$PlayingItemHolder_ViewBinding(VideoListAdapter.PlayingItemHolder target,
      View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    // currentProgress must be a ProgressBar, because the adapter calls setProgress on it directly
    // with a percentage.
    target.currentProgress = Utils.findRequiredViewAsType(source, R.id.currentProgress, "field 'currentProgress'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.justWatched = Utils.findRequiredViewAsType(source, R.id.justWatched, "field 'justWatched'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoListAdapter.PlayingItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.currentProgress = null;
    target.title = null;
    target.justWatched = null;
  }
}
