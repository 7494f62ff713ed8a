/*
 * Holds a user number and its state, both nullable strings.
 */
package com.bf.shanmi.entity

data class Accounts(
   var userNum:String?,
   var userNumState:String?)
