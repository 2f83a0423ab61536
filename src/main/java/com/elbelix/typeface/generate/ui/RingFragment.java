/*
 * Lists ringtones parsed from a bundled JSON asset, plays the one the adapter reports as selected,
 * and downloads a ring after its load button is clicked. A download click stores selectedRing. If
 * write permission is already granted, the click calls showAd, and onShow then posts
 * downloadSelected, which asks for storage permission and starts SoundDownloader. All playback
 * shares the player field. Each new play releases the previous instance, and pausing or a
 * StopAudioEvent from EventBus stops playback.
 */
package com.elbelix.typeface.generate.ui;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrivel.pickmedialib.permission.PermissionHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elbelix.typeface.generate.ad.AdFragment;
import com.elbelix.typeface.generate.adapter.RingAdapter;
import com.elbelix.typeface.generate.model.RingEntity;
import com.elbelix.typeface.generate.model.StopAudioEvent;
import com.elbelix.typeface.generate.support.DownloadCallback;
import com.elbelix.typeface.generate.support.HttpInitializer;
import com.elbelix.typeface.generate.support.SoundDownloader;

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

public class RingFragment extends AdFragment {
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    private RingAdapter ringAdapter;
    private List<RingEntity> dataList = new ArrayList<>();
    private RingEntity selectedRing;
    /**
     * Set in onDetach; the download success callback checks it so that no dialog is built once the
     * fragment has left its activity.
     */
    private boolean detached = false;

    /**
     * Replaced with a new instance on every play; stopPlayer releases whichever instance is
     * current.
     */
    private MediaPlayer player = new MediaPlayer();

    /**
     * The name comes first here but second in doDownload, so the two arguments swap places in the
     * call below.
     */
    private void downloadRingtone(String name, String url) {
        PermissionHelper.request(activity, "下载铃声", () -> doDownload(url, name),
                "android.permission.MANAGE_EXTERNAL_STORAGE");
    }
    private void doDownload(String url, String name) {
        Toast.makeText(activity,"正在下载，请稍等...",Toast.LENGTH_SHORT).show();
        SoundDownloader.Companion.download(activity, url, name, new DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                // Only the success path checks detached; the failure path shows its tip without
                // that check.
                if (detached){
                    return;
                }
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
                builder.setMessage("下载完成，下载路径：" + path);
                builder.addAction("OK",(dialog,which)->{
                    dialog.dismiss();
                });
                builder.show();
            }

            @Override
            public void onFailure() {
                showErrorTip(flFeed,"下载失败");
            }
        });
    }

    // Runs the download chosen before the ad was shown
    private void downloadSelected() {
        // onShow can run with nothing stored, in which case nothing is downloaded.
        if (selectedRing != null) {
            downloadRingtone(selectedRing.getTitle(), selectedRing.getAudiourl());
        }
        // Cleared so the next onShow does not start the same download again.
        selectedRing = null;
    }

    private void requestStoragePermission(QMUIDialog dialog, int which) {
        // Opens the settings screen for write storage; the pending ring stays in selectedRing.
        XXPermissions.startPermissionActivity(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        dialog.dismiss();
    }

    private void onRingItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        selectedRing = ringAdapter.getItem(position);
        // Checks the write permission here, while downloadRingtone later asks PermissionHelper for
        // the manage-storage permission.
        if (XXPermissions.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            showAd();
        } else {
            // No ad is requested on this path, and selectedRing stays set, so a later onShow still
            // downloads this ring.
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
            builder.setTitle("使用该功能需要以下权限：");
            builder.setMessage("存储权限/照片权限说明:用于在下载铃声场景中读取和写入相册和文件内容");
            builder.addAction("否", (dialog, which) -> dialog.dismiss());
            builder.addAction("是", (dialog, which) -> requestStoragePermission(dialog, which));
            builder.show();
        }
    }

    private void loadRingsFromAssets() {
        try {

            // 读取JSON文件内容
            InputStream inputStream = activity.getAssets().open("voice/zuixin.json");
            // The whole asset is read in one call into a buffer sized by available().
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            String jsonString = new String(buffer, Charset.forName("UTF-8"));

            // 解析JSON字符串为实体类列表
            Type listType = new TypeToken<ArrayList<RingEntity>>() {}.getType();
            Gson gson = new Gson();
            // This local list, not the field of the same name, is what the adapter receives.
            List<RingEntity> dataList = gson.fromJson(jsonString, listType);
            // An empty JSON array makes get(0) throw, so the catch below skips setList and the
            // list stays empty.
            Log.d("89757", "loadData: "+dataList.get(0).getAudiourl());
            // 更新RecyclerView的数据
            ringAdapter.setList(dataList);

        } catch (Exception e) {
            // A missing asset or bad JSON also ends here, leaving the list empty.
            e.printStackTrace();
        }
    }
    private void playUrl(String url) {
        // Runs on the UI thread, where every other use of player runs too; prepareAsync keeps
        // preparation from blocking it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Releases the previous instance before it is replaced, so only one player holds
                // audio resources at a time.
                stopPlayer();
                player = new MediaPlayer();// 创建一个mp3播放器对象
                try {
                    player.reset();
                    player.setDataSource(HttpInitializer.mapUrl(url));// 把音频文件的路径传进去
                    // If setDataSource throws, the error is printed and the prepared listener is
                    // still attached to the new player.
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // mp3播放解析完毕事件
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    // Playback starts only once async preparation completes, and that also closes
                    // the loading dialog.
                    public void onPrepared(MediaPlayer mp) {
                        player.start();// 播放mp3音频文件
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    private void stopPlayer() {
        try {
        // Calls on an already released player throw IllegalStateException, which is caught. This
        // happens when a selection calls stopPlayer and then playUrl calls it again on the same
        // instance.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }} catch (IllegalStateException ignored){

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ring;
    }

    @Override
    protected void initView() {
        // The view may be made again; the fragment stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showFeedAd(flFeed);
        list1.setLayoutManager(new LinearLayoutManager(context));
        list1.setAdapter(ringAdapter = new RingAdapter());
        // The asset list is set before the selection listener is attached.
        loadRingsFromAssets();
        ringAdapter.setOnRingSelectListener(new RingAdapter.OnRingSelectListener() {
            @Override
            public void onRingSelected(RingEntity model) {
                // A null model means the selection was cleared, so only the stop runs.
                if (model != null) {
                    stopPlayer();
                    playUrl(model.getAudiourl());
                } else {
                    stopPlayer();
                }
            }
        });
        // Only the child view with id load triggers the download flow; other taps go to the
        // selection listener.
        ringAdapter.addChildClickViewIds(R.id.load);
        ringAdapter.setOnItemChildClickListener((adapter, view, position) -> onRingItemClick(adapter, view, position));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio is stopped whenever the fragment pauses.
        stopPlayer();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Posting runs the pending download after the current UI message.
        flFeed.post(this::downloadSelected);
    }

    /**
     * MAIN delivery keeps stopPlayer on the UI thread, like every other use of player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopEvent(StopAudioEvent event) {
        stopPlayer();
    }
}
