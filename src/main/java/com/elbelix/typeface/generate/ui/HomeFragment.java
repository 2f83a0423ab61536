/*
 * Fetches a remote listing of font files into a list and, once the user has storage permission and
 * has seen an ad, downloads the chosen file and packs it into a theme archive. downloadFont reads
 * selectedPosition and shows a progress dialog while the file downloads, then calls installFont.
 * installFont either reports a theme that already exists or starts buildFontPackage on a worker
 * thread. That thread copies the theme template, fills in a description XML, draws two preview
 * images, writes them and the font into the archive, and then posts a success dialog back to the
 * main thread. downloadUrl, selectedPosition and pendingMenuId are the state that these steps
 * share.
 */
package com.elbelix.typeface.generate.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elbelix.typeface.generate.App;
import com.elbelix.typeface.generate.ad.AdFragment;
import com.elbelix.typeface.generate.adapter.FontAdapter;
import com.elbelix.typeface.generate.support.AssetReader;
import com.elbelix.typeface.generate.support.FileUtils;
import com.elbelix.typeface.generate.support.BitmapUtils;
import com.elbelix.typeface.generate.weather.oss.FileItem;
import com.elbelix.typeface.generate.weather.oss.OssClient;
import com.elbelix.typeface.generate.weather.oss.DownloadCallback;
import com.elbelix.typeface.generate.weather.oss.ProgressNotifier;
import com.elbelix.typeface.generate.model.FontModel;
import com.elbelix.typeface.generate.ui.second.FontActivity;
import com.elbelix.typeface.generate.ui.second.ScanResultActivity;
import com.elbelix.typeface.generate.view.LoadingView;

import com.hjq.permissions.XXPermissions;

import org.zeroturnaround.zip.FileSource;
import org.zeroturnaround.zip.ZipEntrySource;
import org.zeroturnaround.zip.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import theme.typeface.generate.R;

/**
 * Home tab listing downloadable fonts. A tap on a font or on "more" only records the request and
 * shows an ad. dispatchPendingAction acts on it when onShow runs.
 */
public class HomeFragment extends AdFragment {

    @BindView(R.id.list1)
    RecyclerView list1;
    private FontAdapter fontAdapter;
    @BindView(R.id.loading_view)
    LoadingView loading_view;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * Holds -1 when no menu request is waiting. dispatchPendingAction handles it before any font
     * selection and resets it on every call.
     */
    private int pendingMenuId = -1;

    /**
     * Stays empty until the listing arrives. onItemClick compares positions against its size,
     * because the adapter can show rows that have no matching entry here.
     */
    private List<FileItem> fontList = new ArrayList<>();
    /**
     * Index into fontList of the font waiting to be downloaded, or -1 for none. It must be set
     * before showAd, and downloadFont and its callback set it back to -1.
     */
    private int selectedPosition = -1;


    /**
     * Derives every name from downloadUrl. For example, "x/楷体/Kai.ttf" gives fileName "Kai.ttf",
     * fontName "Kai" and theme "<themes>/Kai.hwt". The last segment must contain a dot, or the
     * substring call throws.
     */
    private void installFont() {
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        String fontName = fileName.substring(0, fileName.lastIndexOf("."));
        File targetFont = new File(App.getInstance().getDownloadPath() + "/" + fileName);
        String themePath = App.getInstance().getThemesPath() + "/" + fontName + ".hwt";

        // When both the font and its theme archive already exist, the install counts as done and
        // nothing is rebuilt.
        if (targetFont.exists() && new File(themePath).exists()) {
            new QMUIDialog.MessageDialogBuilder(context)
                    .setMessage(
                            "安装完成，下载路径：" + targetFont.getAbsolutePath()+"，设置字体可在华为主题中找到字体并设置，如若主题中未找到下载字体，请退出华为主题并保证不在后台运行，再重新进入。")
                    .addAction("OK", (dialog, index) -> dialog.dismiss())
                    .show();
        } else {

            showLoadingTip("正在安装");
            // The file copies and archive writes run off the main thread. buildFontPackage posts
            // its own result back.
            new Thread(() -> buildFontPackage(targetFont, themePath, fontName)).start();
        }
    }

