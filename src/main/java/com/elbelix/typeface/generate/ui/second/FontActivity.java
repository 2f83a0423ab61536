/*
 * Shows a two-column grid of song fonts, fetches the remote font listing, and turns a chosen font
 * into a .hwt theme package. A tile click stores its index in selectedIndex, checks storage
 * permission and shows an ad. When an index is pending, onShow calls downloadFont. downloadFont
 * fetches the font unless it is already in the download folder. installSelectedFont then either
 * reports an existing theme or builds a new one on a worker thread through installFontPackage,
 * which posts the success dialog back to the main thread.
 */
package com.elbelix.typeface.generate.ui.second;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elbelix.typeface.generate.App;
import com.elbelix.typeface.generate.ad.AdActivity;
import com.elbelix.typeface.generate.adapter.FontAdapter2;
import com.elbelix.typeface.generate.support.AssetReader;
import com.elbelix.typeface.generate.support.FileUtils;
import com.elbelix.typeface.generate.support.BitmapUtils;
import com.elbelix.typeface.generate.weather.oss.FileItem;
import com.elbelix.typeface.generate.weather.oss.OssClient;
import com.elbelix.typeface.generate.weather.oss.DownloadCallback;
import com.elbelix.typeface.generate.weather.oss.ProgressNotifier;
import com.elbelix.typeface.generate.model.FontModel;
import com.elbelix.typeface.generate.space.GridSpaceItemDecoration;
import com.elbelix.typeface.generate.view.LoadingView;

import com.hjq.permissions.XXPermissions;

import org.zeroturnaround.zip.FileSource;
import org.zeroturnaround.zip.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import theme.typeface.generate.R;

