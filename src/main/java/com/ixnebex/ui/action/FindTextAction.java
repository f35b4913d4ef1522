package com.ixnebex.ui.action;

import com.ixnebex.swing.text.search.HtmlDocumentSearcher;
import com.ixnebex.swing.text.search.PlainDocumentSearcher;
import com.ixnebex.swing.text.search.StyledDocumentSearcher;
import com.ixnebex.swing.text.search.TextDocumentSearcher;

import hec.client.FindTextJDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLDocument;

/**
 * This class provides the Find feature to JTextComponent components. This can 
 * be used in many similar ways. You can add a JMenuItem using "find" key.
 * <p>
 * JMenuItem item = new JMenuItem("Find");
 * item.setActionCommand("find");
 * item.addActionListener(new FindTextAction(jtextcomponent));
 * <p>
 * Or you can bind to a key stroke
 * <p>
 * new FindTextAction(textcomp);
 * <p>
 * You can bind FindTextAction to a button
 * JButton findButton = new JButton(new FindTextAction(textcomp));
 *
 */
public class FindTextAction extends AbstractAction {
	private JTextComponent _textComp;
	/**
	 * Created on the first find and kept, so findAgain can reuse its settings.
	 */
	private hec.client.FindTextJDialog _findDialog;
	private JMenuItem _findAgainMenuItem;
	private AbstractAction _findAgainAction;
	private TextDocumentSearcher _searcher;

	/**
	 * Constructor.
	 * @param textComp the JTextComponent used with this search
	 */
	public FindTextAction(JTextComponent textComp) {
		_textComp = textComp;
		// Every branch of createSearcher assigns a new searcher, so the key bindings are always
		// installed.
		if (createSearcher()) {
			installKeyBindings();
		}
	}

	/**
	 * Install the key bindings.
	 */
	private void installKeyBindings() {
		_textComp.getActionMap().put("find", this);
		// Ctrl+F fires while the text component or one of its children has focus.
		_textComp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "find");
		// add "FindAgain" capability
		_findAgainAction = new AbstractAction("findAgain") {
			// find next only find if find dialog has been set up
			@Override
			public void actionPerformed (ActionEvent e) {
				findAgain();
			}
		};
		_textComp.getActionMap().put("findAgain", _findAgainAction);
		// F3 repeats the last search without showing the dialog.
		_textComp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "findAgain");
		
	}

	private boolean createSearcher() {
		// The searcher matches the document present at construction. A later setDocument does not
		// change it.
		Document doc = _textComp.getDocument();
		// HTMLDocument is also a StyledDocument, so it must be tested first or HTML would get the
		// styled searcher.
		if (doc instanceof HTMLDocument) {
			_searcher = new HtmlDocumentSearcher(_textComp);
		} else if (doc instanceof StyledDocument) {
			_searcher = new StyledDocumentSearcher(_textComp);
		} else {
			_searcher = new PlainDocumentSearcher(_textComp);
		}
		return _searcher != null;
	}

	@Override
			public void actionPerformed(ActionEvent e) {
		showFindDialog();
	}
	public void setFindAgainMenu(JMenuItem findAgainMenuItem) {
		_findAgainMenuItem = findAgainMenuItem;
	}
	private void showFindDialog() {
		if (_findDialog == null) {
			// The owning window is the one holding the text component. Any other window type gives
			// a dialog with no owner.
			Window win = SwingUtilities.windowForComponent(_textComp);
			if (win instanceof JDialog) {
				_findDialog = new hec.client.FindTextJDialog((JDialog)win, true);
			} else if (win instanceof JFrame) {
				_findDialog = new hec.client.FindTextJDialog((JFrame)win, true);
			} else {
				_findDialog = new hec.client.FindTextJDialog((JFrame)null, true);
			}
			// The find-again item is enabled only once the dialog exists, because findAgain needs
			// its settings.
			if (_findAgainMenuItem != null) {
				_findAgainMenuItem.setEnabled(true);
			}
			_findDialog.setMatchCase(true);
			_findDialog.setMatchCaseEnabled(true);
			_findDialog.setWrapAroundEnabled(true);
		}
		// The current selection prefills the search text; with no selection the previous text is
		// kept.
		String selText = _textComp.getSelectedText();
		if (selText != null) {
			_findDialog.setSearchText(selText);
		}
		_findDialog.setVisible(true);
		// user canceled
		if (_findDialog.isCanceled()) {
			return;
		}
		boolean caseSensitive = _findDialog.isMatchCase();
		// Direction 1 means forward; any other value searches backward.
		boolean forward = _findDialog.getSearchDirection() == 1;
		boolean wrapAround = _findDialog.isWrapAround();
		search(caseSensitive, forward, _findDialog.getSearchText(), wrapAround);
	}
	/**
	 * called to execute a search using the existing search parameters
	 */
	public void findAgain() {
		// only find again if find dialog exists to show settings
		if (_findDialog == null) {
			return;
		}
		search(_findDialog.isMatchCase(),
				_findDialog.getSearchDirection() == 1,
				_findDialog.getSearchText(),
				_findDialog.isWrapAround());
	}
	public void search(boolean caseSensitive, boolean forward, String searchString, boolean wrapAround) {
		// Does nothing when there is no searcher.
		if (_searcher != null) {
			_searcher.search(caseSensitive, forward, searchString, wrapAround);
		}
	}
}
