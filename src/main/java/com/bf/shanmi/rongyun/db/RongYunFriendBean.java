/*
 * Serializable class with no fields or methods; its instances carry no data.
 */
package com.bf.shanmi.rongyun.db;

import java.io.Serializable;

public class RongYunFriendBean implements Serializable {
}
