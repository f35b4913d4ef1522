/*
 * Models a diversion in a reservoir network as an element with an upstream node at position 0 and
 * a downstream node at position 1. Its child list holds, at position 1 when present, the reach.
 * Removing the downstream node disposes of that reach, and changing the active state passes the
 * new state to each child before this element. It also keeps a drawn line whose first point
 * becomes the reference point, plus an inflow-type code. Its reflective field access falls back to
 * the superclass.
 */
package com.ixnebex.model;

import hec.map.WorldLine;
import hec.map.WorldPt;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.Enumeration;

public class DiversionElement extends Element
{
    /**
     * Codes meant for _inFlowType; setInflowType stores any int without checking it against them.
     */
    public static final int NONE = 0;
    public static final int RESERVOIR = 1;
    public static final int JUNCTION = 2;

    ResNode _cntrlNode;
    int _inFlowType;

    WorldPt _referencePt;
    WorldLine _line;

    public DiversionElement()
    {
        _cntrlNode = null;
        _inFlowType = NONE;
        _referencePt = new WorldPt();
        _line = new WorldLine();
    }

    public DiversionElement( ResNetwork network, int id )
    {
        super( network, id );
        _cntrlNode = null;
        _inFlowType = NONE;
        _referencePt = new WorldPt();
        _line = new WorldLine();
    }

    public void setupForSerialization()
    {
        super.setupForSerialization();
    }

    /**
     * Relies entirely on the superclass clone; no field declared here is copied separately.
     */
    public synchronized Object clone()
    {
        DiversionElement fn = (DiversionElement) super.clone();
        return fn;
    }

    public void setActive( boolean bActive )
    {
        // Children are switched before this element itself, so every child already carries the new
        // state when the superclass call runs.
        Enumeration e = _elemVector.elements();
        while ( e.hasMoreElements() )
        {
            ( (Element) e.nextElement() ).setActive( bActive );
        }

        super.setActive( bActive );
    }

    public void removeNode( ResNode node )
    {
        // The reach at child position 1 belongs to the downstream node. When that node goes, the
        // reach is disposed and removed before the superclass removes the node.
        if ( node == getDownstreamNode() )
        {
            if ( hasReach() )
            {
                ( (Element) _elemVector.elementAt( 1 ) ).dispose();
                _elemVector.removeElementAt( 1 );
            }
        }
        super.removeNode( node );
    }

    public boolean hasReach()
    {
        // A reach exists only when the child list has a second entry; the first entry is never
        // treated as a reach.
        if ( _elemVector.size() > 1 )
            return true;
        else
            return false;
    }

    public Element getReachElement()
    {
        if ( !hasReach() )
            return null;
        return (Element) _elemVector.elementAt( 1 );
    }

    public Element getSourceElement()
    {
        ResNode node = getUpstreamNode();
        if ( node == null )
            return null;
        // The source is the element leaving the upstream node, or null when no upstream node is
        // attached.
        return node.getDownstreamElement();
    }

    public WorldLine getLine()
    {
        return _line;
    }

    public WorldPt getReferencePt()
    {
        return _referencePt;
    }

    public void setReferencePt( WorldPt pt )
    {
        _referencePt = pt;
    }

    public void setLine( WorldLine wline )
    {
        // A null line is ignored, keeping the current line and reference point.
        if ( wline == null )
            return;
        _line = wline;
        // The line's first point becomes the reference point; a line with no points makes
        // elementAt throw ArrayIndexOutOfBoundsException.
        _referencePt = (WorldPt) _line.pts.elementAt( 0 );
    }

    public ResNode getUpstreamNode()
    {
        if ( _nodeVector.size() < 1 )
            return null;
        return (ResNode) _nodeVector.elementAt( 0 );
    }

    public ResNode getDownstreamNode()
    {
        if ( _nodeVector.size() < 2 )
            return null;
        return (ResNode) _nodeVector.elementAt( 1 );
    }

    void clearChildren()
    {
        removeAllChildElements();
    }

    public void addNode( ResNode inNode, int nodeIndex )
    {
        // Any index other than 1 maps to 0; for example, index 5 places the node upstream.
        if ( nodeIndex == 1 )
            super.addNode( inNode, 1, false );
        else
            super.addNode( inNode, 0, false );
    }

    public Color getLineColor()
    {
        return Color.black;
    }

    public int getInflowType()
    {
        return _inFlowType;
    }

    public void setInflowType( int inflowType )
    {
        _inFlowType = inflowType;
    }

    public Object getFieldObject( Field field )
    {
       try
       {
          return field.get( this );
       }
       catch ( IllegalAccessException ex )
       {
          return super.getFieldObject( field );
       }
    }
     
    public boolean setFieldObject( Field field, Object fieldObject )
    {
       try
       {
          field.set( this, fieldObject );
          return true;
       }
       catch ( IllegalAccessException e )
       {
          // Both denied access and a value of the wrong type defer to the superclass.
          return super.setFieldObject( field, fieldObject );
       }
       catch ( IllegalArgumentException exx )
       {
          return super.setFieldObject( field, fieldObject );
       }
    }
}
