/*
 * Hands callers one AMap location, serving the cached fix when its error code is 0 and otherwise
 * running a one-shot location client whose callback caches the result.
 */
package com.bf.shanmi.utils

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bf.shanmi.App

object LocationManger {
    private val isFetching = false
    var location:AMapLocation?=null
    fun fetch(listener: OnLocationListener?){
        if (location!=null&&location!!.errorCode==0){
           listener?.onLocation(location!!)
        }else{
            val client = AMapLocationClient(App.appInstance)
            // Every result is cached, failed ones included, and then the client is stopped and
            // destroyed, so each new request builds a fresh client.
            val clientListener = AMapLocationListener { aMapLocation -> listener?.onLocation(aMapLocation); location = aMapLocation; client.stopLocation(); client.onDestroy() }
            val option = AMapLocationClientOption()
            option.isNeedAddress = true
            option.isOnceLocation = true
            option.isOnceLocationLatest = true
            client.setLocationListener(clientListener)
            client.setLocationOption(option)
            client.startLocation()
        }
    }
    interface OnLocationListener{
        fun onLocation(location: AMapLocation)
    }
}
