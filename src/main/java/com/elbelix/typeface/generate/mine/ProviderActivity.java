/*
 * Looks up the registration record for a name. start passes the provider string as an intent
 * extra, init copies it into the search field and queries at once, and the search button queries
 * again with the field's trimmed text. queryProvider fetches a ProviderModel over HTTP and shows a
 * loading dialog while it waits. It then writes either the first record's fields in blue or a red
 * "not registered" message into the result view. Network errors are retried under a counter kept
 * for the activity's life.
 */
package com.elbelix.typeface.generate.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.elbelix.typeface.generate.ad.AdActivity;
import com.elbelix.typeface.generate.model.ProviderModel;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import theme.typeface.generate.R;

public class ProviderActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.result)
    TextView result;

    @BindView(R.id.search)
    EditText search;

    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;

    private String keyword = "";
    /**
     * Counts failed attempts across the whole activity. onError retries while the count is at most
     * 2, so the activity makes at most three failing requests before the failure toast.
     */
    private int retryCount = 1;

    /**
     * Entry point used by MineFragment; the extra key "provider" must match the key that init
     * reads.
     */
    public static void start(Context context, String provider) {
        Intent intent = new Intent(context, ProviderActivity.class);
        intent.putExtra("provider", provider);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_provider;
    }

    @Override
    protected void init() {
        // The keyword comes from the "provider" extra that start puts in the intent.
        keyword = getIntent().getStringExtra("provider");
        search.setText(keyword);
        topBar.setTitle("备案查询");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        qibSearch.setOnClickListener(this::onSearchClick);

        queryProvider();
    }

    private void queryProvider(){
        showLoadingTip("正在查询");
        // The keyword is encoded, so any text stays one query value.
        String url = "https://api.leafone.cn/api/icp?type=6&&name=" + Uri.encode(keyword);
        // RxLife ties the subscription to this activity and delivers callbacks on the main thread,
        // so the callbacks can update views directly.
        RxHttp.get(url)
                .asClass(ProviderModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<ProviderModel>() {
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                    @Override
                    public void onNext(ProviderModel resp) {
                        dismissLoadingDialog();
                        // Any code other than 200, or a missing data map, counts as failure and
                        // shows both a toast and the red message.
                        if (resp.getCode() != 200 || resp.getData() == null){
                            showToast("查询失败，请稍候再试");//查询失败，请稍候再试
                            result.setText("App未备案/备案号填写错误");
                            result.setTextColor(Color.parseColor("#FF0606"));
                            return;
                        }
                        // After the check above this is non-null, so the parse below runs for
                        // every successful response.
                        Map<String, String> model = resp.getData();
                        if (model != null){
                            try{
                                // The list is JSON array text; its first record is shown. A
                                // missing or empty list, or a record lacking a field, shows the
                                // red "not registered" message.
                                JSONObject jsonObject = new JSONArray(String.valueOf(model.get("list"))).getJSONObject(0);
                                result.setText("App名称: "+jsonObject.getString("serviceName")+
                                        "\n\n网站备案/许可证号:" + jsonObject.getString("serviceLicence")+
                                        "\n\n主办单位名称:" + jsonObject.getString("unitName")+
                                        "\n\n审核日期:" + jsonObject.getString("updateRecordTime")+
                                        "\n\n主办单位性质:" + jsonObject.getString("natureName"));
                                result.setTextColor(Color.parseColor("#2E00E5"));
                            }catch (JSONException e){
                                e.printStackTrace();
                                result.setText("App未备案/备案号填写错误");
                                result.setTextColor(Color.parseColor("#FF0606"));
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoadingDialog();
                        // Trace: the first failure sees 1 and retries with 2, the second sees 2
                        // and retries with 3, and the third sees 3 and stops with the toast. The
                        // result view keeps its previous text.
                        if (retryCount> 2){
                            showToast("查询失败，请稍候再试");//查询失败，请稍候再试
                            return;
                        }
                        retryCount++;
                        // Each retry starts immediately with no delay and opens a new loading
                        // dialog.
                        queryProvider();
                    }
                });
    }

    private void onBackClick(View view){
        finish();
    }

    private void onSearchClick(View view){
        // A new search uses the trimmed text from the field and replaces the keyword from the
        // intent. The query shows dialogs, so it runs on the UI thread.
        keyword = search.getText().toString().trim();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    queryProvider();
                } catch (Exception e){
                    e.printStackTrace();
                    dismissLoadingDialog();
                    showSuccessTip(topBar, "查询失败，请重试！");
                }
            }
        });
    }
}
