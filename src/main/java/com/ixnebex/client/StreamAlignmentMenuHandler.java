/*
 * Builds right-click popup menus for stream nodes, junctions and stream elements on one map panel
 * and carries out the chosen action. Each menu item carries its target object, and element items
 * also carry a fixed action command; actionPerformed routes first on the object's type, then on
 * the command. The stream alignment is looked up lazily from the panel's StreamAlignmentGlyph when
 * a node or element menu is built, and then cached. Node and junction edits are handed to that
 * glyph, while element actions work on the alignment.
 */
package com.ixnebex.client;

import hec.lang.NamedType;
import hec.map.LocalPt;
import hec.map.MapPanel;
import hec.map.WorldPt;
import hec.map.streamAlignment.StreamAlignmentGlyph;
import hec.map.streamAlignment.StreamAlignmentIfc;
import hec.map.streamAlignment.StreamEditor;
import hec.model.StreamElement;
import hec.model.StreamJunction;
import hec.model.StreamNode;

import com.ixnebex.editors.RenameDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import rma.swing.RmaJObjectMenuItem;
import rma.swing.RmaJPopupMenu;
import rma.util.RMAIO;

/**
 * Acts both as the map mouse handler that opens the menus and as the listener registered on every
 * actionable item in them.
 */
public class StreamAlignmentMenuHandler implements MapMouseHandler,  ActionListener
{
  /**
   * Cached by ensureAlignment; it stays null when the panel has no StreamAlignmentGlyph, and then
   * rename, delete, insert and disconnect return early.
   */
  private StreamAlignmentIfc alignment = null;
  /**
   * Element editor dialog, created on the first edit and reused afterwards.
   */
  private StreamEditor edit = null;
  /**
   * Set from outside through setPopupPoint; the Insert Stream Node action reads it as the screen
   * location for the new node.
   */
  private LocalPt popupPoint = null;
  private MapPanel mapPanel;

  public StreamAlignmentMenuHandler( MapPanel mapPanel ) {
    this.mapPanel = mapPanel;
  }

  /**
   * Chooses the menu by runtime type, testing StreamElement before StreamNode; any other type
   * shows nothing and returns false.
   */
  public boolean objectPopupMenu( NamedType nt, LocalPt lp ){

    if( nt instanceof StreamElement )
      return showElementMenu( (StreamElement)nt, lp );
    if( nt instanceof StreamNode )
      return objectPopupMenu( (StreamNode)nt, lp );

    return false;
  }


