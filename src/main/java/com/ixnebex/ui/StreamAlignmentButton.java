/*
 * Fills in the fields of a map toolbar button. One stream icon serves for the up, down, hover and
 * on states, the tooltip comes from localized strings, and the border is painted.
 */
package com.ixnebex.ui;

import com.ixnebex.model.ProjectI18n;

import hec.map.ButtonGifStrings;
import hec.map.streamAlignment.StreamAlignmentAdapter;

public class StreamAlignmentButton extends ButtonGifStrings
{
    public StreamAlignmentButton()
    {
        up  = "Images/Icons/stream.gif" ;
        down = "Images/Icons/stream.gif" ;
        over = "Images/Icons/stream.gif" ;
        on = "Images/Icons/stream.gif" ;
        // The adapter is named through the class literal, so a rename of that class is caught at
        // compile time.
        adapter = StreamAlignmentAdapter.class.getName() ;
        toolTipText = ProjectI18n.getI18n("StreamAlignment.Information").getToolTipText();
        borderPainted = true ;
    }
}
