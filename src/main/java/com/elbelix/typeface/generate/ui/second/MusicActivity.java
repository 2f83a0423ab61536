/*
 * Lists either background music tracks or ringtones, chosen by the int "type" extra that start
 * puts on the intent. It plays the selected item's audio and downloads an item when its load view
 * is tapped. Each adapter's selection callback stops the current audio and passes the item's URL
 * to playUrl, which builds a new MediaPlayer in the shared player field. The player is released
 * only in stopPlayer, which runs on pause, on a StopAudioEvent and before each new track.
 * Downloads go through a permission request to SoundDownloader, whose callback reports back here.
 */
package com.elbelix.typeface.generate.ui.second;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrivel.pickmedialib.permission.PermissionHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elbelix.typeface.generate.ad.AdActivity;
import com.elbelix.typeface.generate.adapter.MusicAdapter;
import com.elbelix.typeface.generate.adapter.RingAdapter;
import com.elbelix.typeface.generate.support.DownloadCallback;
import com.elbelix.typeface.generate.support.HttpInitializer;
import com.elbelix.typeface.generate.support.SoundDownloader;
import com.elbelix.typeface.generate.model.AudioModel;
import com.elbelix.typeface.generate.model.RingEntity;
import com.elbelix.typeface.generate.model.StopAudioEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import theme.typeface.generate.R;

public class MusicActivity extends AdActivity {

    @BindView(R.id.list1)
    RecyclerView list1;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @BindView(R.id.bannerView2)
    FrameLayout bannerView2;

    private MusicAdapter musicAdapter;
    private AudioModel selectedAudio;

    private RingAdapter ringAdapter;
    private RingEntity selectedRing;

    /**
     * Holds the player currently in use; playUrl replaces it on every call, so an earlier instance
     * is always a released one.
     */
    private MediaPlayer player = new MediaPlayer();

    /**
     * Set in onDestroy and checked by the download success callback, which can arrive after the
     * screen is gone, so no dialog is built for a destroyed activity.
     */
    private boolean destroyed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        EventBus.getDefault().register(this);
        list1.setLayoutManager(new LinearLayoutManager(context));

