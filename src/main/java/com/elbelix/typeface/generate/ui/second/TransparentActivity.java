/*
 * Acts as a shortcut entry point with no layout. It reads the "id" extra, looks up the IconModel
 * row stored under that uid through LitePal, then finishes. With no match it opens MainActivity;
 * with a match it launches that row's package and main activity.
 */
package com.elbelix.typeface.generate.ui.second;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.elbelix.typeface.generate.MainActivity;
import com.elbelix.typeface.generate.model.IconModel;

import org.litepal.LitePal;

import java.util.Objects;

public class TransparentActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 查询数据库判断
        Intent intent = getIntent();
        boolean isShortcut = false;
        String name = "";
        String uid = "";
        if (intent != null) {
            // isShortcut and name are only logged; just uid affects which app opens.
            isShortcut = intent.getBooleanExtra("isShortcut", false);
            name = intent.getStringExtra("name");
            // With no intent or no "id" extra, uid stays "", which no stored shortcut has.
            uid = Objects.toString(intent.getStringExtra("id"), "");

            Log.d("TransparentActivity", "onCreate: isShortcut = " + isShortcut + "，name = " + name + "，uid = " + uid);
        }

        // findFirst returns the first row with a matching uid, or null when none exists.
        IconModel model = LitePal
                .where("uid = ?", uid)
                .findFirst(IconModel.class);

        if (model == null) {
            // 快捷方式不存在，正常启动应用
            Intent mainIntent = new Intent(TransparentActivity.this, MainActivity.class);
            startActivity(mainIntent);
        } else {
            // 快捷方式存在，运行替换图标后的应用
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The explicit component, with the MAIN action and LAUNCHER category, starts the
            // stored app at its stored entry activity.
            launchIntent.setComponent(new ComponentName(model.getPackage(), model.getMainAct()));
            try {
                startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {
                // The app was uninstalled since; this screen only finishes.
            }
        }

        // Runs on every path, so this screen never stays on the back stack.
        finish();
    }
}
