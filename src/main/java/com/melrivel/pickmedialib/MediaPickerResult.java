package com.melrivel.pickmedialib;

import java.util.ArrayList;
import java.util.List;

/**
 * What the media picker hands back: whether anything was picked, and the picked files.
 */
public class MediaPickerResult {
    private final List<MediaModel> resultData;

    public MediaPickerResult(List<MediaModel> resultData) {
        this.resultData = resultData == null ? new ArrayList<>() : resultData;
    }

    public boolean isPicked() {
        return !resultData.isEmpty();
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }
}
