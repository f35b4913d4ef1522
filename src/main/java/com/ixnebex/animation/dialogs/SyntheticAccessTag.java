package com.ixnebex.animation.dialogs;

/**
 * Marker type passed as an extra constructor argument so that the label
 * renderers' private constructors can be reached from other classes.
 */
class SyntheticAccessTag {
}
