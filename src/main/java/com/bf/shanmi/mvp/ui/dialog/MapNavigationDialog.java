/*
 * Offers a bottom sheet with two map-app navigation buttons and a cancel button, and passes the
 * stored start and destination to MapNavigationUtils. setFromMap and setToMap only store
 * coordinates. The click handlers read the fields when pressed, so the setters may be called any
 * time before the user taps. A button opens navigation and closes the sheet only if its app is
 * reported installed; otherwise a long toast asks for the install and the sheet stays open.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.MapNavigationUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.view.widget_new.DialogView;

/**
 * 类描述: 地图导航选择弹窗
 */
public class MapNavigationDialog {
    private TextView dialog_ali;
    private TextView dialog_baidu;
    private TextView dialog_cancel;

    private DialogView dialogView;

    /**
     * The start defaults to 0,0 with the fixed name until setFromMap replaces all three.
     */
    private double slat = 0;
    private double slon = 0;
    private String sname = "我的位置";

    /**
     * Zero and null until setToMap is called; the handlers pass them on unchanged.
     */
    private double dlat, dlon;
    private String dname;

    public MapNavigationDialog(Context context) {


        dialogView = new DialogView(context, R.layout.new_dialog_map, Gravity.BOTTOM, R.style.dialogWindowAnim) {

            @Override
            public void convert(View view) {

                dialog_ali = view.findViewById(R.id.dialog_ali);
                dialog_baidu = view.findViewById(R.id.dialog_baidu);
                dialog_cancel = view.findViewById(R.id.dialog_cancel);

                dialog_ali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The installed check runs again on every tap, so an app installed while
                        // the sheet is open is picked up.
                        if (MapNavigationUtils.isGdMapInstalled()) {
                            MapNavigationUtils.openGaoDeNavi(context, slat, slon, sname, dlat, dlon, dname);
                            dismiss();
                        } else {
                            ToastUtils.showLong(context, "请安装高德地图");
                        }
                    }
                });

                dialog_baidu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MapNavigationUtils.isBaiduMapInstalled()) {
                            MapNavigationUtils.openBaiDuNavi(context, slat, slon, sname, dlat, dlon, dname);
                            dismiss();
                        } else {
                            ToastUtils.showLong(context, "请安装百度地图");
                        }
                    }
                });

                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });


            }
        };
    }

    /**
     * 起始位置
     *
     * @param startLat  纬度
     * @param startLng  经度
     * @param startName 位置名称
     */
    public void setFromMap(double startLat, double startLng, String startName) {
        slat = startLat;
        slon = startLng;
        sname = startName;
    }

    /**
     * 目的位置
     *
     * @param endLat  纬度
     * @param endLng  经度
     * @param endName 位置名称
     */
    public void setToMap(double endLat, double endLng, String endName) {
        dlat = endLat;
        dlon = endLng;
        dname = endName;
    }

    public void show() {
        dialogView.show();
    }

    public void dismiss() {
        // Guarded so that dismissing a sheet that is not showing does nothing.
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }


}
