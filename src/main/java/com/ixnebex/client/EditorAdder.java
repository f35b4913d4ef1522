/*
 * Adds a data editor to the browser frame's desktop, on whatever layer the map schematic reports
 * when the task runs.
 */
package com.ixnebex.client;

import com.ixnebex.editors.DataEditor;

class EditorAdder implements Runnable {
    final MapSchematic schematic;
    final DataEditor editor;

    EditorAdder(MapSchematic schematic, DataEditor editor) {
        this.schematic = schematic;
        this.editor = editor;
    }

    public void run() {
        Browser.getBrowserFrame().addEditorToDesktop(editor, schematic.getLayer());
    }
}