    /**
     * Requires selectedPosition to be a valid index into fontList. The local path keeps the slash
     * from lastIndexOf, so "a/b.ttf" maps to "<download>/b.ttf".
     */
    private void downloadFont() {
        String url = fontList.get(selectedPosition).getPath();
        Log.d("89757", "下载字体: " + url);
        downloadUrl = url;
        File file = new File(App.getInstance().getDownloadPath() + url.substring(url.lastIndexOf("/")));

        // A file that was downloaded earlier skips the network and is installed directly.
        if (file.exists()) {
            selectedPosition = -1;
            installFont();
        } else {
            // The dialog cannot be dismissed by the user, so it stays open until onResult closes
            // it.
            Dialog progressDialog = new Dialog(context, R.style.CustomDialog);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setContentView(R.layout.dialog_download_font_progress);
            progressDialog.show();
            OssClient.getInstance().downloadFile(fontList.get(selectedPosition).getPath(), new DownloadCallback<File>() {
                        @Override
                        public void onProgress(long current, long total) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressBar pbDownload = progressDialog.findViewById(R.id.pb_download);
                                    // Callbacks are moved onto the UI thread before the view is
                                    // touched. The percentage is offset by one: 50 of 200 gives 25
                                    // - 1 = 24, and a finished download gives 99.
                                    pbDownload.setProgress((int) (current * 100L / total - 1L));
                                }
                            });
                        }

