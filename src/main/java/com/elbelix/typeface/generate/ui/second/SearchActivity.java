/*
 * Shows search results for the "title" extra as a two-column staggered grid, and opens a tapped
 * item's content in a full-screen image preview. After init, scheduleFetch posts fetchData to the
 * top bar. fetchData queries WeatherTypeRepository by tags into dbData, and updateList then hands
 * that field to the adapter.
 */
package com.elbelix.typeface.generate.ui.second;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.elbelix.typeface.generate.ad.AdActivity;
import com.elbelix.typeface.generate.adapter.StagAdapter;
import com.elbelix.typeface.generate.support.WeatherTypeRepository;
import com.elbelix.typeface.generate.model.DataModel;

import java.util.ArrayList;
import java.util.List;

import theme.typeface.generate.R;

public class SearchActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.rv)
    RecyclerView rv;

    private StagAdapter adapter;
    private String title;

    /**
     * Shared between fetchData, which replaces it, and updateList, which passes it to the adapter
     * 500 ms later.
     */
    private List<DataModel> dbData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        title = getIntent().getStringExtra("title");
        int type = getIntent().getIntExtra("type", -1);
        // The title extra is used both for the heading and as the tag query in fetchData.
        topBar.setTitle(title + "搜索结果");

        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new StagAdapter();
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
        scheduleFetch();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ImagePreview preview = ImagePreview.getInstance();
        preview.setContext(activity);
        // The preview shows the tapped item's content string as its image.
        preview.setImage(this.adapter.getItem(position).getContent());
        preview.setEnableClickClose(true);
        preview.setEnableDragClose(true);
        preview.start();
    }

    private void updateList() {
        adapter.setList(dbData);
    }

    private void fetchData() {
        // Runs on the main thread through the post in scheduleFetch; the adapter is filled only
        // after the extra 500 ms delay.
        dbData = WeatherTypeRepository.queryByTags(title);
        topBar.postDelayed(this::updateList, 500);
    }

    private void scheduleFetch() {
        topBar.post(this::fetchData);
    }

    public static void start(Context context, String title, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
