package com.ixnebex.map;

/**
 * Marks a manager glyph whose class lets several managers of one class share a map window.
 */
public interface NonExclusiveManagerGlyph
{
}
