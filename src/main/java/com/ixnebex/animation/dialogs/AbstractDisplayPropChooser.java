package com.ixnebex.animation.dialogs;

import com.ixnebex.animation.map.AbstractDisplayProperties;
import com.ixnebex.animation.map.DisplayPropertiesGlyph;
import com.ixnebex.animation.map.DisplayPropertiesList;
import com.ixnebex.animation.map.ItemDisplayProperties;
import com.ixnebex.animation.map.ValueDisplayProperties;
import com.ixnebex.animation.ui.ItemDisplayPropLegendPanel;
import com.ixnebex.animation.ui.ValueDisplayPropLegendPanel;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.editors.DisplayPropEditor;

import hec.map.MapGlyph;
import hec.map.MapPanel;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.InternalFrameAdapter;

import rma.swing.ButtonCmdPanel;
import rma.swing.EnabledJPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDialog;
import rma.swing.event.ReflectMultiListener;
import rma.swing.list.RmaListModel;

/**
 *
 * Clasa de baza pentru dialogurile de selectare a proprietatilor de afisare.
 *
 */
public abstract class AbstractDisplayPropChooser extends RmaJDialog {
	
	/**
     * Lista proprietatilor predefinite
     */
    private JList _displayPropList;
    private RmaJComboBox _displayPropCombo;
    
  
     /**
     * Panelul pentru afisarea detaliilor despre lista predefinita.
     */
    private EnabledJPanel _cardPanel;
    private ItemDisplayPropLegendPanel _itemPanel;
    private ValueDisplayPropLegendPanel _valuePanel;
    private JPanel _emptyPanel;
    
    
    private JButton _editButton;
    private JButton _editMinMaxButton;
    
    private ButtonCmdPanel _cmdPanel;
    
    
    
    private DisplayPropertiesList _displayProperties;
    private DisplayPropertiesGlyph _glyph;
    
    private ReflectMultiListener _listener;
    
     /**
     * Ascultator pentru ferestrele interne ale hartii,
     * eliminat cind dialogul este ascuns.
     */
    protected InternalFrameAdapter _mapFrameAdapter;
    
    
    
 /**
  * Constructor
  * 
  */

 public AbstractDisplayPropChooser(Frame frame, DisplayPropertiesGlyph glyph) {
        // Non-modal dialog, so the map stays usable while the chooser is open.
        super(frame, false);
        
        // With a null glyph both fields stay null: the list then holds only the "Default" row, and
        // size/location handling is skipped.
        if(glyph != null){
        	_displayProperties = glyph.getDisplayProperties();
        	_glyph = glyph;
        }

        // Fields must be set before this, since buildControls checks _glyph. fillForm needs the
        // list that buildControls creates.
        buildControls();
        fillForm();
    }

    public DisplayPropertiesGlyph getDisplayPropertiesGlyph() {
        return _glyph;
    }

    /**
     * A null renderer is ignored and the current renderer is kept.
     */
    public void setListCellRenderer(ListCellRenderer renderer) {
        if (renderer == null) {
            return;
        }
        _displayPropList.setCellRenderer(renderer);
    }
    
    
    
    
    
    
  /**
  * Construirea interfatei utilizatorului
  * 
  */
    
    protected void buildControls(){
    	
    	getContentPane().setLayout(new GridBagLayout());
    	GridBagConstraints gc = new GridBagConstraints();
    	
    	
    	  /* Crearea panelului pentru lista predefinita
         * si adauga la containerul principal.
         */
        _displayPropList = new JList();

        // Afisarea panelului.

        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridwidth = 1;
        // Spans rows 0 to 2, so the list runs beside both buttons and the detail cards.
        gc.gridheight = 3;
        gc.weightx = 0;
        gc.weighty = 1;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.VERTICAL;
        gc.insets = RmaInsets.INSETS5500;

        JScrollPane spList = new JScrollPane(_displayPropList);
        // The card panel reuses this 300x150 object as its minimum size.
        Dimension d = new Dimension(300, 150);
        spList.setPreferredSize(d);
        spList.setMinimumSize(d);

        getContentPane().add(spList, gc);

        
     // ///////////////////////////////
        // Crearea butonului pentru editare 
        _editButton = BrowserI18n.getI18n("DisplayPropChooser.EditButton").createJButton();

        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1.5;
        gc.weighty = 0;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = RmaInsets.INSETS5505;
            
        getContentPane().add(_editButton, gc);

 // ////////////////////////////////////
        // butonul pentru editarea scalei
        _editMinMaxButton = BrowserI18n.getI18n("DisplayPropChooser.EditScaleButton").createJButton();

        gc.gridx = 1;
        gc.gridy = 1;
        gc.weightx = 1.5;
        gc.weighty = 0;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = RmaInsets.INSETS5505;
            
        getContentPane().add(_editMinMaxButton, gc);

        
        
        
// //////////////////////////////////////////////////        
     // Crearea unui panel care pastreaza informatia despre
        // proprietatile predefinite selectate
        _cardPanel = new EnabledJPanel(new CardLayout());

        gc.gridx = 1;
        gc.gridy = 2;
        gc.weightx = 1.5;
        gc.weighty = 1;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        gc.anchor = GridBagConstraints.NORTHEAST;
        gc.fill = GridBagConstraints.BOTH;
        gc.insets = RmaInsets.INSETS5505;
        
        _cardPanel.setPreferredSize(new Dimension(150, 150));
        _cardPanel.setMinimumSize(d);

        getContentPane().add(_cardPanel, gc);
        
  // Crearea panelurilor pentru fiecare tip de proprietati de afisare

        _itemPanel = new ItemDisplayPropLegendPanel();
        _valuePanel = new ValueDisplayPropLegendPanel();
        _emptyPanel = new JPanel();

        // The "empty" key must match the default card name in selectPanelAction. The other two
        // cards are keyed by their panels' getName(), which selectPanelAction also uses.
        _cardPanel.add("empty", _emptyPanel);
        _cardPanel.add(_itemPanel.getName(), _itemPanel);
        _cardPanel.add(_valuePanel.getName(), _valuePanel);
        
 // /////////////////////////////// 
        // panelul cu butoanele de comanda
        _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.APPLY_BUTTON_ID | ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);