  /**
   * Returns false without a menu when the node or point is null. Otherwise it shows a header with
   * the node's station, then Edit Node and Delete Node for a plain node, or only Edit Junction
   * when the node sits on a junction.
   */
  public boolean objectPopupMenu( StreamNode node, LocalPt lp ){
    if( lp == null || node == null ) return false;

    ensureAlignment();


    String station = RMAIO.setPrecision2( node.getStation(),
                                          3 ) ;
    String nodeTxt = "Station: " + station;

    // construct the popup menu
    JPopupMenu menu = new RmaJPopupMenu("SN");
    // The header has no listener, so choosing it only closes the menu.
    JMenuItem item = new JMenuItem( nodeTxt );
    item.setName( nodeTxt );
    menu.add( item );
    menu.addSeparator();


    // different menu for junction
    if (node.getJunction() == null) {


        // edit node
        String stElem = BrowserI18n.getI18n("StreamAlign.EditNode").getText();
        // No action command is set, so Swing reports the label "Edit Node..." as the command, and
        // actionPerformed matches it by its "Edit" prefix.
        item = new RmaJObjectMenuItem( "Edit Node...", node );
        item.setName( nodeTxt );
        ((RmaJObjectMenuItem) item).addActionListener( this );
        menu.add( item );


        // don't allow deleting an end node
		stElem =  BrowserI18n.getI18n("StreamAlign.DeleteNode").getText();
		item = new RmaJObjectMenuItem( "Delete Node", node);
		item.setName( nodeTxt );
		// A node whose stream coordinate is below 0.0001 or above 0.9999 (for example 0.00005 or
		// 0.99995) counts as an end node, so its Delete Node item is disabled.
		if ( (node.getStreamCoord() < 0.0001 ) || (node.getStreamCoord() > 0.9999) )  {
			item.setEnabled( false );
		}
		((RmaJObjectMenuItem) item).addActionListener( this );
		menu.add( item );


    } else {
        StreamJunction junction = node.getJunction();

        String edit = BrowserI18n.getI18n("StreamAlign.EditNode").getText();
        // The junction, not the node, is attached here, so actionPerformed sends this item to
        // editJunction through the "Edit" prefix of its label.
        item =  new RmaJObjectMenuItem( "Edit Junction...", junction);
        item.setName( nodeTxt );

        ((RmaJObjectMenuItem) item).addActionListener( this );
        menu.add( item );
    }



    // show the menu
    menu.show( mapPanel.viewport(), lp.x, lp.y );

    // True reports that a menu was shown.
    return true;

  }
  /**
   * Builds a header with the element name, then Edit, Rename and Delete, then Disconnect Upstream,
   * Disconnect Downstream and Reverse Direction. Each actionable item gets an explicit command
   * that actionPerformed compares ignoring case.
   */
  private boolean showElementMenu( StreamElement element, LocalPt lp ){

    // element not sent in
    if( element == null )  return false;

    ensureAlignment();

    StreamElement currentElement = element;

    // The localized element word is substituted into the Edit, Rename and Delete labels, so those
    // labels vary by locale while their commands stay fixed.
    String streamElement = BrowserI18n.getI18n("StreamAlign.StreamElement").getText();


      JPopupMenu menu    = new RmaJPopupMenu( element.getName() );
      JMenuItem  item    = new RmaJObjectMenuItem( element.getName(), element );

      // add the element name as the label
      menu.add( item );
      menu.addSeparator();

      String stElem = BrowserI18n.getI18n("StreamAlign.EditElement").format(streamElement);
      item   = new RmaJObjectMenuItem( stElem, currentElement );
      item.setActionCommand("Edit");
      item.setName(currentElement.getName());
      ((RmaJObjectMenuItem) item).addActionListener( this );
      menu.add( item );

      stElem =  BrowserI18n.getI18n("StreamAlign.RenameElement").format(streamElement);
      item   = new RmaJObjectMenuItem(stElem, currentElement);
      item.setActionCommand("Rename");
      item.setName(currentElement.getName());
      ((RmaJObjectMenuItem) item).addActionListener( this );
      menu.add( item );

      stElem =  BrowserI18n.getI18n("StreamAlign.DeleteElement").format(streamElement);
      item   = new RmaJObjectMenuItem(stElem, currentElement);
      item.setActionCommand("Delete");
      item.setName(currentElement.getName());
      ((RmaJObjectMenuItem) item).addActionListener( this );
      menu.add( item );
      menu.addSeparator();

      // Disconnect Upstream
      String txt = BrowserI18n.getI18n("StreamAlign.DisconnectUpstream").getText();

      item   = new RmaJObjectMenuItem(txt, (element));
      item.setActionCommand("Disconnect Upstream");
      item.setName(element.getName());
      ((RmaJObjectMenuItem) item).addActionListener( this );

      menu.add( item );

      // void button if no junction
      StreamNode sn = element.getUpstreamNode();
      // Disconnect Upstream stays enabled only when the upstream node exists and sits on a
      // junction; the same test is applied downstream below.
      if ( sn == null || sn.getJunction() == null )
          item.setEnabled( false );

      // Disconnect Downstream
      txt = BrowserI18n.getI18n("StreamAlign.DisconnectDownstream").getText();
      item   = new RmaJObjectMenuItem(txt, (element));
      item.setActionCommand("Disconnect Downstream");

      // Adding the item before setting its name and listener still works, because the menu holds
      // this same item object.
      menu.add( item );
      item.setName(element.getName());
      ((RmaJObjectMenuItem) item).addActionListener( this );

      // void button if no junction
      sn = element.getDownstreamNode();
      if ( sn == null || sn.getJunction() == null )
          item.setEnabled( false );

      // Reverse Direction
      txt = BrowserI18n.getI18n("StreamAlign.ReverseDirection").getText();
      item   = new RmaJObjectMenuItem(txt, (element));
      item.setActionCommand("Reverse Direction");
      menu.add( item );
      item.setName(element.getName());
      ((RmaJObjectMenuItem) item).addActionListener( this );



      // show the menu
      menu.show( mapPanel.viewport(), lp.x, lp.y );

    return true;
  }


