/*
 * Editor module hook: tapping its icon hands the editor's main photo to
 * MainActivity.Launcher.start, while the close and accept callbacks do nothing.
 */
package com.zaldevia.smarttextmodule;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.IEditorModule;

public class SmartTextModule implements IEditorModule {

    @Override
    public void onIconClick(IEditorMainPhoto editorMainPhoto) {
        MainActivity.Launcher.start(editorMainPhoto);
    }

    @Override
    public void onCloseClick(IEditorMainPhoto editorMainPhoto) {

    }

    @Override
    public void onAcceptClick(IEditorMainPhoto editorMainPhoto) {

    }
}
