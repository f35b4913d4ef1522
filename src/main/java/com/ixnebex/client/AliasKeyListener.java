/*
 * Key listener that passes Enter on to the accessory's static alias method; other keys pass
 * through untouched.
 */
package com.ixnebex.client;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the alias field sets the alias, as the Set button does.
 */
class AliasKeyListener extends KeyAdapter
{
    final ProjectLocationAccessory accessory;

    AliasKeyListener(ProjectLocationAccessory accessory)
    {
        this.accessory = accessory;
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        // Acted on at keyPressed, so holding Enter repeats the action with each auto-repeat.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            ProjectLocationAccessory.applyAliasFor(accessory);
    }
}
