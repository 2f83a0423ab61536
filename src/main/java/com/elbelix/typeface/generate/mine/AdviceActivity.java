/*
 * Feedback screen: getLayoutId supplies the layout, and init titles the top bar and adds a back
 * button that closes the screen. Submit reaches onViewClick through the matching binding class and
 * reads only the trimmed main text field. Blank input shows a short toast and leaves the screen
 * open; otherwise a success toast is shown and the activity finishes.
 */
package com.elbelix.typeface.generate.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.elbelix.typeface.generate.ad.AdActivity;

import theme.typeface.generate.R;

public class AdviceActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.etContent1)
    EditText etContent1;

    @BindView(R.id.etContent2)
    EditText etContent2;

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_advice;
    }

    @Override
    protected void init() {
        topBar.setTitle("意见反馈").setTextColor(Color.BLACK);
        topBar.addLeftImageButton(R.mipmap.icon_black_back, R.id.top_bar_left_image).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view){
         finish();
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Trimming makes whitespace-only input count as empty, for example "   " becomes
                // "" and takes the blank branch.
                String content = etContent.getText().toString().trim();
                if (content.isEmpty()) {
                    Toast.makeText(activity,"未输入内容", Toast.LENGTH_SHORT).show();

                    return;
                }
                Toast.makeText(activity,"提交成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}
