/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.bf.shanmi.mvp.model.entity;

public class AttentionBean {
}
