package com.ixroza.wsw;

// A module that the module lists name (as a field type) and nothing uses.
public class ContextMenuHelper {}
