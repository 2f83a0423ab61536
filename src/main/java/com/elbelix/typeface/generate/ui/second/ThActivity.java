/*
 * Draws the new icon from the incoming extra, lets the user pick the target app through
 * IconsActivity's result, and fills the name field from that app. Apply first checks that an app
 * and a non-blank name are present, then saves an IconModel row, pins a launcher shortcut whose id
 * is that row's uid, and opens ThemeGuidanceActivity.
 */
package com.elbelix.typeface.generate.ui.second;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.elbelix.typeface.generate.ad.AdActivity;
import com.elbelix.typeface.generate.model.IconModel;
import com.elbelix.typeface.generate.support.BitmapUtils;

import theme.typeface.generate.R;

/**
 * Gives an installed app a new icon. The "path" extra is the icon: a drawable resource id (int) or
 * a picked file's path (String). Apply stores an IconModel and pins a launcher shortcut that opens
 * TransparentActivity with isShortcut, name and id (the stored uid, as a String).
 */
public class ThActivity extends AdActivity {
    private ImageView ivIcon;
    private ImageView ivApp;
    private TextView tvApp;
    private EditText etName;
    /**
     * The new icon, drawn from the "path" extra.
     */
    private Bitmap icon;
    /**
     * The app chosen in IconsActivity; null until one is picked.
     */
    private IconModel app;
    /**
     * Registered in init; the activity result API needs the launcher registered before the
     * activity is started.
     */
    private ActivityResultLauncher<Intent> appLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_th;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("更换图标");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ivIcon = findViewById(R.id.iv_th_icon);
        ivApp = findViewById(R.id.iv_th_app);
        tvApp = findViewById(R.id.tv_th_app);
        etName = findViewById(R.id.et_th_name);

        // With no extras, an extra of another type or a file that cannot be decoded, icon is null
        // and the preview stays empty.
        icon = loadIcon(getIntent().getExtras());
        ivIcon.setImageBitmap(icon);

        appLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A cancelled pick or a result without data leaves any earlier choice in place.
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                showApp(result.getData().getParcelableExtra("icon"));
            }
        });
        findViewById(R.id.ll_th_app).setOnClickListener(v -> appLauncher.launch(new Intent(context, IconsActivity.class)));
        findViewById(R.id.btn_th_apply).setOnClickListener(this::apply);
    }

    /**
     * An int "path" is a drawable resource id; a String is a file path.
     */
    private Bitmap loadIcon(Bundle extras) {
        // Bundle.get returns the raw object, so the stored type alone decides how the icon is
        // read.
        Object path = extras == null ? null : extras.get("path");
        if (path instanceof Integer) {
            return BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(context, (Integer) path));
        }
        if (path instanceof String) {
            return BitmapFactory.decodeFile((String) path);
        }
        return null;
    }

    private void showApp(IconModel model) {
        if (model == null) {
            return;
        }
        app = model;
        ivApp.setImageBitmap(model.getIcon());
        tvApp.setText(model.getTitle());
        // The app's title is the default label, which the user may edit before applying.
        etName.setText(model.getTitle());
    }

    private void apply(View view) {
        // Trimming makes a name of only spaces count as empty.
        String name = etName.getText().toString().trim();
        if (app == null) {
            showTip("请选择应用");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showTip("请输入名称");
            return;
        }
        IconModel model = new IconModel();
        // Masking with Integer.MAX_VALUE keeps the low 31 bits, so the cast never yields a
        // negative uid; for example 6442450945 (0x180000001) becomes 1, while a plain cast would
        // give a negative value.
        model.setUid((int) (System.currentTimeMillis() & Integer.MAX_VALUE));
        model.setPackage(app.getPackage());
        model.setMainAct(app.getMainAct());
        model.setName(name);
        model.setTitle(app.getTitle());
        model.save();

        String id = String.valueOf(model.getUid());
        Intent intent = new Intent(context, TransparentActivity.class);
        // The shortcut APIs reject an intent without an action, so one is set even though
        // TransparentActivity is named directly.
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("isShortcut", true);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithBitmap(icon))
                .setIntent(intent)
                .build();
        // The launcher may ask the user to confirm the pin; the next screen opens either way.
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);

        startActivity(new Intent(context, ThemeGuidanceActivity.class).putExtra("isApply", true));
    }
}
