/*
 * Manager that holds a list of GeoLabel points and shows them as a map layer. readData replaces
 * the list from the manager's XML file, one geo-label element per label. saveData writes the list
 * back under a geo-label-list root and clears the modified flag only when the write succeeds.
 * addGeoLabel and removeGeoLabel mark the manager modified, but changes made through the live list
 * that getGeoLabelList returns do not. Map support comes from a tool set shared by every instance,
 * an extent computed from the labels and an identifier built from the manager name.
 */
package com.ixnebex.examples.sampleApp.model;

import com.ixnebex.examples.sampleApp.map.GeoLabelTool;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.AbstractManager;
import com.ixnebex.model.Project;
import com.ixnebex.util.XMLUtilities;

import hec.map.MapIdentifier;
import hec.map.MapObjectInterface2;
import hec.map.MapToolSet;
import hec.map.WorldPt;
import hec.map.WorldRect;
import hec.map.crs.CoordinateReferenceSystem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class GeoLabelManager extends AbstractManager implements MapObjectInterface2 {

  /**
   * GENERATED
   */
  private static final long serialVersionUID = -114257928596292208L;
  
  private static final String EASTING = "easting";
  private static final String NORTHING = "northing";
  private static final String GEO_LABEL = "geo-label";
  private static final String ROOT_NODE_NAME = "geo-label-list";
  /**
   * Shared by all instances and built in the static block with one GeoLabelTool.
   */
  private static MapToolSet MAP_TOOLS;
  private List<GeoLabel> _geoLabelList = new ArrayList<GeoLabel>();
  
  static{
    MAP_TOOLS = new MapToolSet();
    MAP_TOOLS = new MapToolSet();      
    MAP_TOOLS.addMapTool(new GeoLabelTool());    
  }

  public GeoLabelManager() {
  }

  @Override
  public MapToolSet getMapTools() {
    return MAP_TOOLS;
  }

  @Override
  public WorldRect getExtent() {

    WorldRect extent = new WorldRect();

    // The first label initializes the rectangle and each later one grows it. For example, points
    // at easting 0, northing 0 and at easting 10, northing 5 give an extent spanning 0 to 10 east
    // and 0 to 5 north. With no labels the extent stays as new WorldRect() made it.
    boolean first = true;
    for (int i = 0; i < _geoLabelList.size(); i++) {
      GeoLabel gl = _geoLabelList.get(i);
      WorldPt point = gl.getWorldPt();
      if (first) {
        extent.init(point);
        first = false;
      }
      else {
        extent.grow(point);
      }
    }

    return extent;
  }

  @Override
  public MapIdentifier getMapIdentifier() {
    // Built fresh on each call from the manager's current name, flagged as a manager and shown on
    // the map.
    MapIdentifier identifier = new MapIdentifier();
    identifier.setName(getName());
    identifier.setIsManager(true);
    identifier.setMapShown(true);
    return identifier;
  }

  public void setMapIdentifier(MapIdentifier mapIdentifier) {
  }

  public void setExtent(WorldRect extent) {
  }

  @Override
  public void unload() {
    
  }  
  
  public void load() throws IOException {
  }
  
  @Override
  public boolean saveData(RmaFile file) {
    
    // Fails for a null file or an existing file that cannot be written, returning false without
    // touching the modified flag. A file that does not exist yet is accepted.
    if (file == null || (file.exists() && !file.canWrite())){
      return false;
    }
    
    Element root = new Element(ROOT_NODE_NAME);
    for (int i = 0; i < _geoLabelList.size(); i++) {
      GeoLabel gl = _geoLabelList.get(i);
      root.addContent(toElement(gl));
    }

    Document doc = new Document(root);
    boolean success = XMLUtilities.saveDocument(doc, file);
    // Only a successful write clears the modified flag, so after a failed save the changes still
    // count as unsaved.
    if (success){
      setModified(false);
    }
    return success;
  }
  
  private Element toElement(GeoLabel gl) {
    WorldPt point = gl.getWorldPt();
    Element element = new Element(GEO_LABEL);
    XMLUtilities.saveNamedType(element, gl);
    // The coordinates are stored as northing and easting attributes next to whatever saveNamedType
    // writes for the label.
    XMLUtilities.setAttributeValueAsDouble(element, NORTHING, point.n);
    XMLUtilities.setAttributeValueAsDouble(element, EASTING, point.e);
    return element;
  }
  
  private GeoLabel toGeoLabel(Element element){
    
    // A missing coordinate attribute falls back to 0.0, so a bare geo-label element loads at
    // easting 0, northing 0.
    double northing = XMLUtilities.getAttributeValueAsDouble(element, NORTHING, 0.);
    double easting = XMLUtilities.getAttributeValueAsDouble(element, EASTING, 0.);
    
    // GeoLabel takes easting first, the reverse of the order in which the attributes are read
    // above.
    GeoLabel gl = new GeoLabel(easting, northing);
    XMLUtilities.loadNamedType(element, gl);
    
    return gl;
  }

  @Override
  public boolean readData() {
    RmaFile file = getFile();
    if (file == null) {
      return false;
    }
    
    Document doc = XMLUtilities.loadDocument(file);
    // When no document is loaded, readData returns false and the current list is left as it was.
    if (doc == null){
      return false;
    }
	  Element root = doc.getRootElement();
	  List children = root.getChildren(GEO_LABEL);
	  // The list is cleared only after a document loads, so reading replaces rather than appends.
	  // Child elements not named geo-label are skipped.
	  _geoLabelList.clear();
	  for (int i = 0; i < children.size(); i++) {
      Element element = (Element) children.get(i);
      GeoLabel gl = toGeoLabel(element);
      _geoLabelList.add(gl);
    }
	  
	  return true;
  }

  public List<GeoLabel> getGeoLabelList() {
    return _geoLabelList;
  }

  public void addGeoLabel(GeoLabel gl) {
    _geoLabelList.add(gl);
    setModified(true);
  }
  
  public void removeGeoLabel(GeoLabel gl){
    _geoLabelList.remove(gl);
    setModified(true);
  }
  
  public CoordinateReferenceSystem getCoordinateReferenceSystem(){
    // The reference system comes from the owning project; without a project the result is null.
    Project project = getProject();
    if (project != null){
      return project.getCoordinateReferenceSystem();
    }     
    return null;
  }
  
  
}
