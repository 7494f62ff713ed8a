/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class SearchVideoTitleBean implements Serializable {
}
