/*
 * Runnable that adds a red message to the owning console's message tab, saying an error was found
 * in console output, followed by the text. It does nothing when that tab is null.
 */
package com.ixnebex.client;

import com.ixnebex.message.Message;

import java.awt.Color;

class ConsoleErrorTask implements Runnable {

    final String message;
    final ConsolePrintStream owner;

    ConsoleErrorTask(ConsolePrintStream owner, String message) {
        this.owner = owner;
        this.message = message;
    }


    public void run() {
        if (Console.getMessageTab(owner.console) != null) {
            Message msg = new Message("Error found in console output " + message, Color.RED);
            Console.getMessageTab(owner.console).addMessage(msg);
        }
    }
}
