// Stand-in for the maker's rma.swing.event.ReflectMultiListener (not served by any registry):
// one listener for many sources, that calls a method named for each source on its target by
// reflection, protected and private methods too.
package rma.swing.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.EventObject;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReflectMultiListener implements ActionListener, ChangeListener, ItemListener, ListSelectionListener {

    private static final class Binding {
        final Object target;
        final String methodName;

        Binding(Object target, String methodName) {
            this.target = target;
            this.methodName = methodName;
        }
    }

    private final Map<Object, Binding> _bindings = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Binds source to target's method; returns this listener, to be added to the source. The
     * method takes either no argument or the event.
     */
    public ReflectMultiListener add(Object target, Object source, String methodName) {
        _bindings.put(source, new Binding(target, methodName));
        return this;
    }

    public void remove(Object source) {
        _bindings.remove(source);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dispatch(e);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        dispatch(e);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        dispatch(e);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        dispatch(e);
    }

    private void dispatch(EventObject e) {
        Binding binding = _bindings.get(e.getSource());
        if (binding == null) {
            return;
        }
        for (Class<?> c = binding.target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.getName().equals(binding.methodName)) {
                    continue;
                }
                Class<?>[] params = m.getParameterTypes();
                if (params.length == 0) {
                    invoke(m, binding.target);
                    return;
                }
                if (params.length == 1 && params[0].isInstance(e)) {
                    invoke(m, binding.target, e);
                    return;
                }
            }
        }
        throw new IllegalStateException("No method " + binding.methodName + " on " + binding.target.getClass().getName());
    }

    private static void invoke(Method m, Object target, Object... args) {
        try {
            m.setAccessible(true);
            m.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
