/*
 * Rebuilds one saved child window on the event thread. It reads the ChildWindow<index> element
 * from the shared LoadStateTask, has the frame create the editor, and adds it to the desktop at
 * the editor's own layer.
 */
package com.ixnebex.client;

import com.ixnebex.editors.DataEditor;

import java.awt.EventQueue;

import org.jdom.Element;

class ChildWindowLoader implements Runnable {
    final LoadStateTask parentTask;
    final int index;

    ChildWindowLoader(LoadStateTask parentTask, int index) {
        this.parentTask = parentTask;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            Element e = parentTask.element.getChild("ChildWindow" + index);

            DataEditor child;
            // A creation failure is printed and skips only this window, and the finally block
            // below still runs, so a failing last window still ends the load.
            try {
                child = parentTask.frame.createChildWindow(e);
            } catch (Exception ex) {
                System.out.println("loadState:error creating child window " + ex);
                ex.printStackTrace();
                return;
            }

            if (child != null)
                parentTask.frame.addEditorToDesktop(child, child.getLayer());
        }
        finally { 
            // the last loader signals completion of the whole load
            if (index == parentTask.childCount - 1)
                EventQueue.invokeLater(new LoadCompleteTask(this));
        }
    }
}
