/*
 * Shows a five-column grid of category buttons above a two-column staggered image grid, and routes
 * image and search picks through an ad. Choosing a category stores its tag in category and loads
 * matching records on a new thread, then hands them to the UI thread. Image clicks, the search
 * button and the enter key store imageUrl or keyword and call showAd. onShow later posts
 * openSelection, which opens the stored image or search and clears both fields. category is read
 * on both threads, and it decides whether a finished load is still wanted.
 */
package com.elbelix.typeface.generate.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.elbelix.typeface.generate.ad.AdFragment;
import com.elbelix.typeface.generate.adapter.CheckAdapter;
import com.elbelix.typeface.generate.adapter.StagAdapter;
import com.elbelix.typeface.generate.model.BtnModel;
import com.elbelix.typeface.generate.model.DataModel;
import com.elbelix.typeface.generate.support.WeatherTypeRepository;
import com.elbelix.typeface.generate.ui.second.SearchActivity;

import java.util.List;

import theme.typeface.generate.R;

public class ImageFragment extends AdFragment {
    @BindView(R.id.checkList)
    RecyclerView checkList;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    /**
     * Holds the tag of the latest selection, starting as the first button's tag, and filters out
     * the results of stale loads.
     */
    private String category = "美女";
    private CheckAdapter checkAdapter;
    private String keyword;
    private StagAdapter stagAdapter;
    private List<DataModel> dataList;
    private String imageUrl;

    private void loadCategory(String tag) {


        // Runs on the worker thread from loadInBackground; the result is only handed to the
        // adapter once back on the UI thread.
        List<DataModel> list = WeatherTypeRepository.queryByTags( tag);
        activity.runOnUiThread(() -> {
            // A load that a later selection overtook is dropped.
            if (tag.equals(category)) {
                dataList = list;
                updateStagAdapter();
            }
        });
    }

    // Runs the action that was chosen before the ad was shown
    private void openSelection() {
        // An image takes precedence: if both fields are set, only the preview opens, and both are
        // still cleared below.
        if (imageUrl != null) {
            ImagePreview instance = ImagePreview.getInstance();
            instance.setContext(requireContext());
            instance.setImage(imageUrl);
            instance.setEnableClickClose(true);
            instance.setEnableDragClose(true);
            instance.start();
        } else if (keyword != null) {
            SearchActivity.start(context, keyword, 0);
        }
        // Clearing both fields means a later onShow with no new pick does nothing.
        keyword = null;
        imageUrl = null;
    }

    private void onSearchClick(View v) {
        keyword = search.getText().toString();
        QMUIKeyboardHelper.hideKeyboard(search);
        // With empty text only the tip shows and no ad is requested.
        if (TextUtils.isEmpty(keyword)) {
            showTip("未输入关键词");
        } else {
           showAd();
        }
    }

    /**
     * Positions 0 and 1 map to fixed tags; any other position uses the button's own title as the
     * tag.
     */
    private void onCategorySelected(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        checkAdapter.selectPosition(position);
        switch (position) {
            case 0:
                category = "美女";
                break;
            case 1:
                category = "男";
                break;
            default:
                category = checkAdapter.getItem(position).title;
        }
        // category is updated before the load starts, so the UI-thread check accepts only this
        // newest tag. For example, picking position 1 and then position 2 quickly drops the result
        // for the first tag.
        loadInBackground(category);
    }

    private void onImageItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only the URL is stored here; the preview opens from openSelection once onShow runs.
        imageUrl = stagAdapter.getItem(position).getContent();
        showAd();
    }

    /**
     * A plain thread is started per load with no cancelling; stale results are filtered by the
     * category check instead.
     */
    private void loadInBackground(String tag) {
        new Thread(() -> loadCategory(tag)).start();
    }

    /**
     * With 120 records this shows indexes 50 to 119 (70 images); with 30 records both bounds
     * become 30 and the grid is emptied.
     */
    private void updateStagAdapter() {
        // Shows indexes 50 to 149, as many of them as the list holds.
        stagAdapter.setList(dataList.subList(Math.min(50, dataList.size()), Math.min(150, dataList.size())));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);
        qibSearch.setOnClickListener(v -> onSearchClick(v));
        // The enter key repeats the search button's steps.
        search.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    keyword = search.getText().toString();
                    QMUIKeyboardHelper.hideKeyboard(search);
                    if (TextUtils.isEmpty(keyword)) {
                        showTip("未输入关键词");
                    } else {
                        showAd();
                    }
                    // Returning false in both branches leaves the key event to the EditText's
                    // normal handling.
                    return false;
                }
                return false;
            }
        });
        checkList.setLayoutManager(new GridLayoutManager(context, 5));
        checkList.setAdapter(checkAdapter = new CheckAdapter(BtnModel.getData()));
        checkAdapter.setOnItemClickListener((adapter, view, position) -> onCategorySelected(adapter, view, position));

        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv.setAdapter(stagAdapter = new StagAdapter());
        stagAdapter.setOnItemClickListener((adapter, view, position) -> onImageItemClick(adapter, view, position));

        // Starts the first load with the default tag.
        loadInBackground(category);
    }

    @Override
    protected void onShow() {
        // Posting to flFeed runs the stored action after the current UI message has finished.
        flFeed.post(this::openSelection);
    }
}