        gc.gridx = 0;
        gc.gridy = 3;
        // Spans both columns, under the list and the right-hand column.
        gc.gridwidth = 2;
        gc.weightx = 1;
        gc.weighty = 0;
        gc.anchor = GridBagConstraints.SOUTHEAST;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = RmaInsets.INSETS5555;
        
        getContentPane().add(_cmdPanel, gc);
   
        // Listeners are attached only after every control exists. pack() must run before
        // positioning so the real size is known.
        addListeners();
    
        pack();
        setLocationRelativeTo(getParent());
        if (_glyph != null) {
            setDialogSizeAndLocation();
        }
 
    }
    
    public DisplayPropertiesGlyph getGlyph() {
        return _glyph;
    }

    protected void setDialogSizeAndLocation() {
        setLocationRelativeTo(getParent());
    }
    
    
    
    
        
      /**
      * Asocierea listener-urilor la controalele interfetei
      * 
      */
    
    protected void addListeners(){
    	_listener = new ReflectMultiListener();

        _displayPropList.addListSelectionListener(new PanelSelectionListener(this));
        // The string must stay equal to the method name editDisplayPropAction; rename both
        // together.
        _editButton.addActionListener(_listener.add(
                this,
                _editButton,
                "editDisplayPropAction"));

        // The string must stay equal to the method name editMinMaxAction.
        _editMinMaxButton.addActionListener(_listener.add(
                this,
                _editMinMaxButton,
                "editMinMaxAction"));

        _cmdPanel.addCmdPanelListener(new ChooserButtonListener(this));

        addWindowListener(new DisplayPropChooserWindowListener(this));

        // Only created here. setVisible(false) removes it from MapSchematic.
        _mapFrameAdapter = new ChooserInternalFrameListener(this);
    	
    }
    
    
  /**
   * Comportamentul in fereastra activa
   * 
   */  
    
    protected void windowActivated(){
    	MapGlyph mg = null;
        if (_glyph != null) {
            // Swaps in the map's current glyph of the same class, so selection follows what the
            // map shows. If none is found, the old glyph is kept. _displayProperties is not
            // refreshed.
            mg = getMapPanel().findGlyphOfClass(_glyph.getClass().getName());
            if (!(mg instanceof DisplayPropertiesGlyph)) {
                return;
            }
        }

        // With no glyph at construction, mg is still null here, so _glyph stays null.
        _glyph = (DisplayPropertiesGlyph) mg;

        selectDisplayProp();
    	
    }
    
    
  /**
   * Returneaza panelul hartii care contine obiectele grafice
   * 
   * @return the map panel.
   */    
    protected abstract MapPanel getMapPanel();
    
    
 /**
  * Creaza modelul de date pentru lista predefinita in dialog
  * 
  * @return the list model of the display properties choice list.
  */   
    public RmaListModel createDefaultListModel() {
        return new RmaListModel(true);
    }
    
    
 /**
  * Populeaza dialogul cu informatia din obiectul de afisare
  * 
  */
    
    protected void fillForm() {

    	RmaListModel listModel = createDefaultListModel();

        if (_displayProperties != null) {
            // Only reached when _displayProperties is non-null, because getDisplayProperties
            // dereferences it.
            listModel.addAll(getDisplayProperties());
            setTitle(_displayProperties.getChooserTitle());
        }

        // Added after the real entries so "Default" is always at index 0. selectDisplayProp uses
        // index 0 for a null current property.
        listModel.add(0, "Default");

        _displayPropList.setModel(listModel);

        selectDisplayProp();

    }
    
 /**
   * Returneaza lista proprietatilor.
   * 
   * @return the display properties list.
   */
    public List getDisplayProperties(){
    	// Needs a glyph at construction; otherwise _displayProperties is null.
    	return _displayProperties.getDisplayList();
    }
    
    
    
 /**
   * Selecteaza proprietatea de afisare curenta a obiectului grafic
   */
    
    protected void selectDisplayProp(){
    	// Without a glyph the current selection is left as it is.
    	if(_glyph == null ) return;
    	
    	AbstractDisplayProperties dp = _glyph.getCurrentDisplayProperties();
        
        // A null current property maps to the "Default" row. Otherwise the entry is matched with
        // equals and scrolled into view.
        if(dp == null) 
        	_displayPropList.setSelectedIndex(0);
        	else
        		_displayPropList.setSelectedValue(dp, true);
      	
    	
    }
    
    
 /**
   * Selecteaza panelul si actualizeaza inf despre prop de afisare selectata 
   */
    
        