  /**
   * Double clicks are not handled; false is returned for every object.
   */
  public boolean objectDoubleClick( NamedType nt, LocalPt lp ){
    System.out.println("objectDoubleClick: TODO Implement me");
    return false;
  }
  /**
   * Menus for several objects at once are not built; the method prints a message and returns
   * false.
   */
  public boolean objectPopupMenu( NamedType[] nt, LocalPt lp ){
    System.out.println("objectPopupMenu: TODO Implement me");
    return false;
  }


  /**
   * Ignores events from anything but RmaJObjectMenuItem. Element items are routed by their exact
   * command, ignoring case, while junction and node items are routed by command prefix; a command
   * with no match does nothing.
   */
  public void actionPerformed( ActionEvent ae) {
    Object src = ae.getSource();

    if( !(src instanceof RmaJObjectMenuItem) ) return;

    RmaJObjectMenuItem item =  ((RmaJObjectMenuItem)src);

    Object obj = item.getObject();
    String cmd = item.getActionCommand();

    if( obj instanceof StreamElement ) {

      StreamElement element = ((StreamElement)obj);

      if(cmd.equalsIgnoreCase("Edit"))
        editStreamElement(element);
      else if(cmd.equalsIgnoreCase("Delete"))
        deleteStreamElement(element);
      else if(cmd.equalsIgnoreCase("Rename"))
        renameStreamElement(element);
      else if(cmd.equalsIgnoreCase("Insert Stream Node"))
        insertStreamNode(element, getPopupPoint());
      else if(cmd.equalsIgnoreCase("Disconnect Upstream"))
        disconnectUpstream(element);
      else if(cmd.equalsIgnoreCase("Disconnect Downstream"))
        disconnectDownstream(element);
      else if(cmd.equalsIgnoreCase("Reverse Direction"))
        reverseStreamElement(element);

    }
    else if(obj instanceof StreamJunction ) {

        StreamJunction junction = (StreamJunction) obj;

        if ( cmd.startsWith("Edit") )
            editJunction(junction);

    }
    else if(obj instanceof StreamNode ) {
        StreamNode node = (StreamNode)obj;

        // These prefixes match the label-derived commands "Edit Node..." and "Delete Node".
        if( cmd.startsWith("Edit") )
            editNode(node);
        else if(cmd.startsWith("Delete"))
            deleteNode(node);

    }


}

    /**
     * Junction edit, node edit and node delete all go through the panel's StreamAlignmentGlyph,
     * and each does nothing when the panel has none.
     */
    private void editJunction(StreamJunction junction ) {
        StreamAlignmentGlyph streamGlyph = (StreamAlignmentGlyph)
                mapPanel.findGlyphOfClass( StreamAlignmentGlyph.class.getName() );
        if ( streamGlyph == null ) return;
        streamGlyph.creatingJunctionEditingDialog(junction);
    }