        // Type 1 lists the built-in AudioModel tracks and type 2 the ringtones from assets. Any
        // other value, including the default 0 when the extra is missing, leaves the title unset
        // and the list without an adapter, while the ads still load.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1: {
                topBar.setTitle("背景音乐");
                musicAdapter = new MusicAdapter(AudioModel.getAudios());
                list1.setAdapter(musicAdapter);
                musicAdapter.setOnAudioSelectListener(new MusicAdapter.OnAudioSelectListener() {
                    @Override
                    public void onAudioSelected(AudioModel model) {
                        // A null model means the selection was cleared, so playback only stops.
                        if (model != null) {
                            stopPlayer();
                            //播放网络音乐
                            showLoadingTip("正在加载");
                            playUrl(model.url);
                        } else {
                            stopPlayer();
                        }
                    }
                });
                musicAdapter.addChildClickViewIds(R.id.load);
                musicAdapter.setOnItemChildClickListener(this::onMusicItemClick);
                break;
            }
            case 2: {
                topBar.setTitle("铃声选择");
                ringAdapter = new RingAdapter();
                list1.setAdapter(ringAdapter);
                // Must run after ringAdapter is assigned, because it writes the parsed list into
                // that adapter.
                loadRingsFromAssets();
                ringAdapter.setOnRingSelectListener(new RingAdapter.OnRingSelectListener() {
                    @Override
                    public void onRingSelected(RingEntity model) {
                        if (model != null) {
                            stopPlayer();
                            //播放网络音乐
                            playUrl(model.getAudiourl());
                        } else {
                            stopPlayer();
                        }
                    }
                });
                ringAdapter.addChildClickViewIds(R.id.load);
                ringAdapter.setOnItemChildClickListener(this::onRingItemClick);
            }

        }

        loadAds(bannerView, bannerView2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Only music items go through this write-storage check. When it holds, the download proceeds.
     * Otherwise a dialog explains the need, and "是" opens the permission settings page through
     * XXPermissions without downloading, so the user has to tap again after granting.
     */
    private void onMusicItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedAudio = musicAdapter.getItem(position);
        if (XXPermissions.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadWithPermission(selectedAudio.title, selectedAudio.url);
        } else {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
            builder.setTitle("使用该功能需要以下权限：");
            builder.setMessage("存储权限/照片权限说明:用于在下载背景音乐场景中读取和写入相册和文件内容");
            builder.addAction("否", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.addAction("是", (dialog, which) -> {
                onGrantPermissionClick(dialog, which);
            });
            builder.show();
        }
    }

    /*
     * 选择要下载的
     * */
    private void onRingItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ring items go straight to the MANAGE_EXTERNAL_STORAGE request, without the write-storage
        // check used for music.
        selectedRing = ringAdapter.getItem(position);
        downloadWithPermission(selectedRing.getTitle(), selectedRing.getAudiourl());
    }

    private void onGrantPermissionClick(QMUIDialog dialog, int which) {
        XXPermissions.startPermissionActivity(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.dismiss();
    }

    private void downloadWithPermission(String fileName, String downloadUrl) {
        // The download starts inside PermissionHelper's callback. The argument order flips here,
        // since startDownload takes the URL first and the file name second.
        PermissionHelper.request(activity, "下载音乐", () -> {
            startDownload(downloadUrl, fileName);
        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    private void startDownload(String url, String fileName) {
        Toast.makeText(activity, "正在下载，请稍等...", Toast.LENGTH_SHORT).show();
        SoundDownloader.Companion.download(activity, url, fileName, new DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                if (!destroyed) {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
                    builder.setMessage("下载完成，下载路径：" + path);
                    builder.addAction("OK", (dialog, which) -> dialog.dismiss());
                    builder.show();
                }
            }

            @Override
            public void onFailure() {
                showErrorTip(topBar, "下载失败");
            }
        });
    }

    /**
     * Each call sets up playback on the UI thread, where every other use of player runs too.
     * prepareAsync returns at once, and the listener starts playback and hides the loading tip
     * when the source is ready.
     */
    private void playUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopPlayer();
                // A fresh instance is needed because stopPlayer has just released the previous
                // one, and a released MediaPlayer cannot be used again.
                player = new MediaPlayer();
                try {
                    player.reset();
                    player.setDataSource(HttpInitializer.mapUrl(url));
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
                // Registering after prepareAsync still catches the event: this player was created
                // on the main thread, so its callbacks queue on the main looper until this
                // runnable returns.
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        player.start();
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stopping here releases the player whenever the screen leaves the foreground.
        stopPlayer();
    }

    /**
     * Lets other code stop playback through EventBus; MAIN mode keeps this call on the UI thread,
     * where all other player use happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopEvent(StopAudioEvent event) {
        stopPlayer();
    }

    /**
     * Reads the asset into a buffer sized by available(), decodes it as UTF-8 and has Gson map the
     * JSON array to RingEntity objects. Any exception is only printed, and the ring list stays
     * empty.
     */
    private void loadRingsFromAssets() {
        try {
            InputStream is = activity.getAssets().open("voice/zuixin.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, Charset.forName("UTF-8"));

            // 解析 JSON 数据
            Type type = new TypeToken<ArrayList<RingEntity>>() {
            }.getType();
            Gson gson = new Gson();
            List<RingEntity> ringEntities = gson.fromJson(json, type);
            ringAdapter.setList(ringEntities);  // 加载数据到 Adapter
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * After a release, isPlaying throws IllegalStateException. The empty catch absorbs it, so the
     * repeated calls from onPause, events and playUrl just return.
     */
    private void stopPlayer() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Opens this screen with the list type: 1 for music, 2 for ringtones.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MusicActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
