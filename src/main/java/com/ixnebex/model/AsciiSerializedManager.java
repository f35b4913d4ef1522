/*
 * Stores a manager as ASCII text. readData deserializes the manager's own file into this object
 * through HecAsciiDeserializer. saveData serializes this object into the given file through
 * HecAsciiSerializer and sends a saved message for each outcome. Both return a boolean outcome,
 * and the fields to write come from the AsciiSerializable methods of the concrete manager.
 */
package com.ixnebex.model;

import com.ixnebex.io.RmaFile;

import hec.io.AsciiSerializable;
import hec.io.HecAsciiDeserializer;
import hec.io.HecAsciiSerializer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

public abstract class AsciiSerializedManager extends AbstractManager
   implements AsciiSerializable
{

    @Override
    public boolean readData()
    {
        RmaFile file = getFile();
        if ( file == null )
            return false;

        BufferedReader reader = null;
        boolean bOK;
        try
        {
            reader = file.getBufferedReader();
            HecAsciiDeserializer asciiReader = new HecAsciiDeserializer( reader );
            bOK = asciiReader.deserializeObject( this );
        }
        catch ( Exception e )
        {
            // Any exception is caught here, including runtime ones from the deserializer, and the
            // modified flag is left unchanged.
            System.out.println( "readData:Failed to read file " + file.getPath() + " Error:" + e );
            return false;
        }
        finally
        {
            try
            {
                if ( reader != null )
                    reader.close();
            }
            catch ( IOException e )
            {
            }
        }
        // Runs whenever no exception was thrown, even when deserializeObject returned false.
        setModified( false );
        return bOK;
    }
    
    @Override
    public boolean saveData( RmaFile file )
    {
        if ( file == null )
            return false;

        BufferedWriter writer = null;
        try
        {
            writer = file.getBufferedWriter();
            // If no writer is obtained, nothing is written and the save is reported as
            // failed, leaving the modified flag as it was.
            if ( writer != null )
            {
                HecAsciiSerializer aSerializer = new HecAsciiSerializer( writer );
                aSerializer.serializeObject( this );
                // Closing inside the try lets a flush error reach the IOException handler. The
                // second close in finally has no effect on a writer that is already closed.
                writer.close();
            }
            else
            {
                managerSavedMessage( false );
                return false;
            }
        }
        catch ( IOException e )
        {
            // Only IOException is caught here; other exceptions propagate once the finally block
            // has closed the writer.
            System.out.println( "saveData:Error writing file " + file.getPath() + " Error:" + e );
            managerSavedMessage( false );
            return false;
        }
        finally
        {
            if ( writer != null )
            {
                try
                {
                    writer.close();
                }
                catch ( IOException e )
                {
                }
            }
        }
        setModified( false );
        managerSavedMessage( true );
        return true;
    }
}