    private void deleteNode(StreamNode node) {

        StreamAlignmentGlyph streamGlyph = (StreamAlignmentGlyph)
                mapPanel.findGlyphOfClass( StreamAlignmentGlyph.class.getName() );
        if ( streamGlyph == null ) return;

        streamGlyph.deleteNode( node, true );
    }

    private void editNode(StreamNode node) {
        StreamAlignmentGlyph streamGlyph = (StreamAlignmentGlyph)
                mapPanel.findGlyphOfClass( StreamAlignmentGlyph.class.getName() );
        if ( streamGlyph == null ) return;
        streamGlyph.createNodeEditDialog(node);
    }



  /**
   * Repeats the rename dialog until the name is not used by another reach, or until the user
   * cancels. It returns true only after applying the name and description and marking both the
   * alignment and the element modified.
   */
  public boolean renameStreamElement( StreamElement element ){

      if( element == null || alignment == null ) return false;

      // Starting true makes the loop show the dialog at least once.
      boolean isDupe = true;
      int count = 0;
      RenameDlg renameDialog = new RenameDlg( Browser.getBrowserFrame(), true );
      renameDialog.setEmptyNameAllowed(false);
      renameDialog.setFileNameVisible(false);
      renameDialog.setTitle("Rename Stream");
      while( isDupe ) {
          // Each pass reloads the element's current name and description, so a rejected name is
          // not kept in the dialog.
          renameDialog.setName(element.getName());
          renameDialog.setDescription(element.getDescription());

          boolean resizeEnabled = ConfigurationStore.getBoolean("RenameDlg.resizable");
          renameDialog.setResizable( resizeEnabled );
          renameDialog.setVisible( true );

          Browser.getBrowserFrame().repaint();
          // Cancelling on any pass leaves the element unchanged and returns false.
          if( renameDialog.getCanceled() ) return false;

          // don't allow duplicate stream names
          String targetType = renameDialog.getName();

          // A match on the element itself is not a conflict, so renaming "Reach A" to "Reach A"
          // just updates the description.
          StreamElement temp = alignment.findReach( targetType );
          if ( temp != null && temp != element ) {

              String m1 = "Stream ";
              String m2 = " already exists.";
              String m3 = "\nPlease enter a different name";
              String msg = m1 + targetType + m2 + m3;

              JOptionPane.showMessageDialog(Browser.getBrowserFrame(),
                                            msg,
                                            "Duplicate Name",
                                            JOptionPane.INFORMATION_MESSAGE);

            } else {
                isDupe = false;
            }
        }

    element.setName( renameDialog.getName() );
    element.setDescription( renameDialog.getDescription() );
    alignment.setModified( true );
    element.setModified( true );
    // Repaints the browser frame's map panel, not the panel given to this handler.
    Browser.getBrowserFrame().getMapPanel().paintMap();

    return true;
  }

  /**
   * Reloads the element list from the alignment on every call and fills the form with the chosen
   * element before showing the reused editor.
   */
  public void editStreamElement( StreamElement element ){
    if( edit == null ) {
      edit = new StreamEditor( Browser.getBrowserFrame(), true );
      edit.setStationText( "Station" );
    }
    edit.setSelectionList( alignment.getElementVector() );
    edit.fillForm(element);
    edit.pack();
    edit.setVisible( true );
    Browser.getBrowserFrame().repaint();
  }

