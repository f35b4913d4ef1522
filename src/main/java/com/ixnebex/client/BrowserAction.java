package com.ixnebex.client;

import com.ixnebex.factories.BrowserActionFactory;
import com.ixnebex.util.I18n;

import java.awt.event.ActionEvent;
import java.util.BitSet;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import rma.swing.event.ReflectMultiListener;

/**
 * Action that, when a method container is given, registers itself with a
 * static ReflectMultiListener under a method name. When performed, the
 * action passes a copy of the event, with itself as source, to that
 * listener, which calls the named method on the method container.
 * All actions are kept in a static list; a new action with the same
 * method name disables and replaces the previous one.
 */
public class BrowserAction extends AbstractAction {


    // name of the method called when the action is performed
    private String _methodName;

    /**
     * Option flags, indexed by the *_OPTION constants (bits 0 to 2).
     */
    private BitSet _options = new BitSet(8);
    private final static int NEEDS_PROJECT_OPTION = 0;
    private final static int HAS_SELECTION_OPTION = 1;
    private final static int NEEDS_MAP_OPTION = 2;
    private boolean _enableable = true;
    private boolean _disabled = false;



    /**
     * Takes its name from the I18n text and then applies the rest of the I18n configuration to
     * this action.
     */
    public BrowserAction(I18n i18n, Object methodContainer, String methodName) {
        this(i18n.getText(), methodContainer, methodName);
        i18n.configureAction(this);
    }

    public BrowserAction(String name, Object methodContainer, String methodName) {
        this(name, null, methodContainer, methodName);
    }

    /**
     * Registering a new action replaces any listed action with the same method name. The old one
     * is marked disabled, so its actionPerformed does nothing, and it is removed from the list.
     */
    public BrowserAction(String name, Icon icon, Object methodContainer, String methodName) {
        super(name, icon);
        setMethodContainer(methodContainer, methodName);
        // The bundle name is only checked for null, so the match is on method name alone.
        BrowserAction other = findAction("", methodName);
        if( other != null && _actions.remove(other) ) {
            other._disabled = true;
            _actions.remove(other);
        }
        _actions.add(this);
    }

    protected BrowserAction(String name, Icon icon) {
        this(name, icon, null, null);
    }

    protected final void setMethodContainer(Object methodContainer, String methodName) {
        _methodName = methodName;
        if (methodContainer != null)
            LISTENER.add(methodContainer, this, methodName);
    }

    public void actionPerformed(ActionEvent e) {
        if( _disabled ) return;
        // The listener receives a copy with this action as the source. For a null event it gets id
        // -1, modifiers -1, time -1 and the command "NULL EVENT".
        ActionEvent e2 = new ActionEvent(this, e != null ? e.getID() : -1,
                e != null ? e.getActionCommand() : "NULL EVENT",
                e != null ? e.getWhen() : -1,
                e != null ? e.getModifiers() : -1);
        LISTENER.actionPerformed(e2);
    }

    public String toString() {
        return (String) getValue("Name");
    }

    /**
     * Returns the method name, not the display name; toString gives the display name.
     */
    public Object getName() {
        return _methodName;
    }

    protected void setBit(int key, boolean value) {
        if (value)
            _options.set(key);
        else
            _options.clear(key);
    }

    protected boolean getBit(int key) {
        return _options.get(key);
    }

    protected BitSet getOptions() {
        return _options;
    }

    public void setNeedsProject(boolean b) {
        setBit(NEEDS_PROJECT_OPTION, b);
    }

    public boolean getNeedsProject() {
        return getBit(NEEDS_PROJECT_OPTION);
    }

    public void setNeedsMapWindow(boolean b) {
        setBit(NEEDS_MAP_OPTION, b);
        // An action that needs a map window starts disabled until setHasMapWindow(true) is called.
        if( b ) setEnabled(false);
    }

    public boolean getNeedsMapWindow() {
        return getBit(NEEDS_MAP_OPTION);
    }

    public static void setHasProject(boolean hasProject) {
        for( int i=0; i<_actions.size(); ++i ) {
            BrowserAction action = _actions.get(i);
            if( action.getNeedsProject() ) action.setEnabled(hasProject);
        }
    }

