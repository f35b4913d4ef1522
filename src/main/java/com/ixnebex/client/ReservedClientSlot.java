package com.ixnebex.client;

/**
 * Empty placeholder class.
 */
public class ReservedClientSlot {
}
