package com.calvora.libs.canvaseditor;

import android.view.MotionEvent;

/**
 * Events of the CanvasEditorView, all on the UI thread.
 */
public interface CanvasEditorListener {

    /** After each change: true while there is a step to undo. */
    void onUndoAvailable(boolean isUndoAlive);

    /** Each touch on the canvas, before it is drawn. */
    void onTouch(MotionEvent event);

    void onStrokeStart();

    void onStrokeEnd();

    void onUndo();

    void onRedo();

    /** The picture changed: a stroke ended, a bitmap was stamped, or a step was undone or redone. */
    void onPictureChanged();

    /** After each change: true while there is a step to redo. */
    void onRedoAvailable(boolean isRedoAlive);
}
