/*
 * Serializable outer class whose only member is an empty nested CommentsBean class.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class CommentItem implements Serializable {
    public static class CommentsBean implements Serializable {
    }
}