  /**
   * After a yes confirmation, clears any glyph selection of the element, deletes the reach by name
   * and marks the alignment modified. The map is repainted whether or not the user agreed.
   */
  public void deleteStreamElement( StreamElement element ){

    if( alignment == null ) return;

    if( element == null ) return;

    String elemName = element.getName();

    // confirm delete of the currently selected StreamElement
    int result = JOptionPane.showConfirmDialog( Browser.getBrowserFrame(),
                                                "Warning: do not delete a stream that is used by any model configuration.  " +
                                                "Are you sure you want to delete Stream " + elemName + "?",
                                                "Confirm Delete",
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.QUESTION_MESSAGE);
    if( result == JOptionPane.YES_OPTION ) {
      // clear the selection list on this element
      StreamAlignmentGlyph streamGlyph = (StreamAlignmentGlyph)
              getMapPanel2().findGlyphOfClass( StreamAlignmentGlyph.class.getName() );
      // The selection is cleared by name before the reach with that name is removed.
      if ( streamGlyph != null )
        streamGlyph.clearSelection( elemName );

      alignment.deleteReach( element.getName() );
      alignment.setModified( true );
    }

    getMapPanel2().paintMap();

    // Waiting here ensures the map has finished painting before the frame is repainted.
    getMapPanel2().waitforPaintComplete();
    Browser.getBrowserFrame().repaint();
  }


  /**
   * Converts the screen point to world coordinates, places a new node there and derives its
   * coordinate along the element from that world point. The node is added to the element only
   * after its location and coordinate are set.
   */
  public void insertStreamNode(StreamElement element, LocalPt lp) {
      if( alignment == null ) return;

      if( element == null ) return;

      StreamNode
              node = alignment.newStreamNode(element);

      WorldPt wp = getMapPanel2().scale().lp2wp(lp);
      node.setLocation(wp);

      // find the coordinate location
      double coord = element.getCoordByLocation(wp);
      node.setStreamCoord(coord);


      element.addNode(node);

      alignment.setModified( true );

      getMapPanel2().paintMap();
      getMapPanel2().waitforPaintComplete();

      Browser.getBrowserFrame().repaint();
  }


  /**
   * Passes true to removeReachFromJunction; disconnectDownstream is identical except that it
   * passes false.
   */
  public void disconnectUpstream( StreamElement element ) {

      if(alignment == null || element ==  null) return;

      alignment.removeReachFromJunction(element.getName(), true);

      getMapPanel2().paintMap();
  }

  public void disconnectDownstream( StreamElement element ) {

      if(alignment == null || element ==  null) return;

      alignment.removeReachFromJunction(element.getName(), false);

      getMapPanel2().paintMap();
  }

  /**
   * Unlike the other element actions, this one does not need the alignment: the element is
   * reversed after confirmation, and the alignment is marked modified only if it has been found.
   */
  public void reverseStreamElement( StreamElement element ){

    if( element == null ) return;

    String elemName = element.getName();

    // confirm reversing the direction of the StreamElement
    int result = JOptionPane.showConfirmDialog( Browser.getBrowserFrame(),
                                                "Warning: reversing the steam direction will reverse default stationing of the stream,\n " +
                                                "which may cause problems with other model data relying on the Stream Alignment." +
                                                "\nAre you sure you want to reverse the direction of Stream " + elemName + "?",
                                                "Confirm Reverse Direction",
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.QUESTION_MESSAGE);
    if( result == JOptionPane.YES_OPTION ) {
      element.reverseDirection();
      if( alignment != null )
        alignment.setModified( true );
    }

    getMapPanel2().paintMap();

    getMapPanel2().waitforPaintComplete();
    Browser.getBrowserFrame().repaint();
  }

  /**
   * Must be called before an Insert Stream Node action, which reads this point.
   */
  public void setPopupPoint( LocalPt lp ) {
    popupPoint = lp;
  }

  public LocalPt getPopupPoint() {
      return popupPoint;
  }

  private MapPanel getMapPanel2() {
    return mapPanel;
  }

  /**
   * Looks up the alignment only while none is cached; if the panel has no StreamAlignmentGlyph it
   * stays null, and the lookup is retried on the next menu.
   */
  private void ensureAlignment() {

    if( alignment != null ) return;

    StreamAlignmentGlyph streamGlyph = (StreamAlignmentGlyph)
            mapPanel.findGlyphOfClass( StreamAlignmentGlyph.class.getName() );
    if ( streamGlyph == null ) return;
    alignment = (StreamAlignmentIfc)streamGlyph.getMap();
  }

}