protected void selectPanelAction() {
        
        Object o = _displayPropList.getSelectedValue();
        // Used for the "Default" row and for no selection.
        String name = "empty";

        if (o instanceof ValueDisplayProperties) {
            name = _valuePanel.getName();
            _valuePanel.fillPanel((ValueDisplayProperties) o);
        } else if (o instanceof ItemDisplayProperties) {
            name = _itemPanel.getName();
            _itemPanel.fillPanel((ItemDisplayProperties) o);
        }

        CardLayout cl = (CardLayout) _cardPanel.getLayout();

        cl.show(_cardPanel, name);

        // Disabled only for item properties. It stays enabled for value properties, "Default" and
        // no selection.
        _editMinMaxButton
                .setEnabled(!(o instanceof ItemDisplayProperties));

    }
  
    

    
/**
 * Actiunea butonului de editare, initiaza dialogul de editare a proprietatilor
 */
    
    protected void editDisplayPropAction() {
        DisplayPropEditor editor = new DisplayPropEditor(this, _glyph);
        editor.setSelectedProperty(getSelectedProperties());
        editor.setVisible(true);
        // Runs after setVisible returns, refilling the shown card from the possibly edited
        // selection.
        selectPanelAction();
        
        // Both panels are refreshed because either card may be the one showing.
        _itemPanel.revalidate();
        _itemPanel.repaint();
        
        _valuePanel.revalidate();
        _valuePanel.repaint();
    }
    
    
 /**
   * Actiunea butonului de editare a scalei.
   * 
   * @see ValueDisplayPropLegendPanel#displayPropertiesAction()
   */
    protected void editMinMaxAction() {
        _valuePanel.displayPropertiesAction();
    }
    
    
 /**
  * Returneaza proprietatile selectate in dialogul de afisare
  * @return selected display property, or null if the display
  * properties are not specified.
  */

    
    public AbstractDisplayProperties getSelectedProperties() {
        
        AbstractDisplayProperties dp = null;
        Object o = _displayPropList.getSelectedValue();

        // The "Default" string and an empty selection both give null.
        if (o instanceof AbstractDisplayProperties) {
            dp = (AbstractDisplayProperties) o;
        }

        return dp;
    }
    
    
/**
 *  Salveaza proprietatile selectate in dialog
 * 
 */
  
    protected void saveForm(){
    	AbstractDisplayProperties dp = getSelectedProperties();
    	// Needs a glyph. Choosing "Default" stores null as the current properties.
    	_glyph.setCurrentDisplayProperties(dp);
    	
    }
    
    
  /**
   * Seteaza vizibilitatea ferestrei si elimina ascultatorul ferestrelor hartii cind dialogul este ascuns.
   * 
   * @param show <code>true</code> if you want the window to be visible, <code>false</code> you
   * do not want now.
   */
    @Override
    public void setVisible(boolean show) {
        // On hide the map frame listener is removed. Size and location are saved only with a
        // glyph, matching the check in buildControls.
        super.setVisible(show);
        // daca nu este vizibila elimina ascultatorul
        if (!show) {
            MapSchematic.removeStaticInternalFrameListener(_mapFrameAdapter);
            if (_glyph != null) {
                saveDialogSizeAndLocation();
            }
        }
    }
    
    
    /**
     * Empty hook; subclasses store size and location here.
     */
    protected void saveDialogSizeAndLocation() {
    }
    
    
    
    
 /**
   * Redeseneaza scala de culori
   */  
    public void paintColorContour() {
        _valuePanel.getColorContourPanel().paintScale();
    }
    
    
    
}
