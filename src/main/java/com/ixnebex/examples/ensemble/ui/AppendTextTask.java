/*
 * Runnable that appends one captured chunk of text to the owning stream's text area when the event
 * thread runs it.
 */
package com.ixnebex.examples.ensemble.ui;

class AppendTextTask implements Runnable {
    final String text;
    final TextAreaOutputStream owner;

    AppendTextTask(TextAreaOutputStream owner, String text){

        this.owner = owner;
        this.text = text;
    }

    @Override
        public void run() {
        TextAreaOutputStream.getTextArea(owner).append(text);
    }
}
