package lorrolin.com.editormodulecommon;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/** Test host of the editor strip and its modules, until the app's own editor host joins the build. */
public class EditorHostActivity extends AppCompatActivity implements IEditorMainPhoto {
    public static final int STRIP_ID = 0x0f00000a;
    public ImageView center;
    public boolean controlLineVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        center = new ImageView(this);
        root.addView(center);
        FrameLayout strip = new FrameLayout(this);
        strip.setId(STRIP_ID);
        root.addView(strip);
        setContentView(root);
    }

    @Override
    public boolean isFromCamera() {
        return false;
    }

    @Override
    public boolean isAcceptExist() {
        return false;
    }

    @Override
    public void closeFromModule(IEditorModule module) {
    }

    @Override
    public ImageView getImageViewCenter() {
        return center;
    }

    @Override
    public void setControlLineVisible() {
        controlLineVisible = true;
    }
}
