package com.ixnebex.model;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

/**
 * A structure to hold Freeze Information (i.e. Who and Why).
 * 
 */
public class FreezeInfo {
	private boolean frozen;
	private String frozenBy;
	private String comments;
	
	/**
	 * 
	 */
	public FreezeInfo() {
		super();
	}

    /**
     * @return True if frozen.
     */
    public boolean isFrozen() {
		return frozen;
	}
	
	/**
	 * @param b Flag whether this frozen or not.
	 */
	public void setFrozen(boolean b) {
		frozen = b;
	}
	
	/**
	 * @param by Who froze this.
	 */
	public void setFrozenBy(String by) {
		frozenBy = by;
	}
	
	/**
	 * @param comments  Why this item was frozen.
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}
	
	/**
	 * @return The user who set the frozen state.
	 */
	public String getFrozenBy() {
		return frozenBy;
	}
	
	/**
	 * @return Why this item is frozen.
	 */
	public String getComments() {
		return comments;
	}
	
	/**
	 * Write out the freeze information. This writes out
	 * the following format:
	 * <pre>
	 * 		FreezeInfoBegin
	 * 		Frozen=TrueOrFalse
	 * 		FrozenBy=SomebodyName
	 * 		Comment=Some comments
	 * 		FreezeInfoEnd
	 * 
	 * </pre>
	 */
	public void write( BufferedWriter writer ) throws IOException {
		// A null writer writes nothing, not even the begin and end markers.
		if ( writer == null )
			return;
		try {
			
			writer.write( "FreezeInfoBegin" );
			writer.newLine();
			
			writer.write( "Frozen=" + isFrozen() );
			writer.newLine();
			
			// A null name or comment is written as the text "null" by string concatenation.
			writer.write( "FrozenBy=" +  getFrozenBy() );
			writer.newLine();
			
			writer.write( "Comment=" + getComments() );
			writer.newLine();
			
		} 

		finally {
			// The end marker is written in finally, so it follows whatever lines were written
			// before a failure.
			writer.write( "FreezeInfoEnd" );
			writer.newLine();
		}
		
	}
	
	/**
	 * Read from the current input. Reads lines until "FreezeInfoEnd" or the
	 * end of the input and consumes the "FreezeInfoEnd" line.
	 * 
	 * @param reader input from where to read.
	 * @throws IOException If there are problems reading.
	 */
	public void read( BufferedReader reader ) throws IOException {
		
		String line;
		while ( ( line = reader.readLine()) != null ) {
			// Any line containing the marker, not only one equal to it, ends the read; that line
			// is consumed and not parsed.
			if (  line.indexOf( "FreezeInfoEnd" ) > -1 )
				break;
			String lhs = RMAIO.getType( line, "=" );
			String rhs = RMAIO.getParam( line, "=" );
			
			// Keys match ignoring case; lines with unknown keys are skipped.
			if ( "Frozen".equalsIgnoreCase( lhs )) {
				// Any value other than "true", ignoring case, clears the flag.
				setFrozen( "true".equalsIgnoreCase( rhs ));

			} else if ( "FrozenBy".equalsIgnoreCase( lhs )) {
				setFrozenBy( rhs );

			} else if ( "Comment".equalsIgnoreCase( lhs )) {
				setComments( rhs );
			} 

		}
	}

}
