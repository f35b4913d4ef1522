package com.ixnebex.jfx;

import javafx.scene.Node;

/**
 * Each constant names one JavaFX CSS property that is written into a node's inline style.
 */
public enum CSSPropertyHelper {
	
	STROKE_COLOR("-fx-stroke"),
	STROKE_DASH_ARRAY("-fx-stroke-dash-array"),
	STROKE_WIDTH("-fx-stroke-width");
	
	private String _property;
	
	private CSSPropertyHelper(String property) {_property = property;}
	
	public String cssProperty() {return _property;}
	
	/** Used to set a css property for an object 
	 * 
	 * @param root The lookup node
	 * @param key The key for the lookup node
	 * @param data The new data
	 * @return false if root is null or the key could not be found in root. 
	 */
	public boolean setCSSProperty(Node root, String key, Object...data) {
		
		if(root == null)
			return false;
		
		// lookup takes a CSS selector such as "#id" and returns only the first match.
		Node keyNode = root.lookup(key);
		
		if(keyNode == null)
			return false;
		
		StringBuilder build = new StringBuilder();
		
		for(int i=0; i< data.length; i++){
			build.append(data[i]);
			build.append(" ");
		}
		
		// Values are joined by single spaces and trim drops the trailing one, so (2, 4) gives "2
		// 4". With no data the value is empty.
		String val = build.toString().trim();
		
		replaceStyleProperty(keyNode, cssProperty(), val);
		return true;
	}
	
	private void replaceStyleProperty(Node n, String property, String value){
		String style = n.getStyle();
		
		if(style.contains(property + ".+;")){
			style.replace(property + ".+;", property + ": " + value + ";");
		}
		else{
			// Each appended declaration ends with a newline, so repeated calls add one declaration
			// per line.
			style = style + property + ": " + value + ";\n";
		}
		
		n.setStyle(style);
		
	}

}
