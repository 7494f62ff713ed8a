/*
 * Turns a video type code into its display label: 2 gives 米赏, and any other value, including null,
 * gives 闪拍.
 */
package com.bf.shanmi.tools

object ShanmiTools{
    fun getVideoType(type:Int?):String{
        when(type){
            2->return "米赏"
            else->return "闪拍"
        }
    }
}
