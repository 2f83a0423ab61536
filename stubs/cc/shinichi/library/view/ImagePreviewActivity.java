// Replacement for the image preview library's ImagePreviewActivity (not served): shows an image full screen through Glide.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A black screen with the image fitted to it. A tap closes it when EXTRA_CLICK_CLOSE is set; a
 * vertical drag past a quarter of the height closes it when EXTRA_DRAG_CLOSE is set.
 */
public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_CLICK_CLOSE = "clickClose";
    public static final String EXTRA_DRAG_CLOSE = "dragClose";

    private ImageView imageView;
    private boolean dragClose;
    private float downY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dragClose = getIntent().getBooleanExtra(EXTRA_DRAG_CLOSE, false);
        if (getIntent().getBooleanExtra(EXTRA_CLICK_CLOSE, false)) {
            imageView.setOnClickListener(v -> finish());
        }
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_IMAGE)).into(imageView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dragClose) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    imageView.setTranslationY(ev.getRawY() - downY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    imageView.setTranslationY(0);
                    if (Math.abs(ev.getRawY() - downY) > imageView.getHeight() / 4f && imageView.getHeight() > 0) {
                        finish();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
