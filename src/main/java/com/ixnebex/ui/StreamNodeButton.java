/*
 * Fills in the fields of a map toolbar button with one stream-node icon for all four states, a
 * localized tooltip and a painted border.
 */
package com.ixnebex.ui;

import com.ixnebex.client.BrowserI18n;

import hec.map.ButtonGifStrings;

public class StreamNodeButton extends ButtonGifStrings
{
    public StreamNodeButton()
    {
        up  = "Images/Icons/streamNode.gif" ;
        down = "Images/Icons/streamNode.gif" ;
        over = "Images/Icons/streamNode.gif" ;
        on = "Images/Icons/streamNode.gif" ;

        toolTipText = BrowserI18n.getI18n("StreamAlignment.NodeTool").getToolTipText();

        // The adapter is given as a plain string, so a wrong name is not caught at compile time.
        adapter = "hec.map.streamAlignment.StreamNodeAdapter" ;
        borderPainted = true ;
    }
}
