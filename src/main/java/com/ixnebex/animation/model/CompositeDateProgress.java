package com.ixnebex.animation.model;

import com.ixnebex.animation.FrameAdvanceVetoObject;
import com.ixnebex.animation.event.DateProgressListener;
import com.ixnebex.event.ProgressListener;

import hec.heclib.util.HecTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards date progress events to its listeners and combines their dates.
 */
public abstract class CompositeDateProgress implements DateProgressListener, FrameAdvanceVetoObject, DatesHolder
{
	
	/**
	 * Holds listeners of any type. Each method picks out only the entries that implement the
	 * interface it needs, so one list serves date, progress and date-range queries. Null entries
	 * are never added.
	 */
	private List listeners = new ArrayList(); 
	protected Object _updateObject = null;
	
	private HecTime startTime = null;
	private HecTime endTime = null;
	private int timeIncrement = Integer.MAX_VALUE;
	private int incrementMultiplier = Integer.MAX_VALUE;;

	public void setUpdateObject(Object updateObject){
		_updateObject = updateObject;
	}
	
	/**
	 * Add a new dateProgressListener
	 * @param p
	 */
	public void addDateProgressListener(DateProgressListener p)
	{
	    // ignore null listeners
	    if (p != null)
	    {
	        listeners.add(p);
	    }
	}
	
	/**
	 * Forwards to every DateProgressListener in list order, then calls update() once, after all of
	 * them have seen the new date.
	 */
	public void dateChanged(HecTime time, int step)
	{
	    for (int i = 0; i < listeners.size(); i++)
	    {
	        Object o = listeners.get(i);
	        if (o instanceof DateProgressListener)
	        {
	            ((DateProgressListener)o).dateChanged(time, step);
	        }
	    }
	    update();
	}

    public abstract void update();
	
	public void selectorWindowClosed()
	{
	    // forward to all listeners
	    for (int i = 0; i < listeners.size(); i++)
	    {
	        Object o = listeners.get(i);
	        if (o instanceof ProgressListener)
	        {
	            ((ProgressListener)o).selectorWindowClosed();
	        }
	    }
	}

	/**
	 * <Code>DatesHolder</Code> overridden method
	 * returns the earliest start date of any <Code>DatesHolder</Code> 
	 * that is a listener, or a new <Code>HecTime</Code> if there is none.
	 */
	public HecTime getStartDate()
	{
	    HecTime retval = null;
	    for (int i = 0; i < listeners.size(); i++)
	    {
	        Object o = listeners.get(i);
	        if (o instanceof DatesHolder)
	        {
	            HecTime t = ((DatesHolder)o).getStartDate();
	            if (t != null && 
	                    ((retval == null) || (t.lessThan(retval))))
	            {
	            	// copy t
	                retval = new HecTime(t);
	            }
	        }
	    }
	    // Null dates from listeners are skipped. With no DatesHolder listener, or only null dates,
	    // a fresh HecTime is returned rather than null.
	    if (retval == null)
	    {
	    	retval = new HecTime();
	    }
	    return retval;
	}

	/**
	 * <Code>DatesHolder</Code> overridden method
	 * returns the latest end date of any <Code>DatesHolder</Code> 
	 * that is a listener, or a new <Code>HecTime</Code> if there is none.
	 */
	public HecTime getEndDate()
	{
		HecTime retval = null;
		for (int i = 0; i < listeners.size(); i++)
		{
			Object o = listeners.get(i);
			if (o instanceof DatesHolder)
			{
				// Unlike getStartDate this keeps the largest value, so the result is
				// the end date that comes last among the listeners.
				HecTime t = ((DatesHolder)o).getEndDate();
				if (t != null && 
						((retval == null) || (retval.lessThan(t))))
				{
					// copy t
					retval = new HecTime(t);
				}
			}
		}
		if (retval == null)
		{
	    	retval = new HecTime();
		}
		return retval;
	}
	
	/**
	 * <Code>DatesHolder</Code> overridden method
	 * returns the minimum time increment of any <Code>DatesHolder</Code>
	 * listener, or 1 if there is none
	 */
	public int getTimeIncrement()
	{
		int retval = Integer.MAX_VALUE;

		for (int i = 0; i < listeners.size(); i++)
		{
			Object o = listeners.get(i);
			if (o instanceof DatesHolder)
			{
				int t = ((DatesHolder)o).getTimeIncrement();
				// The first DatesHolder seen always sets retval, and after that only smaller
				// values replace it. If every listener reports Integer.MAX_VALUE, or none exists,
				// the result falls back to 1.
				if ((retval == Integer.MAX_VALUE ) || (t < retval))
				{
					retval = t;
				}
			}
		}
		if (retval == Integer.MAX_VALUE)
		{
			retval = 1;
		}
		return retval;
	}
	
	public int getIncrementMultiplier()
	{
		int retval = Integer.MAX_VALUE;
        for (int i = 0; i < listeners.size(); i++)
        {
            Object o = listeners.get(i);
            if (o instanceof DatesHolder)
            {
                // Same minimum rule as getTimeIncrement: multipliers 4, 2 and 6 give 2, and no
                // DatesHolder listener gives 1.
                int t = ((DatesHolder)o).getIncrementMultiplier();
                if ((retval == Integer.MAX_VALUE) || (t < retval))
                {
                    retval = t;
                }
            }
        }
        if (retval == Integer.MAX_VALUE)
        {
        	retval = 1;
        }
        return retval;
    }
}
