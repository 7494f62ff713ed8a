/*
 * An empty Serializable type that declares no fields or methods of its own.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class SearchPrettynumBean implements Serializable {
}
