/*
 * Splash screen that checks the two location permissions, then starts a location fetch and opens
 * the main screen after a fixed delay. initBundleData creates the presenter and runs the
 * permission check. Every path, whether no permissions are missing, the result callback arrives or
 * the platform is below Android 6.0, ends in gotoMain. A successful location fix stores the city
 * name on the App instance. The loginSuccess flag is only set through the view interface.
 */
package com.bf.shanmi.mvp.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import com.amap.api.location.AMapLocation
import com.bf.frame.base.BaseActivity
import com.bf.shanmi.App
import com.bf.shanmi.R
import com.bf.shanmi.mvp.activity.main.MainActivity
import com.bf.shanmi.mvp.iview.IStartView
import com.bf.shanmi.mvp.presenter.frame.StartPresenter
import com.bf.shanmi.utils.LocationManger
import kotlin.properties.Delegates

class StartActivity : BaseActivity(), IStartView {

    var presenter: StartPresenter by Delegates.notNull()
    var loginSuccess = false
    override fun initView() {
    }

    override fun initBundleData() {
        presenter = StartPresenter(this, this)

        requestPermission()
    }



    private fun gotoMain() {

        LocationManger.fetch(object : LocationManger.OnLocationListener{
            override fun onLocation(location: AMapLocation) {
                //定位成功
                if (location.errorCode == 0) {
                    // Only error code 0 counts as a fix; every 市 character is removed, so 北京市
                    // becomes 北京.
                    App.appInstance.city = location.city.replace("市", "")

                }
            }

        })

        // The wait runs on a background thread so the UI thread is not blocked, and navigation
        // goes back to it through runOnUiThread. The location callback is not awaited, so the city
        // may still be unset when MainActivity opens.
        Thread {
            Thread.sleep(3000)
            runOnUiThread { goActivity(MainActivity::class.java);finish() }
        }.start()
    }

    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var permission = ArrayList<String>()
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permission.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }

            // The dialog appears only if at least one permission is missing, and its answer
            // arrives in onRequestPermissionsResult under request code 100.
            if (permission.size != 0) {
                ActivityCompat.requestPermissions(this, permission.toTypedArray(), 100)
            } else {
                gotoMain()
            }
        } else {
            gotoMain()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Both branches call gotoMain, so a denial never stops startup; the request code is not
        // checked.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            gotoMain()
        } else {
            gotoMain()
        }
    }

    override fun initLoadData() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_start
    }

    override fun loginSuccess() {
        loginSuccess = true
    }

    override fun loginError() {
    }
}
