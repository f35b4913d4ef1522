/*
 * A project-pane action built with two null arguments and the name spacer.
 */
package com.ixnebex.ui;

/**
 * adds a spacer.
 */
public class SpacerAction extends ProjectPaneAction
{
    public SpacerAction()
    {
        super(null, null, "spacer") ;
    }
}
