/*
 * While the user scrubs, it shows or hides the view named by previewFrameLayout and reports start,
 * move and stop to the preview listeners through Player's callbacks. It asks the loader for a
 * preview using the last duration set. The listener list is copied before each loop.
 */
package com.github.rubensousa.previewseekbar.exoplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.github.rubensousa.previewseekbar.PreviewLoader;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;

import java.util.ArrayList;
import java.util.List;

import melmelio.snack.video.player.R;
import previewbar.Player;

/**
 * Stand-in for com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar (previewseekbar-exoplayer
 * 2.x, not served by Maven Central): ExoPlayer's DefaultTimeBar that, while the user scrubs, shows
 * the preview frame named by app:previewFrameLayout, asks its PreviewLoader for the image of the
 * position and tells its preview listeners. Only the members the app calls.
 */
public class PreviewTimeBar extends DefaultTimeBar implements Player {
    private final List<Player.PlayerListener> previewListeners = new ArrayList<>();
    private PreviewLoader previewLoader;
    private long duration;
    private final int previewFrameId;

    public PreviewTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreviewTimeBar);
        previewFrameId = a.getResourceId(R.styleable.PreviewTimeBar_previewFrameLayout, View.NO_ID);
        a.recycle();
        addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                showPreviewFrame(true);
                for (Player.PlayerListener l : new ArrayList<>(previewListeners)) {
                    l.onPlaybackStateChanged(PreviewTimeBar.this, (int) position);
                }
                loadPreview(position);
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                for (Player.PlayerListener l : new ArrayList<>(previewListeners)) {
                    l.onPlaybackTrackChanged(PreviewTimeBar.this, (int) position, true);
                }
                loadPreview(position);
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                showPreviewFrame(false);
                for (Player.PlayerListener l : new ArrayList<>(previewListeners)) {
                    l.onPlaybackPositionChanged(PreviewTimeBar.this, (int) position);
                }
            }
        });
    }

    public void setPreviewLoader(PreviewLoader previewLoader) {
        this.previewLoader = previewLoader;
    }

    public void addOnPreviewChangeListener(Player.PlayerListener listener) {
        previewListeners.add(listener);
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        this.duration = duration;
    }

    private void loadPreview(long position) {
        if (previewLoader != null) {
            previewLoader.loadPreview(position, duration);
        }
    }

    private void showPreviewFrame(boolean show) {
        if (previewFrameId == View.NO_ID) {
            return;
        }
        View frame = getRootView().findViewById(previewFrameId);
        if (frame != null) {
            frame.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
