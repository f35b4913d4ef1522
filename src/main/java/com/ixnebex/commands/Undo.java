package com.ixnebex.commands;

/**
 * Marks the command that undoes the last command done.
 */
public interface Undo
{
}
