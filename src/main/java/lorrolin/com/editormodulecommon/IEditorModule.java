package lorrolin.com.editormodulecommon;

/**
 * A module of the editor strip (EditorMainFragment), made from its class name in
 * R.array.modules_list with the public no-argument constructor.
 */
public interface IEditorModule {

    void onIconClick(IEditorMainPhoto editorMainPhoto);

    void onCloseClick(IEditorMainPhoto editorMainPhoto);

    void onAcceptClick(IEditorMainPhoto editorMainPhoto);
}
