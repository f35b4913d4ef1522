/*
 * Holds an ordered list of analysis items plus a start and an end time, saved as ASCII through the
 * superclass. Its map-object methods mostly do nothing. Each item it adds or receives gets this
 * group as owner, so toggling that item's selection marks the group modified. Changes to the list
 * set the modified flag and fire property-change events to registered listeners: added, set or
 * moved. setItemAsBase moves an item to index 0 and records that a base exists. The coordinate
 * system comes from the owning project.
 */
package com.ixnebex.model;

import hec.heclib.util.HecTime;
import hec.map.MapIdentifier;
import hec.map.MapObjectInterface2;
import hec.map.MapToolSet;
import hec.map.WorldRect;
import hec.map.crs.CoordinateReferenceSystem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Analysis group
 * note: all times and/or dates contained in this class are
 * stored in internal date/time hecLib format.
 * 
 */
public class AnalysisGroup extends AsciiSerializedManager
   implements MapObjectInterface2
{
	HecTime _startTime = new HecTime();
	HecTime _endTime = new HecTime();
	/**
	 * Raw list whose elements are cast to AnalysisItem throughout, so any other element type
	 * causes a ClassCastException.
	 */
	List _analysisItems = new ArrayList();
	private boolean _hasbase=false;
	private List<String> _selectedVariables;
	
	public static final String ANALYSIS_ITEM_ADDED = "AnalysisItemAdded";
	public static final String ANALYSIS_ITEM_SET = "AnalysisItemSet";
	public static final String ANALYSIS_ITEM_MOVED = "AnalysisItemMoved";

    /**
     * Marked transient, so standard Java serialization leaves the listener registry out.
     */
    transient PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
    
	public AnalysisGroup()
	{
		
	}
	
	// takes over the times and the item list of the given group
	public void shallowCopyInto( AnalysisGroup copyFrom)
	{
		// The same HecTime objects and list are shared rather than copied, so later changes
		// through either group show in both. Item owners, the base flag and the selected variables
		// are not carried over.
		_startTime = copyFrom._startTime;
		_endTime = copyFrom._endTime;
		_analysisItems = copyFrom._analysisItems;
	}
	
	public void addPropertyChangeListener( PropertyChangeListener l )
	{
	   changeSupport.addPropertyChangeListener( l );
	}
	
	public void removePropertyChangeListener( PropertyChangeListener l )
	{
	   changeSupport.removePropertyChangeListener( l );
	}
	
	public HecTime getStartTime()
	{
		return _startTime;
	}
	
	public void setStartTime( HecTime startTime )
	{
		_startTime = startTime;
		setModified( true );
	}
	
	public HecTime getEndTime()
	{
		return _endTime;
	}
	
	public void setEndTime( HecTime endTime )
	{
		_endTime = endTime;
		setModified(true);
	}
	
	public List getAnalysisItems()
	{
		return _analysisItems;
	}
	
	/**
	 * Linear search by name that returns the first match. It returns null when the name is null or
	 * no item matches.
	 */
	public AnalysisItem getAnalysisItemFor(String analysisObjectName)
	{
		if(analysisObjectName == null) return null;
		AnalysisItem ai = null;
		int count = _analysisItems.size();
		for(int i=0;i<count;i++)
		{
			ai = (AnalysisItem)_analysisItems.get(i);
			if(analysisObjectName.equals(ai.getAnalysisObjectName())) 
			{
				return ai;
			}
		}
		
		return null;
	}
	
	public void setAnalysisItems( List analysisItems )
	{
		// A null list is replaced by an empty one so that the size() and get() calls below do not
		// throw.
		if (analysisItems == null)
			analysisItems = new ArrayList();
		_analysisItems = analysisItems;
		// set this as owner for the analysis objects
		int count = _analysisItems.size();
		// Reassigns each incoming item to this group, so selection changes on those items mark
		// this group modified.
		for ( int i = 0; i < count; i++)
			((AnalysisItem)_analysisItems.get( i )).setAnalysisGroup( this );
		setModified( true );
		// Old and new values are both null; PropertyChangeSupport still fires in that case, and
		// listeners must re-read the list.
		changeSupport.firePropertyChange( ANALYSIS_ITEM_SET, null, null );
	}
	
    public boolean contains( AnalysisItem ai )
    {
       if ( ai == null )
          return false;
       // indexOf relies on AnalysisItem.equals, which compares names, so a different object with
       // the same name counts as contained.
       if ( _analysisItems.indexOf( ai ) != -1)
          return true;
       return false;
    }
	
	public void addAnalysisItem( AnalysisItem ai, int index )
	{
	   if ( ai == null )
	      return;
	   // index may equal size, which appends; for example, with 3 items the valid indexes are 0 to
	   // 3.
	   if ( index < 0 || index > _analysisItems.size() )
	      throw new RuntimeException( "AnalysisGroup.addAnalysisItem() - Index out of bounds!" );
       ai.setAnalysisGroup( this );
		_analysisItems.add( index, ai );
		setModified( true );
		changeSupport.firePropertyChange( ANALYSIS_ITEM_ADDED, null, ai );
	}
	
	public void addAnalysisItem( AnalysisItem ai)
	{
	   if ( ai == null )
	      return;
		ai.setAnalysisGroup( this );
		_analysisItems.add( ai );
		setModified( true );
		changeSupport.firePropertyChange( ANALYSIS_ITEM_ADDED, null, ai );
	}
	
    public void setMapIdentifier( MapIdentifier mid )
    {
    }
    
    public MapIdentifier getMapIdentifier()
    {
       return null;
    }

    public void setExtent( WorldRect extent )
    {
        
    }
    
    /**
     * Returns a new empty WorldRect on every call; setExtent ignores its argument.
     */
    public WorldRect getExtent()
    {
        return new WorldRect();
    }
    
    /** Reads the group, then owns the items read, so that their checks mark it modified. */
    @Override
    public boolean readData()
    {
        // Owners are assigned to whatever the list holds, even when the read returned false.
        boolean read = super.readData();
        for ( Object ai : _analysisItems )
            ( (AnalysisItem) ai ).setAnalysisGroup( this );
        return read;
    }

    public void load()
    {
    }
    
    public void unload()
    {
    }
    
    public MapToolSet getMapTools()
    {
        return null;
    }
    
   /**
    * Field access for AsciiSerializable. It reads the field on this object and falls back to the
    * superclass when access is denied.
    */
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
   
   public boolean setItemAsBase( AnalysisItem ai )
   {
	   if(ai==null) return false;
	   // indexOf matches by name, so the entry moved is the first one with the same name as ai.
	   int idx = _analysisItems.indexOf(ai);
	   if(idx == -1) return false;
	   // An item already at the front causes no move and no event, and the base flag is left as it
	   // was.
	   if(idx == 0) return false;
	   _analysisItems.remove(idx);
	   _analysisItems.add(0, ai);
	   // Positions are boxed as Integers; for example, moving index 3 to the front fires old=3,
	   // new=0.
	   changeSupport.firePropertyChange(ANALYSIS_ITEM_MOVED, idx, 0);
	   setHasbase(true);
	   setModified(true);
	   return true;
   }
   
   public boolean moveItemUp( AnalysisItem ai )
   {
	   if(ai==null) return false;
	   
       int seriesIndex = _analysisItems.indexOf(ai);
       if (seriesIndex == -1)
           return false;
       // The first item cannot move up. Moving an item into index 0 here does not set the base
       // flag.
       if (seriesIndex == 0)
           return false;
       _analysisItems.remove(seriesIndex);
       // Pre-decrement inserts one slot earlier; for example, an item at index 2 is reinserted at
       // 1.
       _analysisItems.add(--seriesIndex, ai);
       // The increment restores the old position and the decrement moves back to the new one. For
       // an item moved from 2 to 1, the event carries old=2, new=1, and seriesIndex ends at 1.
       changeSupport.firePropertyChange(ANALYSIS_ITEM_MOVED, ++seriesIndex, --seriesIndex);
       setModified(true);
       return true;
   }

   public boolean moveItemDown( AnalysisItem ai )
   {
	   if(ai==null) return false;
	   
	   int seriesIndex = _analysisItems.indexOf(ai);
       if (seriesIndex == -1)
           return false;
       
       // The last item cannot move down.
       if (seriesIndex == _analysisItems.size() - 1)
           return false;
       _analysisItems.remove(seriesIndex);
       _analysisItems.add(++seriesIndex, ai);
       // For an item moved from 1 to 2, seriesIndex is 2 after the insert, so the event carries
       // old=1, new=2.
       changeSupport.firePropertyChange(ANALYSIS_ITEM_MOVED, --seriesIndex, ++seriesIndex);
       setModified(true);
       return true;
   }
   
   public void setHasbase(boolean b){this._hasbase = b;}
   public boolean hasbase(){return _hasbase;}
   
	
	public List<String> getSelectedVariables(){if(_selectedVariables != null) return _selectedVariables;return null;}
	public void setSelectedVariables(List<String> varList) { _selectedVariables = varList;}

    /**
     * Null when the group belongs to no project.
     */
    public CoordinateReferenceSystem getCoordinateReferenceSystem()
    {
        Project project = getProject();
        if(project != null)
        	return project.getCoordinateReferenceSystem();
        return null;
    }
    
}