public class FontActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.loading_view)
    LoadingView loading_view;

    private FontAdapter2 fontAdapter;
    /**
     * -1 means no pending selection; any other value is a fontList position set by a tile click,
     * and onShow clears it right after calling downloadFont so a later onShow does not repeat the
     * download.
     */
    private int selectedIndex = -1;
    /**
     * Holds the remote entries from loadFontList and stays empty until the listing succeeds.
     */
    private List<FileItem> fontList = new ArrayList<>();
    /**
     * Remote path of the font last passed to downloadFont; installSelectedFont and
     * installFontPackage derive every local file name from it.
     */
    private String fontPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_font;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Posting through topBar runs the check from the view's message queue after onShow returns
        // instead of inside it.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                if (selectedIndex != -1) {
                    downloadFont();
                }
                selectedIndex = -1;
            }
        });
    }

    @Override
    protected void
    init() {
        topBar.setTitle("字体库");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClicked(v));
        loadFontList();
        list1.setLayoutManager(new GridLayoutManager(context, 2));
        list1.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(activity, 16),
                QMUIDisplayHelper.dp2px(activity, 25)));
        // Tiles come from the local song-font model first; loadFontList later swaps in the remote
        // files through setFiles.
        fontAdapter = new FontAdapter2(FontModel.getSongFonts());
        list1.setAdapter(fontAdapter);

        fontAdapter.setOnItemClickListener((adapter, view, position) -> onFontItemClick(adapter, view, position));
    }


    /**
     * 下载字体包
     */
    private void downloadFont() {
        // selectedIndex must be a valid fontList position here; onShow calls this only when the
        // index is not -1.
        String path = fontList.get(selectedIndex).getPath();
        Log.d("89757", "下载字体: " + path);
        fontPath = path;
        // Keeps the leading slash: for a path "字体/宋体/a.ttf" fontName is "/a.ttf", which gives
        // downloadPath + "/a.ttf", the same file that installSelectedFont builds with an explicit
        // slash.
        String fontName = path.substring(path.lastIndexOf("/"));
        File fontDownloadFile = new File(App.getInstance().getDownloadPath() + fontName);
        // A font already on disk skips the network request and the progress dialog and goes
        // straight to installation.
        if (fontDownloadFile.exists()) {
            // 已下载
            selectedIndex = -1;
            installSelectedFont();
            return;
        }
        // The dialog cannot be cancelled, so it blocks the screen until onResult dismisses it.
        Dialog progressDialog = new Dialog(context, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.dialog_download_font_progress);
        progressDialog.show();

        // onShow resets selectedIndex before the download ends, so the tile to refresh is kept here.
        int position = selectedIndex;
        OssClient.getInstance().downloadFile(fontList.get(selectedIndex).getPath(), new DownloadCallback<File>() {
            @Override
            public void onProgress(long current, long total) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Percent minus one: 50 of 200 bytes gives 25 - 1 = 24, and when current
                        // reaches total the bar shows 99.
                        int progress = (int) (current * 100 / total) - 1;
                        ProgressBar pbDownload = progressDialog.findViewById(R.id.pb_download);
                        pbDownload.setProgress(progress);
                    }
                });
            }

            @Override
            public void onResult(File file) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // A null file means the download failed; only a real file goes on to
                        // installation and a refresh of the chosen tile.
                        if (file != null) {
                            installSelectedFont();
                            fontAdapter.notifyItemChanged(position);
                        } else {
                            showErrorTip(list1, "下载失败，请检查网络是否异常");
                        }
                        selectedIndex = -1;
                    }
                });
            }
        });
    }

    /**
     * 制作一个主题文件,安装用户选择字体
     * font_theme.hwt
     */
    private void installSelectedFont() {
        // For fontPath "字体/宋体/a.ttf" the file name is "a.ttf" and the base name is "a", giving the
        // local font downloadPath/a.ttf and the theme themesPath/a.hwt.
        String fontFileName = fontPath.substring(fontPath.lastIndexOf("/") + 1);
        String fontFileNoExt = fontFileName.substring(0, fontFileName.lastIndexOf("."));
        File fontFile = new File(App.getInstance().getDownloadPath() + "/" + fontFileName);
        String themePath = App.getInstance().getThemesPath() + "/" + fontFileNoExt + ".hwt";
        File themeFile = new File(themePath);
        // When both the font and its theme already exist, only the completion message is shown and
        // nothing is rebuilt.
        if (fontFile.exists() && themeFile.exists()) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
            builder.setMessage("安装完成，下载路径：" + fontFile.getAbsolutePath() + "，设置字体可在华为主题中找到字体并设置，如若主题中未找到下载字体，请退出华为主题并保证不在后台运行，再重新进入。");
            builder.addAction("OK", (dialog, index) -> {
                dialog.dismiss();
            });
            builder.show();
            return;
        }

        showLoadingTip("正在安装");
        // Asset copying, zipping and image saving run off the main thread.
        new Thread(() -> {
            installFontPackage(fontFile, themePath, fontFileNoExt);
        }).start();
    }

    /**
     * 制作字体包，并显示使用字体说明弹窗
     */
    private void installFontPackage(File fontFile, String themePath, String fontFileNoExt) {
        // A bundled copy is taken only when no font was downloaded, so it never replaces one.
        if (!fontFile.exists()) {
            FileUtils.copyAssetToFile(fontPath, fontFile.getAbsolutePath());
        }
        // Each build starts from a fresh copy of the template theme, so entries from an earlier
        // build are overwritten.
        FileUtils.copyAssetToFileFlushing("theme/font_theme.hwt", themePath);
        File themeNewFile = new File(themePath);
        String content = AssetReader.readAssetText(context, "theme/font_description.xml");
        // Fills the template's literal placeholders fontName and appName with the font's base name
        // and the app label.
        content = content.replace("fontName", fontFileNoExt).replace("appName", getString(R.string.app_name));
        File xmlFile = FileUtils.writeTextFile(App.getInstance().getDownloadPath() + "/description.xml", content);
        // pic_font_default.jpg
        File iconFile = createPreviewImage(332, 182, fontFileNoExt, false);
        // preview_fonts_0_50.png
        File pngFile = createPreviewImage(980, 1360, fontFileNoExt, true);
        // The .hwt file is handled as a zip archive, and these four entries are added or replace
        // existing ones; the font is stored as fonts/DroidSansChinese.ttf whatever its own name
        // is.
        ZipUtil.addOrReplaceEntries(themeNewFile,
                new org.zeroturnaround.zip.ZipEntrySource[]{
                        new FileSource("description.xml", xmlFile),
                        new FileSource("fonts/DroidSansChinese.ttf", fontFile),
                        new FileSource("fonts/pic_font_default.jpg", iconFile),
                        new FileSource("preview/preview_fonts_0_50.png", pngFile)
                });

        // Dialogs must be shown on the main thread, so the result is posted to its looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            showInstallSuccessDialog(iconFile, pngFile, fontFile);
        });
    }

    /**
     * The two preview images are only scheduled for deletion when the runtime exits normally, so
     * they stay on disk while the app runs.
     */
    private void showInstallSuccessDialog(File iconFile, File pngFile, File fontFile) {
        dismissLoadingDialog();
        iconFile.deleteOnExit();
        pngFile.deleteOnExit();

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setMessage("安装完成，下载路径：" + fontFile.getAbsolutePath() + "，设置字体可在华为主题中找到字体并设置，如若主题中未找到下载字体，请退出华为主题并保证不在后台运行，再重新进入。");
        builder.addAction("OK", (dialog, index) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * 制作字体预览图
     *
     * @param isPng: true 时保存为 png
     */
    private File createPreviewImage(int width, int height, String text, boolean isPng) {
        // Draws black 16 px text on a white background: the app name on baseline y=16 and the
        // given text on y=48. x is width/2, so on the 332-wide icon the text starts at x=166 with
        // the paint's default left alignment.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(16);
        canvas.drawText(getString(R.string.app_name), width / 2.0F, 16, textPaint);
        canvas.drawText(text, width / 2.0F, 16 * 3, textPaint);
        // isPng true saves a PNG through BitmapUtils.savePng; otherwise a JPEG goes under the cache
        // path.
        String path = isPng ? BitmapUtils.savePng(context, bitmap) : BitmapUtils.saveJpeg(context, bitmap, App.getInstance().getCachePath());
        return new File(path);
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Runs once the permission request succeeds; it only shows the ad and leaves selectedIndex as
     * the click set it.
     */
    private void startDownloadFlow() {
        showAd();
    }

    /**
     * 选择字体包
     */
    private void onFontItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tiles show before the listing loads, or after it fails; such a tile has no file to fetch.
        if (position >= fontList.size()) {
            return;
        }
        // Stored before the ad so that onShow knows which item to download.
        selectedIndex = position;
        // Either storage permission is enough; only when both are missing is the manage-storage
        // permission requested before the ad.
        if (!XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")
                && !XXPermissions.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            com.melrivel.pickmedialib.permission.PermissionHelper.request(activity, "下载字体", () -> {
                startDownloadFlow();
            }, "android.permission.MANAGE_EXTERNAL_STORAGE");
        } else {
            showAd();
        }
    }

    private void loadFontList() {
        // Lists the remote song-font folder; the UI update in onResult is wrapped in
        // runOnUiThread.
        OssClient.getInstance().listFiles("字体/宋体", new DownloadCallback<List<FileItem>>() {
            @Override
            public void onProgress(long current, long total) {
                ProgressNotifier.notifyProgress(this, current, total);
            }

            @Override
            public void onResult(List<FileItem> files) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null and an empty list both count as failure: the loading view shows an
                        // error tip, and fontList stays empty, so clicks on the local tiles are
                        // ignored.
                        if (files == null || files.size() == 0) {
                            loading_view.showTip("网络异常，加载失败");
                        } else {
                            loading_view.hide();
                            fontList = files;
                            fontAdapter.setFiles(files);
                        }
                    }
                });
            }
        });
    }

}
