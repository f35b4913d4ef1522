/*
 * Wraps another StyledDocument and forwards every call, adding a trim of the oldest text after
 * each insert. Listeners, styles, elements and positions all belong to the wrapped document, so
 * they see its offsets after the trim, and the trim reaches listeners as an ordinary remove event
 * that follows the insert event.
 */
package com.ixnebex.editors;

import java.awt.Color;
import java.awt.Font;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyledDocument;

/**
 * A styled document that holds at most a given number of characters: past that, inserts drop the
 * oldest text from its start. Everything else is the wrapped document's.
 */
public class BoundedStyledDocument implements StyledDocument
{
	private final StyledDocument delegate;
	/**
	 * The bound applies only after inserts; for a non-negative value, getLength() never exceeds it
	 * once insertString returns.
	 */
	private final int maxLength;

	public BoundedStyledDocument(StyledDocument delegate, int maxLength)
	{
		this.delegate = delegate;
		this.maxLength = maxLength;
	}

	@Override
	public void insertString(int offset, String text, AttributeSet a) throws BadLocationException
	{
		// Inserting first and then trimming can cut into the new text itself. With maxLength 10,
		// inserting 15 characters into an empty document removes the first 5, keeping the last 10.
		// With length 95 and maxLength 100, inserting 10 removes the first 5.
		delegate.insertString(offset, text, a);
		int over = delegate.getLength() - maxLength;
		if (over > 0)
			delegate.remove(0, over);
	}

	@Override
	public Style addStyle(String nm, Style parent)
	{
		return delegate.addStyle(nm, parent);
	}

	@Override
	public void removeStyle(String nm)
	{
		delegate.removeStyle(nm);
	}

	@Override
	public Style getStyle(String nm)
	{
		return delegate.getStyle(nm);
	}

	@Override
	public void setCharacterAttributes(int offset, int length, AttributeSet s, boolean replace)
	{
		delegate.setCharacterAttributes(offset, length, s, replace);
	}

	@Override
	public void setParagraphAttributes(int offset, int length, AttributeSet s, boolean replace)
	{
		delegate.setParagraphAttributes(offset, length, s, replace);
	}

	@Override
	public void setLogicalStyle(int pos, Style s)
	{
		delegate.setLogicalStyle(pos, s);
	}

	@Override
	public Style getLogicalStyle(int p)
	{
		return delegate.getLogicalStyle(p);
	}

	@Override
	public Element getParagraphElement(int pos)
	{
		return delegate.getParagraphElement(pos);
	}

	@Override
	public Element getCharacterElement(int pos)
	{
		return delegate.getCharacterElement(pos);
	}

	@Override
	public Color getForeground(AttributeSet attr)
	{
		return delegate.getForeground(attr);
	}

	@Override
	public Color getBackground(AttributeSet attr)
	{
		return delegate.getBackground(attr);
	}

	@Override
	public Font getFont(AttributeSet attr)
	{
		return delegate.getFont(attr);
	}

	@Override
	public int getLength()
	{
		return delegate.getLength();
	}

	@Override
	public void addDocumentListener(DocumentListener listener)
	{
		// The listener is registered on the wrapped document, so it receives both the insert and
		// the trim as separate events.
		delegate.addDocumentListener(listener);
	}

	@Override
	public void removeDocumentListener(DocumentListener listener)
	{
		delegate.removeDocumentListener(listener);
	}

	@Override
	public void addUndoableEditListener(UndoableEditListener listener)
	{
		delegate.addUndoableEditListener(listener);
	}

	@Override
	public void removeUndoableEditListener(UndoableEditListener listener)
	{
		delegate.removeUndoableEditListener(listener);
	}

	@Override
	public Object getProperty(Object key)
	{
		return delegate.getProperty(key);
	}

	@Override
	public void putProperty(Object key, Object value)
	{
		delegate.putProperty(key, value);
	}

	@Override
	public void remove(int offs, int len) throws BadLocationException
	{
		// Removal is forwarded without a bound check, since it can only shorten the text.
		delegate.remove(offs, len);
	}

	@Override
	public String getText(int offset, int length) throws BadLocationException
	{
		return delegate.getText(offset, length);
	}

	@Override
	public void getText(int offset, int length, Segment txt) throws BadLocationException
	{
		delegate.getText(offset, length, txt);
	}

	@Override
	public Position getStartPosition()
	{
		return delegate.getStartPosition();
	}

	@Override
	public Position getEndPosition()
	{
		return delegate.getEndPosition();
	}

	@Override
	public Position createPosition(int offs) throws BadLocationException
	{
		// The position is created in the wrapped document, so it moves left when the start is
		// trimmed away.
		return delegate.createPosition(offs);
	}

	@Override
	public Element[] getRootElements()
	{
		// These elements are the wrapped document's, and the offsets they report already reflect
		// any trimming.
		return delegate.getRootElements();
	}

	@Override
	public Element getDefaultRootElement()
	{
		return delegate.getDefaultRootElement();
	}

	@Override
	public void render(Runnable r)
	{
		delegate.render(r);
	}
}
