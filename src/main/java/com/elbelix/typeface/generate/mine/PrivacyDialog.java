/*
 * Consent dialog for the user agreement and the privacy policy. showIfFirstLaunch checks a "first"
 * flag in the LuckyPrivacy preferences and shows the dialog only while that flag is true. onCreate
 * inflates the layout, stops the back key or an outside touch from dismissing the dialog, builds
 * the message and wires the buttons. Accepting writes first=false, so later launches skip the
 * dialog; declining only dismisses it and notifies the listener, so the dialog appears again next
 * time. The message holds two tappable titles that open the matching PrivacyActivity pages.
 */
package com.elbelix.typeface.generate.mine;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elbelix.typeface.generate.common.PrivacyActivity;

import theme.typeface.generate.R;

public class PrivacyDialog extends Dialog {

    /**
     * Both callbacks run after the dialog has been dismissed, and the listener may be null because
     * each call checks it first.
     */
    public interface Listener {
        void onPositive();
        void onNegative();
    }

    public Listener listener;
    private View divider;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;

    private String message;
    /**
     * When true, updateContent hides the negative button and the divider.
     */
    private boolean buttonsHidden = false;

    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    private void bindListeners() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the preference write and the callback, so the
                // listener sees it already closed.
                dismiss();
                // apply writes to disk in the background but changes the in-memory value at once,
                // so a showIfFirstLaunch call right afterwards already reads false.
                getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("first", false)
                        .apply();

                if (listener != null) {
                    listener.onPositive();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });
    }

    private void initViews() {
        negativeButton = findViewById(R.id.negtive);
        positiveButton = findViewById(R.id.positive);
        TextView titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        divider = findViewById(R.id.column_line);

        String txt = "请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(txt);

        ClickableSpan clickableSpan_first = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.launch(getContext(), 1);
            }
        };

        ClickableSpan clickableSpan_sco = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.launch(getContext(), 0);
            }
        };


        // Span ends are exclusive. In the message, index 8 is the opening bracket, so 9 to 13
        // covers the four characters of the first title and 16 to 20 covers those of the second;
        // the brackets themselves get no click or color.
        spannableStringBuilder.setSpan(clickableSpan_first, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分字体可点击
        spannableStringBuilder.setSpan(clickableSpan_sco, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(spannableStringBuilder);//为其控件赋值

        ForegroundColorSpan foregroundColorSpan_second = new ForegroundColorSpan(Color.parseColor("#0000FF"));


        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(foregroundColorSpan_second, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //必须设置方法，否则监听无法响应
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // This last setText passes the builder holding all four spans: the two click spans and the
        // two blue color spans.
        messageView.setText(spannableStringBuilder);
    }


    private void updateContent() {
        messageView.setText(message);

        // updateContent rebuilds the same message as initViews, so the spans are applied fresh
        // each time show runs.
        String txt = "请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(txt);

        ClickableSpan clickableSpan_first = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.launch(getContext(), 1);
            }
        };

        ClickableSpan clickableSpan_sco = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.launch(getContext(), 0);
            }
        };


        spannableStringBuilder.setSpan(clickableSpan_first, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分字体可点击
        spannableStringBuilder.setSpan(clickableSpan_sco, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(spannableStringBuilder);//为其控件赋值

        ForegroundColorSpan foregroundColorSpan_second = new ForegroundColorSpan(Color.parseColor("#0000FF"));


        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(foregroundColorSpan_second, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //必须设置方法，否则监听无法响应
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(spannableStringBuilder);

        // The button row is also set on every update; with the default false, both the negative
        // button and the divider are visible.
        if (buttonsHidden) {
            divider.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns whether the dialog was shown. A missing flag defaults to true, so the result is true
     * until the user accepts and false afterwards; when it is false the listener is never called.
     */
    public static boolean showIfFirstLaunch(Context context, Listener listener) {
        // 判断是否是第一次启动
        boolean firstLaunch = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
                .getBoolean("first", true);
        if (firstLaunch) {
            PrivacyDialog dlg = new PrivacyDialog(context);
            dlg.setListener(listener);
            dlg.show();
        }

        return firstLaunch;
    }

    public PrivacyDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
        // The content is built here and again in show. On the first show, super.show triggers
        // onCreate, so updateContent runs twice.
        updateContent();
        bindListeners();
    }

    @Override
    public void show() {
        super.show();
        updateContent();
    }
}
