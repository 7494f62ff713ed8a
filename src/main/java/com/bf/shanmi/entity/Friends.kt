/*
 * Pairs two nullable User values, user and user1, in one data class whose fields can be
 * reassigned.
 */
package com.bf.shanmi.entity

data class Friends(var user: User?, var user1: User?)
