package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * An empty Serializable class with no fields, only its serialVersionUID.
 */
public class Search implements Serializable {
	private static final long serialVersionUID = 1L;
}
