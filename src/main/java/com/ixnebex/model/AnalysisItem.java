/*
 * Names one analysis object in a group and carries a selected flag that defaults to true; equals
 * and hashCode depend on the name alone. It keeps a reference to its owning group so that
 * selection changes mark the group modified. It reads and writes its own fields reflectively for
 * ASCII serialization.
 */
package com.ixnebex.model;

import hec.io.AsciiSerializable;

import java.lang.reflect.Field;

public class AnalysisItem implements AsciiSerializable
{
	/**
	 * Starts empty; equals and hashCode call methods on it, so a null name makes them throw
	 * NullPointerException.
	 */
	private String _analysisObjectName = "";
	private boolean _selected = true;
	private AnalysisGroup _group;
	
	public AnalysisItem(){}
	public AnalysisItem(String analysisObjectName)
	{
		setAnalysisObjectName(analysisObjectName);
	}
	
	public String getAnalysisObjectName() 
	{
		return _analysisObjectName;
	}
	public void setAnalysisObjectName(String objectName) 
	{
		_analysisObjectName = objectName;
	}
	
	public boolean isSelected() 
	{
		return _selected;
	}
	public void setAnalysisGroup(AnalysisGroup group) 
	{
		_group = group;
	}
	public void setSelected(boolean selected) 
	{
		boolean oldSelected = _selected;
		_selected = selected;
		// Without an owning group, or when the value is unchanged, the new value is stored but
		// nothing is marked modified.
		if(_group == null) return;
		if(oldSelected == _selected) return;
		_group.setModified(true);
	}
	
	@Override
	public String toString()
	{
		return this.getAnalysisObjectName();
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if(!(obj instanceof AnalysisItem)) return false;
		if(obj == this) return true;
		AnalysisItem other = (AnalysisItem)obj;
		return _analysisObjectName.equals(other._analysisObjectName);
	}
	
	@Override
	public int hashCode()
	{
		return _analysisObjectName.hashCode();
	}
	
   public Object getFieldObject( Field field )
   {
      try
      {
         return field.get( this );
      }
      catch ( IllegalAccessException ex )
      {
      }
      return null;
   }
   
   /**
    * Both denied access and a value of the wrong type are swallowed and reported as false;
    * getFieldObject likewise returns null.
    */
   public boolean setFieldObject( Field field, Object fieldObject )
   {
      try
      {
         field.set( this, fieldObject );
         return true;
      }
      catch ( IllegalAccessException e )
      {
      }
      catch ( IllegalArgumentException exx )
      {
      }
      return false;
   }
}
