/*
 * Binds the top text view and gives each of the ten buttons a debouncing click listener that
 * forwards to target.onClick. onClick then tells the buttons apart by view id. Because every
 * listener here calls the same method, adding a button means both binding it here and adding its
 * id to the switch in onClick.
 */
package com.elbelix.typeface.generate.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import theme.typeface.generate.R;

public class Tab2Frament_ViewBinding implements Unbinder {

    /**
     * Every lookup is required, so the layout must contain all eleven ids or construction fails
     * with a message naming the field or method.
     */
    @UiThread
    public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
        // DebouncingOnClickListener ignores a second click, on any button bound this way, that
        // arrives before it re-enables clicks from a posted message. Rapid double taps therefore
        // request only one ad.
        Utils.findRequiredView(source, R.id.change, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.music, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.ring, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The seven image buttons are bound the same way; their codes 1 to 7 open nothing in
        // onShow.
        Utils.findRequiredView(source, R.id.img1, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.img2, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.img3, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.img4, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.img5, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.img6, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.img7, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * The listeners stay on the views, which hold the target, until those views are discarded.
     */
    @Override
    public void unbind() {
        // No references are held, so there is nothing to release.
    }
}
