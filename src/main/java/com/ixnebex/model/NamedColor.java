package com.ixnebex.model;

import java.awt.Color;

/**
 * A Named Color object. May be useful for color chooser dialogs etc. Colors
 * are a convenience.
 */
public class NamedColor {

    private String name = "";

    private Color color;

    /**
     * Constructs a new named color object based on name and color.
     * 
     * @param name
     *            The name of the color
     * @param color
     *            The java.awt.Color object
     */
    public NamedColor( String name, Color color ) {
        this.name = name;
        this.color = color;
    }

    /**
     * Returns the java.awt.Color object.
     * 
     * @return The color. Returns null, if not set.
     */
    public Color getColor() {

        return this.color;
    }

    /**
     * Sets the color for this object.
     * 
     * @param color
     *            The color that can be rendered from
     */
    public void setColor( Color color ) {
        this.color = color;
    }

    /**
     * Gets the name for this Color object.
     * 
     * @return The name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the name for this color.
     * 
     * @param name
     *            The name
     */
    public void setName( String name ) {
        this.name = name;
    }

    /**
     * Return a string representation of this color, which is its name.
     * 
     * @return A string.
     */
    public String toString() {
        // The name is what list and combo box displays show for this object.
        return getName();
    }

    /**
     * Tests for equality depending on the type of the object. Colors and names
     * are compared.
     * 
     * @return True if the same, otherwise returns false.
     */
    @Override
    public boolean equals(Object object) {
        // Dispatch on runtime type: a NamedColor compares name and color, a String compares only
        // the name.
        if ( object == this )
            return true;
        if ( object instanceof NamedColor ) {
            // A String equal to the name makes this return true, though String.equals never
            // returns true for a NamedColor.
            return equals( (NamedColor) object );

        } else if ( object instanceof String ) {
            return equals( (String) object );
        }
        return false;
    }

    /**
     * Returns a hash code based on the name, consistent with equals.
     * 
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        return getName() == null ? 0 : getName().hashCode();
    }

    /**
     * Tests the equality of this NamedColor with another.
     * 
     * @param object
     *            The other Named Color.
     * @return True if the names and colors are equal.
     */
    public boolean equals(NamedColor object) {
        if ( object == this )
            return true;
        if ( object == null )
            return false;
        // Names are compared first and exactly, case-sensitively; colors only matter when names
        // match.
        if ( object.getName().equals( getName() ) ) {
            Color otherColor = object.getColor();
            Color c1 = getColor();
            if ( otherColor == c1 ) // Handle null condition as well
                return true;
            if ( otherColor == null || c1 == null )
                return false;

            return otherColor.equals( c1 );
        }
        return false;
    }

    /**
     * Test this Named Color to the name of another named color.
     * 
     * @param obj
     *            The other string name to compare to.
     * @return True if the same name.
     */
    public boolean equals(String obj) {
        // Compares the name only, case-sensitively; a null string never matches.
        if ( obj == null )
            return false;
        if ( obj.equals( getName() ) )
            return true;
        return false;
    }

}
