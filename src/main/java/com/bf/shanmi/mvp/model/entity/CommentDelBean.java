/*
 * Declares no fields and only marks itself Serializable, so an instance carries no data.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class CommentDelBean implements Serializable {
}
