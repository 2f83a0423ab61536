// Replacement for the image preview library's ImagePreview (not served): opens one image full screen.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.view.ImagePreviewActivity;

/**
 * Collects the image and the two close options, then start() opens ImagePreviewActivity.
 */
public class ImagePreview {
    private static final ImagePreview instance = new ImagePreview();
    private Context context;
    private String image;
    private boolean enableClickClose;
    private boolean enableDragClose;

    public static ImagePreview getInstance() {
        return instance;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * The URL (or path) of the image to show.
     */
    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    /**
     * Whether a tap on the image closes the preview.
     */
    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        this.enableClickClose = enableClickClose;
        return this;
    }

    /**
     * Whether dragging the image up or down closes the preview.
     */
    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    public void start() {
        if (context == null || image == null) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putExtra(ImagePreviewActivity.EXTRA_IMAGE, image)
                .putExtra(ImagePreviewActivity.EXTRA_CLICK_CLOSE, enableClickClose)
                .putExtra(ImagePreviewActivity.EXTRA_DRAG_CLOSE, enableDragClose);
        context.startActivity(intent);
        context = null;
    }
}
