/*
 * Supplies empty bodies for the ComputeProgressListener callbacks. A listener can extend it and
 * override only the messages, positions, images or completion notice it needs.
 */
package com.ixnebex.model;

public class ComputeProgressAdapter implements ComputeProgressListener
{
    public void addErrorMessage( String msg )
    {
    }

    public void addLogMessage( String msg )
    {
    }

    public void addMessage( String msg )
    {
    }

    public void addWarningMessage( String msg )
    {
    }

    public void setComputePosition( int position )
    {
    }

    public void setModelPosition( int position )
    {
    }

    public void setStatusMessage( String msg )
    {
    }
    
    public void computeComplete( boolean canceled )
    {
    }

   public void addImage( String path )
   {
   }
}