    /**
     * Enables or disables every action that needs a map window. When enabling an action that also
     * needs a project while no project is open, that action is skipped and keeps its state.
     */
    public static void setHasMapWindow(boolean hasWindow) {
        for( int i=0; i<_actions.size(); ++i ) {
            BrowserAction action = _actions.get(i);
            if( action.getNeedsMapWindow() ) {
                if( hasWindow && action.getNeedsProject() ) {
                    if( Browser.getBrowserFrame().getCurrentProject().isNoProject() ) continue;
                }
                action.setEnabled(hasWindow);
            }
        }
    }

    /**
     * Returns the first listed action whose method name equals methodName, or null if either
     * argument is null.
     */
    public static BrowserAction findAction(String bundleName, String methodName) {
        if( bundleName == null || methodName == null ) return null;
        for( int i=0; i<_actions.size(); ++i ) {
            BrowserAction a = _actions.get(i);
            if( a != null && a.getName() != null ) {
                if( methodName.equals(a.getName()) )
                    return a;
            }
        }
        return null;
    }

    public void setEnabled(boolean enabled) {
        // An action marked not enableable can never be turned on; any call here disables it.
        if( _enableable )
            super.setEnabled(enabled);
        else
            super.setEnabled(false); // always disable
    }

    public void setEnableable(boolean enableable) {
        _enableable = enableable;
    }

    /**
     * Static list of all Browser actions. When an action is instantiated, it
     * is added to this list.
     */
    private static List<BrowserAction> _actions = new Vector<BrowserAction>();

    /**
     * Static instance of ReflectMultiListener. Each action with a method
     * container is registered here together with its method name, so that
     * performing the action calls that method on the container.
     * */
    private static ReflectMultiListener LISTENER = new ReflectMultiListener();

    /**
     * Static convenience method which retrieves the global list of Browser
     * actions.
     *
     * @return A global list of Browser actions.
     */
    public static List<BrowserAction> getActionList() {
        return _actions;
    }

    public static BrowserAction getAction(I18n formatter, Object[] formatArgs, Object methodContainer, String methodName) {
        String text = formatter.format(formatArgs);
        String toolTip = formatter.formatToolTipText(formatArgs);
        return createAction(formatter, text, toolTip, methodContainer, methodName);
    }

    public static BrowserAction getAction(String actionListName, Object[] formatArgs, Object methodContainer, String methodName) {
        I18n format = BrowserI18n.getI18n(actionListName);
        return getAction(format, formatArgs, methodContainer, methodName);
    }

    public static BrowserAction getAction(I18n formatter, Object methodContainer, String methodName) {
        String text = formatter.getText();
        String toolTip = formatter.getToolTipText();
        return createAction(formatter, text, toolTip, methodContainer, methodName);
    }

    public static BrowserAction getAction(String actionListName, Object methodContainer, String methodName) {
        I18n format = BrowserI18n.getI18n(actionListName);
        return getAction(format, methodContainer, methodName);
    }

    /**
     * A mnemonic of -1 or less means none. Optional values are set only when the I18n supplies
     * them.
     */
    private static BrowserAction createAction(I18n formatter, String text, String toolTip, Object methodContainer, String methodName) {
        Icon icon = formatter.getIcon();
        int key = formatter.getMnemonic();
        BrowserAction action = BrowserActionFactory.createBrowserAction(text, icon, methodContainer, methodName);
        if( toolTip != null )  action.putValue(BrowserAction.SHORT_DESCRIPTION, toolTip);
        if (key > -1) action.putValue(BrowserAction.MNEMONIC_KEY, new Integer(key));
        KeyStroke stroke = formatter.getKeyStroke();
        if( stroke != null ) action.putValue(BrowserAction.ACCELERATOR_KEY, stroke);
        String help = formatter.getHelp();
        if( help != null ) action.putValue(BrowserAction.LONG_DESCRIPTION, help);
        _actions.add(action);
        return action;
    }

    /**
     * Identity rests on the method name only, matching equals. List.remove(Object) therefore
     * removes the first action with the same method name.
     */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_methodName == null) ? 0 : _methodName.hashCode());
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final BrowserAction other = (BrowserAction) obj;
        if (_methodName == null) {
            if (other._methodName != null)
                return false;
        } else if (!_methodName.equals(other._methodName))
            return false;
        return true;
    }
}
