package lorrolin.com.editormodulecommon;

import android.widget.ImageView;

/**
 * The editor activity hosting EditorMainFragment; the implementation must be an Activity.
 */
public interface IEditorMainPhoto {

    boolean isFromCamera();

    /** True while a module's accept step is pending: a tapped module then goes to closeFromModule. */
    boolean isAcceptExist();

    void closeFromModule(IEditorModule module);

    /** The view in the middle of the editor that shows the current photo. */
    ImageView getImageViewCenter();

    void setControlLineVisible();
}
