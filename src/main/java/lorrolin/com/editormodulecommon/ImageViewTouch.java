package lorrolin.com.editormodulecommon;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the photo fitted and centred in the view.
 */
public class ImageViewTouch extends AppCompatImageView {

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * A copy of the matrix mapping bitmap pixels to view coordinates; it only scales and
     * translates.
     */
    public Matrix getImageViewMatrix() {
        return new Matrix(getImageMatrix());
    }
}
