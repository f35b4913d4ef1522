// Stand-in for the maker's hec.script.ScriptEngine (not served by any registry): hands a
// script's text to Jython (org.python:jython-slim) on a thread of its own, so that a script may
// wait for work queued on the event thread. The script's output goes to System.out and
// System.err; an error is printed and shown in a message box.
package hec.script;

import java.awt.Window;
import java.awt.KeyboardFocusManager;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.python.core.PyException;
import org.python.util.PythonInterpreter;

public class ScriptEngine {

    private static final ScriptEngine ENGINE = new ScriptEngine();

    public static ScriptEngine engine() {
        return ENGINE;
    }

    /**
     * Runs the script's text; the user and name are bound as "user" and "scriptName". Returns the
     * thread that runs it.
     */
    public Thread execute(Script script, String user, String name) {
        String text = script.getScript();
        Window owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        Thread thread = new Thread(() -> run(text, user, name, owner), "Script " + name);
        thread.start();
        return thread;
    }

    private static void run(String text, String user, String name, Window owner) {
        try (PythonInterpreter interpreter = new PythonInterpreter()) {
            interpreter.setOut(System.out);
            interpreter.setErr(System.err);
            interpreter.set("user", user);
            interpreter.set("scriptName", name);
            interpreter.exec(text == null ? "" : text);
        } catch (PyException e) {
            String message = e.toString();
            System.err.println("Script " + name + " failed:\n" + message);
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(owner, message,
                    "Script " + name, JOptionPane.ERROR_MESSAGE));
        } finally {
            System.out.flush();
        }
    }
}
