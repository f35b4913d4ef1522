/*
 * Stores lists of numbers, strings, primitive or String arrays and nested lists in a tagged binary
 * form, and loads them back, using one shared ByteBuffer between the object model and two file
 * channels. On the write side, writeBinaryDataList stores the 8 byte size from getListSize, then
 * writeList emits each item as a one byte type marker plus payload, and checkNeedsToWrite and
 * writeBuffer flush the buffer to _outFileChannel. On the read side, readHeader and readRecord
 * take the size and list marker, then readList dispatches on each marker while checkNeedsToRead
 * refills the buffer from _inFileChannel. Records are located by a fixed _recordSize counted from
 * _recordStart, so getOutputAtStep can seek straight to a step or read on from the last one.
 * Subclasses supply openFile, the header methods and loadRecord.
 */
package com.ixnebex.model;

import com.ixnebex.io.RmaFile;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

// The class handles saving and recovering lists of objects in an efficent manner
public abstract class BinaryRecordFile {

/**
 * Source of the output channel opened in open() and the object told to clean up in close() after
 * writing.
 */
protected RmaFile _file;
protected  FileChannel _outFileChannel;
protected  FileChannel _inFileChannel;
/**
 * Shared by every read and write method; readers expect it flipped for reading, writers expect it
 * cleared for filling.
 */
protected  ByteBuffer _buffer;
/**
 * Number of the record the input channel is positioned at, so a request for it needs no seek; -1
 * means none yet, so the first request always seeks.
 */
protected  int _currentRecord=-1;
/**
 * Offset where records begin; readHeader adds the stored header size to it.
 */
protected  long _recordStart;
/**
 * Fixed byte length of every record, used by seekToRecord to compute offsets.
 */
protected  long _recordSize=0;
protected List _headers;

protected static final byte LIST_MARKER='L';
protected static final byte BYTE_MARKER='b';
protected static final byte INT_MARKER='i';
protected static final byte LONG_MARKER='l';
protected static final byte SHORT_MARKER='s';
protected static final byte FLOAT_MARKER='f';
protected static final byte ARRAY_MARKER='[';
protected static final byte STRING_MARKER='S';
protected static final byte DOUBLE_MARKER='d';
/**
 * 32*1024 = 32768 bytes.
 */
protected static final int BUF_SIZE=32*1024;
protected boolean _debug=false;

protected BinaryRecordFile(){
}

/**
 * Only the output channel is obtained here; returns false when no file is set or the file gives no
 * channel.
 */
public boolean open() {
	if(_file==null)
		return false;
	_outFileChannel=_file.getOutputChannel();
	return (_outFileChannel!=null);
}

protected abstract void openFile();

public abstract List loadHeader();
public abstract boolean writeHeader();

protected abstract List loadRecord();
 
// might want to seperate adding 8 bytes for this from adding record sizes...
protected void addRecordSize(List data) {	
	// The size is computed before any room is made, so it covers the whole list as it will be
	// written, including these 8 bytes.
	long size=getListSize(data);
	if(!checkNeedsToWrite(8))
		return;
	if(_debug) System.out.println("addRecordSize:size="+size);
	_buffer.putLong(size);
}

protected List readHeader()  {
	List headers=new ArrayList();
	if(!checkNeedsToRead(8))
		return headers;
	// Stored size of the header block, which getListSize counts including this 8 byte field, so
	// adding it to _recordStart moves the start past the header.
	long recordSize=_buffer.getLong();
	if(_debug) System.out.println("readHeader:recordSize="+recordSize+"(+8)");
	_recordStart+=recordSize;

	if(!checkNeedsToRead(1))
		return headers;
	// Every stored block must begin with a list; anything else yields an empty header list.
	byte type=_buffer.get();
	if(type!=LIST_MARKER){
		System.out.println("readHeader:failed to find List marker");
		return headers;
	}
	List objects=readList();
	if(objects!=null){
		headers.addAll(objects);
	}else{
		System.out.println("readHeader:failed to read headers.");
	}
	return headers;
}


/**
 * A record is 8 size bytes, the 'L' marker and then the list body, so 9 bytes must be buffered
 * before the first two reads.
 */
protected List readRecord()  {
	if(!checkNeedsToRead(9))
		return new ArrayList(0);

	// The size is read only to move past it; seeking uses _recordSize instead.
	long recordSize=_buffer.getLong();
	if(_debug) System.out.println("readRecord:recordSize="+recordSize);
	try{
		// checkNeedsToRead(9) buffers the size and the marker. Underflow is still caught and
		// turned into an empty list.
		byte type=_buffer.get();
		if(type!=LIST_MARKER){
			System.out.println("readRecord:failed to find List marker");
			return new ArrayList(0);
		}
	}catch(BufferUnderflowException e){
		System.out.println("readRecord: Exceeded Buffer End");
		return new ArrayList(0);
	}
	return readList();
}

/* Assume Buffer is starting at the size of the list. 
 * Assumes anyone looking at data set marker for last item read
 * Assume that calling methods have confirmed valid data
 * returns list of values
 */
protected List readList() {
	List data=new ArrayList();
	if(!checkNeedsToRead(4))
		return data;
	// Item count written by addListMarker, which readList must consume before any items.
	int size=_buffer.getInt();
	if(_debug) System.out.println("readList:should read "+size+" objects");
	for(int i=0;i<size;i++){
		Object object=null;
		if(!checkNeedsToRead(1))
			break;
		// Each item starts with a marker; a marker matching no case leaves object null and the
		// item is dropped, with the loop still counting it.
		switch(_buffer.get()){
			case LIST_MARKER:{
				object=readList();
				break;
			}
			case BYTE_MARKER:{
				object=readByte();
				break;
			}
			case INT_MARKER:{
				object=readInt();
				break;
			}
			case LONG_MARKER:{
				object=readLong();
				break;
			}
			case SHORT_MARKER:{
				object=readShort();
				break;
			}
			case FLOAT_MARKER:{
				object=readFloat();
				break;
			}
			case ARRAY_MARKER:{
				object=readArray();
				break;
			}
			case STRING_MARKER:{
				object=readString();
				break;
			}
			case DOUBLE_MARKER:{
				object=readDouble();
				break;
			}
		}
		// Nulls from failed reads or from a stored null string are not added, so the result can
		// hold fewer items than the stored count.
		if(object!=null)
			data.add(object);
	}
	if(_debug) System.out.println("readList:read "+data.size()+" objects");
	return data;
}

/**
 * Returns contents of record or empty list if can't read to record
 * @param step record number to read
 * @return values loaded for the record
 */
public List getOutputAtStep(int step) {
	List values=null;
	// Negative steps fall through to an empty list.
	if(step>-1){
		// Sequential reading: after loading step n, _currentRecord is n+1, so asking for n+1 next
		// reads straight on with no seek.
		if(step==_currentRecord){
			values= loadRecord();
			_currentRecord++;
			return values;
		}else if(seekToRecord(step)){
			values=loadRecord();
			// The channel now sits just past this record, so the next step is step+1.
			_currentRecord=step+1;
			return values;
		}
	}
	return new ArrayList(0);
	
}

protected boolean seekToRecord(int step) {
	if(step==_currentRecord)
		return true;
	// Example: with _recordStart 100 and _recordSize 50, step 3 positions the channel at 100+150 =
	// 250.
	long offSet=step*_recordSize;
	System.out.println("seekToRecord: recordNum, _currentRecord "+step+"  "+_currentRecord);
	try {
		_inFileChannel.position(_recordStart+offSet);
		if(_debug) System.out.println("seekToRecord: position now "+_inFileChannel.position());
		// mark the buffer as used up so the next read refills it from the new position
		_buffer.position(_buffer.limit());
		return true; 
	}catch(IOException e){
		System.out.println("seekToRecord("+step+"):IOException "+e);
		return false;
	}
}

public void close() {
	if(_outFileChannel!=null){
		try{
			// Written data is forced to storage before the channel is closed.
			_outFileChannel.force(true);
			_outFileChannel.close();
		}catch(IOException e){
			System.out.println("close:IOException closing output channel:"+e);
		}
	}
	if(_inFileChannel!=null){
		try {
			_inFileChannel.close();
			_inFileChannel=null;
		}catch(IOException e){
			System.out.println("close:IOException closing input channel "+e);
		}
	}
	// _outFileChannel is still non-null here if writing was open, because it is only cleared at
	// the end; this keeps cleanupFromWrite tied to a file that was written.
	if(_outFileChannel!=null){
		try {
			_file.cleanupFromWrite();
		} catch (IOException e) {
			System.out.println("close:IOException: "+e);
		}	
	}
	_outFileChannel=null;
}

public long getRecordSize() {
	return _recordSize;
}

public void setRecordSize(long size){
	_recordSize=size;
}


/**
 * Layout is the 8 byte size from addRecordSize followed by the list written by writeList.
 */
protected boolean writeBinaryDataList(List data){
	addRecordSize(data);
	if(!writeList(data))
		return false;
	return true;
}

/* Assume the record has had 8 byte size of record added
 * assume that data items contained in data are of accepted types
 * 
 */
protected boolean writeList(List data){
	// Writes 'L' and the item count, which readList reads before the items.
	addListMarker(data);
	int size=data.size();
	for(int i=0;i<size;i++){
		Object object=data.get(i);
		// Arrays are checked first because an array is not a List, Number or String.
		if(object.getClass().isArray()){
			if(!writeArray(object))
				return false;
			continue;
		}
		if(object instanceof List){
			// Nested lists get no 8 byte size field, matching the 8 that getListSize takes off for
			// them.
			writeList((List)object);
			continue;		
		}
		if(object instanceof Number){
			writeNumber((Number) object);
			continue;
		}
		if(object instanceof String){
			writeString((String)object);
			continue;
		}
		// Items of any other type stop the write with an exception; bytes already in the buffer
		// stay there.
		throw new UnsupportedOperationException("writeBinaryDataList: don't know how to write a "+object.getClass());
		}
	// Flushes whatever is buffered when this list ends, so each nested list also flushes once it
	// is complete.
	if(_buffer.position()>0)
		if(!writeBuffer(_buffer))
			return false;
							// flush all writes
	return true;
}

/**
 * Must count the same bytes the writers emit, because readHeader adds this value to _recordStart
 * and seekToRecord steps records by a size that is expected to match it.
 */
protected long getListSize(List records){
	long size=0l;
	int numItems=records.size();
	for(int i=0;i<numItems;i++){
		Object item=records.get(i);
		if(item.getClass().isArray()){
			size+=getArraySize(item);
			continue;
		}
		if(item instanceof List){
			size+=getListSize((List)item)-8;
			continue;		
		}
		if(item instanceof Number){
			size+=getNumberSize((Number) item);
			continue;
		}
		if(item instanceof String){
			size+=getStringSize((String)item);
			continue;
		}
		throw new UnsupportedOperationException("writeBinaryDataList: don't know how to write a "+item.getClass());
		}
	// 13 is added for this list, counting its 8 byte size field. A nested list has no size field,
	// so 8 is taken off for it above. A list holding one Integer counts 5+13=18.
	return size+13;
}

/**
 * Marker byte plus payload size, for example 5 for an Integer and 9 for a Double; any other Number
 * counts only the marker byte.
 */
public int getNumberSize(Number number){
	/* although not very nice to know about point at
	 * this level. Seperate method should probably handle
	 * any items not reduced to Number or String
	 * by numbers, primitive data types are meant
	 */
	int size=1;													// number type
	if(number instanceof Integer)
		return size+4;
	if(number instanceof Long)
		return size+8;
	if(number instanceof Double)
		return size+8;
	if(number instanceof Float)
		return size+4;
	if(number instanceof Short)
		return size+2;
	if(number instanceof Byte)
		return size+1;
	return size;
}

/**
 * Example: a double[3] counts 6 + 3*8 = 30 bytes.
 */
public long getArraySize(Object array){
												//[ + item marker + int (array Length)
	int size=1+1+4;
	if (array instanceof double[] ){
		size+=((double[])array).length*8;
	}else if(array instanceof int[]){
		size+=((int[])array).length*4;
	}else if(array instanceof float[]){
		size+=((float[])array).length*4;
	}else if(array instanceof short[]){
		size+=((short[])array).length*2;
	}else if(array instanceof long[]){
		size+=((long[])array).length*8;
	}else if(array instanceof byte[]){
		size+=((byte[])array).length;
	}else if(array instanceof String[]){
		 String[] strings=(String[])array;
		 // Each string counts 5 bytes plus its byte count. A null string counts only the 5.
		 size+=strings.length*5; //positive int record	
		 for(int i=0;i<strings.length;i++){
			 String s=strings[i];
			 if(s!=null)
				 size+=s.getBytes().length;
		 }
	}
	return size;
}

/**
 * Example: "abc" counts 1+4+3 = 8 bytes. The length is taken from getBytes(), the same conversion
 * addStringToBuffer writes.
 */
protected int getStringSize(String string){
	int size=1+4;			// int plus string marker 
	if(string!=null)
	  size+=string.getBytes().length;
	return size;	
}

/**
 * Integer, Double, Float, Short and Byte are matched in turn, and any other Number goes to the
 * last branch, which casts it to Long.
 */
protected boolean writeNumber(Number number) {
	if(number instanceof Integer)
		return writeInteger((Integer)number);
	if(number instanceof Double)
		return writeDouble((Double) number);
	if(number instanceof Float)
		return writeFloat((Float) number);
	if(number instanceof Short)
		return writeShort((Short) number);
	if(number instanceof Byte)
		return writeByte((Byte) number);
	if(number instanceof Number)
		return writeLong((Long) number);
	throw new UnsupportedOperationException("WriteNumber: don't know how to write a "+number.getClass());

}

protected boolean writeInteger(Integer data){
	int number=data.intValue();
	// Makes room for the marker and payload together so neither is split across a flush.
	if(!checkNeedsToWrite(5)) 
		return false;
	_buffer.put(INT_MARKER);
	_buffer.putInt(number);
	return true;
}

protected boolean writeDouble(Double data){
	double number=data.doubleValue();
	if(!checkNeedsToWrite(9))
		return false;
	_buffer.put(DOUBLE_MARKER);
	_buffer.putDouble(number);
	return true;
}

protected boolean writeLong(Long data){
	// should probably check type...all the write methods do..
	// this is just for the most printitive object in java so it
	// hopefully won't be needed.
	long number=data.longValue();
	if(!checkNeedsToWrite(9))
		return false;
	_buffer.put(LONG_MARKER);
	_buffer.putLong(number);
	return true;
}

protected boolean writeFloat(Float data){
	float number=data.floatValue();
	if(!checkNeedsToWrite(5))
		return false;
	_buffer.put(FLOAT_MARKER);
	_buffer.putFloat(number);
	return true;
}

protected boolean writeShort(Short data){
	short number=data.shortValue();
	if(!checkNeedsToWrite(3))
		return false;
	_buffer.put(SHORT_MARKER);
	_buffer.putShort(number);
	return true;
}
protected boolean writeByte(Byte data){
	byte number=data.byteValue();
	if(!checkNeedsToWrite(2))
		return false;
	_buffer.put(BYTE_MARKER);
	_buffer.put(number);
	return true;
}

protected boolean writeString(String object) {
	return addStringToBuffer(object);

}

/**
 * Writes the 5 byte list header: the 'L' marker and the item count as an int.
 */
protected void addListMarker(List data) {
	
	checkNeedsToWrite(5);
	_buffer.put(LIST_MARKER);
	_buffer.putInt(data.size());
}

/**
 * When the request does not fit in the rest of the buffer, buffered bytes are flushed first; the
 * result is that of the flush, or true when it fits.
 */
protected boolean checkNeedsToWrite(int amountNeeded){
	if((_buffer.position()+amountNeeded)>_buffer.capacity()){
		return writeBuffer(_buffer);
	}else{
		return true;
	}
}

/* When fewer than the needed bytes are left, the unread bytes are moved to the
 * front of the buffer and the rest is refilled from the input channel.
 */
protected boolean checkNeedsToRead(long needed){
	// Unread bytes are moved to the front and the rest of the buffer is refilled from
	// _inFileChannel. Returns false when the buffer then holds fewer bytes than needed, such as at
	// end of file, or on an IOException.
	if((_buffer.position()+needed)>_buffer.limit()){
		// Keeps the leftover unread bytes, such as the first half of a long, so they join the
		// bytes read next.
		byte[] bytes=new byte[_buffer.remaining()];
		_buffer.get(bytes);
		_buffer.clear();
		_buffer.put(bytes);
		try{
			if(_debug) System.out.println("checkNeedsToRead:in file channel position="+_inFileChannel.position());
			int read=_inFileChannel.read(_buffer);
			// A refill that reads nothing, or leaves fewer than needed bytes, reports failure.
			if (read<1 || _buffer.position()<needed){
				System.out.println("checkNeedsToRead:"+needed+" bytes needed, "+_buffer.position()+" read.");
				return false;
			}
			if(_debug) System.out.println("checkNeedsToRead:read "+read);
		}catch (IOException e){
			System.out.println("checkNeedsToRead("+needed+"):IOException "+e);
			return false;
		}		
		// Turns the refilled buffer back into read mode, from the kept bytes through the newly
		// read ones.
		_buffer.flip();
	}
	return true;
	
	
}

/**
 * Dispatches on the runtime array type; any other array type writes nothing and returns false.
 */
protected boolean writeArray(Object object){
	if (object instanceof double[] ){
		return writeArray((double[])object);
	}
	if(object instanceof int[]){
		return writeArray((int[])object);
	}
	if(object instanceof float[]){
		return writeArray((float[])object);
	}
	if(object instanceof short[]){
		return writeArray((short[])object);		
	}
	if(object instanceof long[]){
		return writeArray((long[])object);
	}
	if(object instanceof String[]){
		return writeArray((String[])object);
	}
	if(object instanceof byte[]){
		return writeByteArray((byte[])object);
	}
	return false;
}

private boolean writeByteArray(byte[] array){
	// Six bytes: '[' marker, element marker and the int length.
	if(!checkNeedsToWrite(6))
		return false;
	_buffer.put(ARRAY_MARKER);
	_buffer.put(BYTE_MARKER);
	_buffer.putInt(array.length);
	for(int i=0;i<array.length;i++){
		if(!checkNeedsToWrite(1))
			return false;
		_buffer.put(array[i]);
	}
	// Each array flushes the buffer when it finishes.
	return writeBuffer(_buffer);
}

protected boolean writeArray(double[] array){
	if(!checkNeedsToWrite(6))
		return false;
	_buffer.put(ARRAY_MARKER);
	_buffer.put(DOUBLE_MARKER);
	_buffer.putInt(array.length);

	for(int i=0;i<array.length;i++){
		if(!checkNeedsToWrite(8))
			return false;
		_buffer.putDouble(array[i]);
	}
	return writeBuffer(_buffer);
}
protected boolean writeArray(int[] array){
	if(!checkNeedsToWrite(6))
		return false;
	_buffer.put(ARRAY_MARKER);
	_buffer.put(INT_MARKER);
	_buffer.putInt(array.length);
	for(int i=0;i<array.length;i++){
		if(!checkNeedsToWrite(4))
			return false;
		_buffer.putInt(array[i]);
	}
	return writeBuffer(_buffer);
}
protected boolean writeArray(float[] array){
	if(!checkNeedsToWrite(6))
		return false;
	_buffer.put(ARRAY_MARKER);
	_buffer.put(FLOAT_MARKER);
	_buffer.putInt(array.length);
	for(int i=0;i<array.length;i++){
		if(!checkNeedsToWrite(4))
			return false;
		_buffer.putFloat(array[i]);
	}
	return writeBuffer(_buffer);
}
protected boolean writeArray(short[] array){
	if(!checkNeedsToWrite(6))
		return false;
	_buffer.put(ARRAY_MARKER);
	_buffer.put(SHORT_MARKER);
	_buffer.putInt(array.length);
	for(int i=0;i<array.length;i++){
		if(!checkNeedsToWrite(4))
			return false;
		_buffer.putShort(array[i]);
	}
	return writeBuffer(_buffer);		
}
protected boolean writeArray(long[] array){
	if(!checkNeedsToWrite(6))
		return false;
	_buffer.put(ARRAY_MARKER);
	_buffer.put(LONG_MARKER);
	_buffer.putInt(array.length);
	for(int i=0;i<array.length;i++){
		if(!checkNeedsToWrite(8))
			return false;
		_buffer.putLong(array[i]);
	}
	return writeBuffer(_buffer);		
}

/**
 * Each element is written like a plain string, with its own 'S' marker and length, which
 * readStringArray expects.
 */
protected boolean writeArray(String[] array){
	if(!checkNeedsToWrite(6))
		return false;
	_buffer.put(ARRAY_MARKER);
	_buffer.put(STRING_MARKER);
	_buffer.putInt(array.length);
	for(int i=0;i<array.length;i++){
		String string=array[i];
		int size=getStringLength(string);
		if(!checkNeedsToWrite(size))
			return false;
		addStringToBuffer(string);
	}
	return writeBuffer(_buffer);
}

protected boolean addStringToBuffer(String string) {
	
	if(!checkNeedsToWrite(5))
		return false;
	_buffer.put(STRING_MARKER);
	if(string==null){
		// A null string is stored as length -1 with no bytes; readString turns it back into null.
		_buffer.putInt(-1);
		return true;
	}
	// The byte count, not the character count, is stored, so readers get exactly this many bytes
	// back.
	byte bytes[]=string.getBytes();
	_buffer.putInt(bytes.length);
	if(!checkNeedsToWrite(bytes.length))
		return false;
	_buffer.put(bytes);
	return true;

}

protected int getStringLength(String string) {
	if(string==null)
		return 1+4;		// string marker plus int length...
	return string.length()+1+4;
}


