/*
 * Drives BrowserAction through its label, target object and method name. The action calls the
 * target's protected method and passes itself as the event source. A second action for the same
 * method becomes the one findAction returns, and the first stops reaching its target. An action
 * made not enableable refuses setEnabled(true).
 */
package com.ixnebex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.ActionEvent;

import org.junit.jupiter.api.Test;

/** A menu command reaches its method by name; a newer action for the same method takes its place. */
class BrowserActionTest {

    static class Commands {
        int calls;
        Object source;

        protected void tidyAction(ActionEvent e) {
            calls++;
            source = e.getSource();
        }
    }

    @Test
    void commandCallsItsProtectedMethodAndANewerActionReplacesTheOld() {
        Commands first = new Commands();
        BrowserAction old = new BrowserAction("Tidy", first, "tidyAction");
        old.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Tidy"));
        assertEquals(1, first.calls);
        // The target sees the action as the source, not the test object that the event was built
        // with.
        assertSame(old, first.source);

        Commands second = new Commands();
        BrowserAction newer = new BrowserAction("Tidy", second, "tidyAction");
        assertSame(newer, BrowserAction.findAction("", "tidyAction"));
        old.actionPerformed(null);
        assertEquals(1, first.calls);
        newer.actionPerformed(null);
        assertEquals(1, second.calls);

        newer.setEnableable(false);
        newer.setEnabled(true);
        assertFalse(newer.isEnabled());
    }
}
