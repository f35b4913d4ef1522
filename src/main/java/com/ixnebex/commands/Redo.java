package com.ixnebex.commands;

/**
 * Marks the command that does again the last command undone.
 */
public interface Redo
{
}
