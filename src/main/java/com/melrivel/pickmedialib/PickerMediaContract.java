package com.melrivel.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system picker for one image and returns it as a MediaPickerResult.
 */
public class PickerMediaContract extends ActivityResultContract<Void, MediaPickerResult> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Void input) {
        return new Intent(Intent.ACTION_PICK).setType("image/*");
    }

    /**
     * A cancelled pick, or one without data, gives an empty result. A file uri gives its path;
     * any other uri is kept as its text.
     */
    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        List<MediaModel> picked = new ArrayList<>();
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode == Activity.RESULT_OK && uri != null) {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
            picked.add(new MediaModel(path, 0, null));
        }
        return new MediaPickerResult(picked);
    }
}