                        @Override
                        public void onResult(File target) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    // A null target means the download failed. notifyItemChanged
                                    // must run before selectedPosition is reset below, because it
                                    // uses that index.
                                    if (target != null) {
                                        installFont();
                                        fontAdapter.notifyItemChanged(selectedPosition);
                                    } else {
                                        showErrorTip(list1, "下载失败，请检查网络是否异常");
                                    }
                                    selectedPosition = -1;
                                }
                            });
                        }
                    });
        }

    }

    /**
     * Draws the app name and the font name in black 16px text on white, with baselines at 16 and
     * 48. The default left alignment starts each text at the horizontal centre. It returns a File
     * for whatever path BitmapUtils reports: JPEG in the cache path, or PNG.
     */
    private File createPreviewImage(int width, int height, String fontName, boolean isPng) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextSize(16);

        canvas.drawText(getString(R.string.app_name), width / 2f, 16, paint);
        canvas.drawText(fontName, width / 2f, 48, paint);

        String result = isPng
                ? BitmapUtils.savePng(context, bitmap)
                : BitmapUtils.saveJpeg(context, bitmap, App.getInstance().getCachePath());
        return new File(result);
    }


    private void initRecyclerView() {
        list1.setLayoutManager(new LinearLayoutManager(context));
        // The starting rows come from FontModel.getKaiFonts, not from the listing. setFiles
        // replaces them later.
        fontAdapter = new FontAdapter(FontModel.getKaiFonts());
        list1.setAdapter(fontAdapter);
        fontAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The Activity Result API requires registration before the fragment is started, so this
        // happens in onAttach.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onScanResult);
    }

    private void showInstallSuccess(File smallPreview, File bigPreview, File fontFile) {
        dismissLoadingDialog();
        // deleteOnExit only schedules removal for when the VM exits, so the previews stay on disk
        // until then.
        smallPreview.deleteOnExit();
        bigPreview.deleteOnExit();
        new QMUIDialog.MessageDialogBuilder(context)
                .setMessage(
                        "安装完成，下载路径：" + fontFile.getAbsolutePath()+"，设置字体可在华为主题中找到字体并设置，如若主题中未找到下载字体，请退出华为主题并保证不在后台运行，再重新进入。")
                .addAction("OK", (dialog, index) -> dialog.dismiss())
                .show();
    }

    /**
     * Runs on a worker thread. Every file handed to ZipUtil.addOrReplaceEntries but the font is created earlier in this
     * method, so that call must stay last before posting back.
     */
    private void buildFontPackage(File targetFont, String themePath, String fontName) {
        // Also uses downloadUrl as an asset path, as a fallback source when no download exists.
        String themeTemplate = "theme/font_theme.hwt";
        // A bundled copy is taken only when no font was downloaded, so it never replaces one.
        if (!targetFont.exists()) {
            FileUtils.copyAssetToFile(downloadUrl, targetFont.getAbsolutePath());
        }
        // The template is copied over themePath on every run, so the entries below always go into
        // a fresh copy.
        FileUtils.copyAssetToFileFlushing(themeTemplate,themePath);
        File content = new File(themePath);
        // replace swaps every literal occurrence of the placeholder words "fontName" and
        // "appName".
        String xmlText = AssetReader.readAssetText(context, "theme/font_description.xml")
                .replace("fontName", fontName)
                .replace("appName", getString(R.string.app_name));

        File xml = FileUtils.writeTextFile(App.getInstance().getDownloadPath() + "/description.xml", xmlText);
        // The small preview is a 332x182 JPEG and the large one a 980x1360 PNG. Both go into the
        // archive under the fixed names below.
        File smallPreview = createPreviewImage(332, 182, fontName, false);
        File bigPreview = createPreviewImage(980, 1360, fontName, true);

        // Whatever the source file is called, the font is stored under the entry name
        // fonts/DroidSansChinese.ttf.
        ZipUtil.addOrReplaceEntries(content,
                new ZipEntrySource[]{
                        new FileSource("description.xml", xml),
                        new FileSource("fonts/DroidSansChinese.ttf", targetFont),
                        new FileSource("fonts/pic_font_default.jpg", smallPreview),
                        new FileSource("preview/preview_fonts_0_50.png", bigPreview)
                }
        );
        // Dialogs must be shown on the main thread, hence the Handler on the main Looper.
        new Handler(Looper.getMainLooper()).post(() -> showInstallSuccess(smallPreview, bigPreview, targetFont));
    }

    private void startPendingDownload() {
        downloadFont();
    }

    /**
     * A menu request wins over a font selection. selectedPosition is left for downloadFont to
     * consume and reset. The download starts 500 ms after the ad closes.
     */
    private void dispatchPendingAction() {
        if (pendingMenuId != -1) {
            if (pendingMenuId == R.id.more) {
                startActivity(new Intent(context, FontActivity.class));
            }
        } else if (selectedPosition != -1) {
            list1.postDelayed(() -> startPendingDownload(), 500);
        }
        pendingMenuId = -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);
        // The listing is requested before the adapter exists. Its result reaches the adapter
        // through runOnUiThread.
        loadFontList();
        initRecyclerView();
    }

    private void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        // Rows show before the listing loads, or after it fails; such a row has no file to fetch.
        if (position >= fontList.size()) {
            return;
        }
        selectedPosition = position;
        // Either permission is enough to proceed. Without both, MANAGE_EXTERNAL_STORAGE is
        // requested, and the ad is shown only after it is granted.
        if (!XXPermissions.isGranted(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                && !XXPermissions.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            com.melrivel.pickmedialib.permission.PermissionHelper.request(activity, "下载字体", this::onStoragePermissionGranted, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        } else {
            showAd();
        }
    }

    @Override
    protected void onShow() {
        // Posting defers dispatch until the view's message queue runs, after the current show
        // callback returns.
        flFeed.post(() -> dispatchPendingAction());
    }
    @OnClick(R.id.more)
    public void onClick(View view) {
        // Stores the clicked id, here R.id.more, for dispatchPendingAction to match.
        pendingMenuId = view.getId();
        showAd();

    }
    private void onStoragePermissionGranted() {
        showAd();
    }

    private void onScanResult(ActivityResult result) {
        Intent intent = result.getData();
        int resultCode = result.getResultCode();

        // Acts only on an OK result that carries data. The "codedContent" extra is passed on as
        // is.
        if (intent != null && resultCode == Activity.RESULT_OK) {
            String codedContent = intent.getStringExtra("codedContent");
            ScanResultActivity.Launcher.start(context, codedContent);
        }
    }

    /**
     * Set on the main thread by downloadFont and read by installFont and by buildFontPackage on
     * the worker thread.
     */
    private String downloadUrl;

    private void loadFontList() {
        // Progress is only forwarded to ProgressNotifier. The result is moved to the UI thread
        // before views are touched.
        OssClient.getInstance().listFiles("字体/楷体", new DownloadCallback<List<FileItem>>() {
            @Override
            public void onProgress(long current, long total) {
                ProgressNotifier.notifyProgress(this, current, total);
            }

            @Override
            public void onResult(List<FileItem> files) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty listing shows the error tip and leaves the starting rows
                        // in place.
                        if (files != null && files.size() != 0) {
                            loading_view.hide();
                            fontList = files;
                            fontAdapter.setFiles(files);

                        } else {
                            loading_view.showTip("网络异常，加载失败");
                        }
                    }
                });

            }
        });
    }
}