	/**
	 * Success means one write call took all buffered bytes: with 100 bytes buffered, a write of
	 * 100 returns true and a shorter write false. The buffer is cleared either way after a write.
	 */
	protected boolean writeBuffer(ByteBuffer buffer){
		
		int written =buffer.position();
		if(written==0)
			return true;
		long amountWritten=0;
		try {
			buffer.flip();
			amountWritten = _outFileChannel.write(buffer);
		} catch (IOException e) {
			System.out.println("writeBuffer:IOException "+e);
			return false;
		}
		buffer.clear();
		return amountWritten==written;
	}
	


protected Byte readByte() {
	if(!checkNeedsToRead(1))
		return null;
	byte value=_buffer.get();
	return new Byte(value);
	
}
protected Integer readInt() {
	if(!checkNeedsToRead(4))
		return null;
	int value=_buffer.getInt();
	return new Integer(value);	
}
protected Long readLong() {
	if(!checkNeedsToRead(8))
		return null;
	long value=_buffer.getLong();
	return new Long(value);
}
protected Short readShort() {
	if(!checkNeedsToRead(2))
		return null;
	short value=_buffer.getShort();
	return new Short(value);	
}
protected Float readFloat() {
	if(!checkNeedsToRead(4))
		return null;
	float value=_buffer.getFloat();
	return new Float(value);
}
protected Double readDouble() {
	if(!checkNeedsToRead(8))
		return null;
	double value=_buffer.getDouble();
	return new Double(value);
}

/**
 * Reads the int length, then that many bytes as a String; -1, a negative length or a length longer
 * than the data left in the buffer and file gives null.
 */
protected String readString() {
	if(!checkNeedsToRead(4))
		return null;
	int size=_buffer.getInt();
	if(size==-1)
		return null;
	if(size<0 || size>availableBytes()){
		System.out.println("readString:invalid string length "+size);
		return null;
	}
	if(!checkNeedsToRead(size))
		return null;

	byte[] data=new byte[size];
	_buffer.get(data);
	return new String(data);
}


/**
 * Reads the element marker and int length written by the array writers; the '[' marker was already
 * taken by readList.
 */
protected Object readArray(){
	if(!checkNeedsToRead(5))
		return null;
	byte type=_buffer.get();
	int size=_buffer.getInt();
	// Rejects lengths that cannot fit in the data left, before allocating. Example: an int array
	// of length 1000 needs at least 4000 bytes. The long cast keeps the product from overflowing
	// an int.
	if(size<0 || (long)size*minElementBytes(type)>availableBytes()){
		System.out.println("readArray:invalid array size "+size);
		return null;
	}
	switch(type){
	case DOUBLE_MARKER:{
		return readDoubleArray(size);
	}
	case INT_MARKER:{
		return readIntArray(size);
	}
	case LONG_MARKER:{
		return readLongArray(size);
	}
	case SHORT_MARKER:{
		return readShortArray(size);
	}
	case FLOAT_MARKER:{
		return readFloatArray(size);
	}
	case BYTE_MARKER:{
		return readByteArray(size);
	}
	case STRING_MARKER:{
		return readStringArray(size);
	}
	}
	System.out.println("readArray:unknown array type "+type);
	return null;
}

/**
 * Smallest stored size of one element per type; a string element is at least its marker and
 * length. Unknown types give 0, so the size check passes and the switch in readArray logs them.
 */
private static long minElementBytes(byte type){
	switch(type){
	case DOUBLE_MARKER:
	case LONG_MARKER:
		return 8;
	case INT_MARKER:
	case FLOAT_MARKER:
		return 4;
	case SHORT_MARKER:
		return 2;
	case BYTE_MARKER:
		return 1;
	case STRING_MARKER:
		return 5;
	}
	return 0;
}

// bytes still unread, both in the buffer and in the rest of the input file
private long availableBytes(){
	// Unread bytes in the buffer plus everything after the channel position.
	long available=_buffer.remaining();
	try{
		// Math.max keeps a channel positioned past the end from taking away from the buffered
		// count.
		available+=Math.max(0,_inFileChannel.size()-_inFileChannel.position());
	}catch(IOException e){
		System.out.println("availableBytes:IOException "+e);
	}
	return available;
}
/**
 * Stops at the first failed read; the remaining elements keep their default of 0, and the same
 * holds for every typed array reader below.
 */
protected double[] readDoubleArray(int size) {
	double[] data=new double[size];
	for(int i=0;i<size;i++)
		if(!checkNeedsToRead(8))
			break;
		else
			data[i]=_buffer.getDouble();
	return data;
}

protected long[] readLongArray(int size) {
	long[] data=new long[size];
	for(int i=0;i<size;i++)
		if(!checkNeedsToRead(8))
			break;
		else
			data[i]=_buffer.getLong();
	return data;
}

protected byte[] readByteArray(int size) {
	byte[] data=new byte[size];
	for(int i=0;i<size;i++)
		if(!checkNeedsToRead(1))
			break;
		else
			data[i]=_buffer.get();
	return data;
}

protected int[] readIntArray(int size) {
	int[] data=new int[size];
	for(int i=0;i<size;i++)
		if(!checkNeedsToRead(4))
			break;
		else
			data[i]=_buffer.getInt();
	return data;
}
protected short[] readShortArray(int size) {
	short[] data=new short[size];
	for(int i=0;i<size;i++)
		if(!checkNeedsToRead(2))
			break;
		else
			data[i]=_buffer.getShort();
	return data;
}
protected float[] readFloatArray(int size) {
	float[] data=new float[size];
	for(int i=0;i<size;i++)
		if(!checkNeedsToRead(4))
			break;
		else
			data[i]=_buffer.getFloat();
	return data;
}

protected String[] readStringArray(int size) {
	String[] data=new String[size];
	for(int i=0;i<size;i++)
		if(!checkNeedsToRead(5))
			break;
		else{
			// Skips the per-element 'S' marker before readString takes the length; a null element
			// stays null in the array.
			_buffer.get();
			data[i]=readString();
		}
	return data;
}

}
