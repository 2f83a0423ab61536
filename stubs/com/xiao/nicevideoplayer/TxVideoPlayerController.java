// Replacement for NiceVideoPlayer's TxVideoPlayerController (not served): title, play/pause and full-screen buttons.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Drawn over the video: the title at the top, a play/pause button in the middle and a
 * full-screen toggle at the bottom right.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final TextView title;
    private final TextView playPause;
    private final TextView fullScreen;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = label(Gravity.TOP | Gravity.START);
        playPause = label(Gravity.CENTER);
        fullScreen = label(Gravity.BOTTOM | Gravity.END);
        playPause.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.restart();
            }
        });
        fullScreen.setOnClickListener(v -> {
            if (!player.exitFullScreen()) {
                player.enterFullScreen();
            }
        });
        update();
    }

    private TextView label(int gravity) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
        update();
    }

    /**
     * Shows the player's current state on the buttons.
     */
    void update() {
        boolean playing = player != null && player.isPlaying();
        boolean full = player != null && player.isFullScreen();
        playPause.setText(playing ? "暂停" : "播放");
        fullScreen.setText(full ? "退出全屏" : "全屏");
    }
}
