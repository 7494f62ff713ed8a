/*
 * Empty Serializable class with no fields or methods, carrying no data.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class CustomServiceLastMsgBean implements Serializable {
}
