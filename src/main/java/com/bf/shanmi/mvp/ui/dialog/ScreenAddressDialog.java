/*
 * Builds a three-level province/city/district picker from the bundled address.json and reports the
 * chosen beans or a cancel to an OnAddressSelect listener. The constructor parses the JSON with
 * Gson into AddressBean trees and inserts a placeholder first entry into every city list and every
 * district list. It then copies each level into two parallel lists: one of beans, used to map
 * picked indexes back to objects, and one of name strings handed to NewOptionsPickerView. While
 * copying, it finds the indexes that match the province, city and district names passed in, so the
 * picker opens on that place. show and dismiss only forward to the picker.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bf.shanmi.app.utils.JsonDataUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ScreenAddressDialog {

    /**
     * Beans for each level, indexed the same way as the picker: options2Items.get(p) holds the
     * cities of province p, and options3Items.get(p).get(c) holds the districts of city c in that
     * province.
     */
    private ArrayList<AddressBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<AddressBean.CityListBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AddressBean.CityListBean.AreaListBean>>> options3Items = new ArrayList<>();
    //本地展示数据
    private ArrayList<String> options1ItemShow = new ArrayList<>();
    /**
     * Name strings in the same shape as the bean lists; a missing name becomes the text "null"
     * through the + "" concatenation.
     */
    private ArrayList<ArrayList<String>> options2ItemShow = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemShow = new ArrayList<>();

    private NewOptionsPickerView pvOptions;

    private AddressBean selectorProvince;//当前选择的省（市）
    private AddressBean.CityListBean selectorCity;//当前选择的市
    private AddressBean.CityListBean.AreaListBean selectorArea;//当前选择的区

    public ScreenAddressDialog(Context context, final OnAddressSelect listener, String province, String city, String district) {

        // Initial picker indexes; each stays 0 when a passed name is not found, so the picker then
        // opens on the first entry of that level.
        int option1 = 0;
        int option2 = 0;
        int option3 = 0;
        //解析数据 用Gson 转成实体
        String data = JsonDataUtil.getJson(context, "address.json");
        Gson gson = new Gson();
        // Gson builds the nested beans through their no-argument constructors, so an object
        // without a list key keeps its empty list and the insertions below still work.
        ArrayList<AddressBean> arrayList = gson.fromJson(data, new TypeToken<List<AddressBean>>() {
        }.getType());


        for (int i = 0; i < arrayList.size(); i++) {//遍历省份
            options1Items.add(arrayList.get(i));//添加省份
            options1ItemShow.add(arrayList.get(i).getName() + "");//添加数据到省份本地展示

            ArrayList<AddressBean.CityListBean> s_options2Items = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> s_options2ItemShow = new ArrayList<>();//该省的城市列表（第二级）展示用
            ArrayList<ArrayList<AddressBean.CityListBean.AreaListBean>> s_options3Items = new ArrayList<>();//该省的所有地区列表（第三级）
            ArrayList<ArrayList<String>> s_options3ItemShow = new ArrayList<>();//该省的所有地区列表（第三级）展示用

            // The placeholder is inserted into the parsed list itself, so the beans handed to the
            // listener include it; it has a name but no code.
            AddressBean.CityListBean mCityListBean = new AddressBean.CityListBean();
            mCityListBean.setName("全省");
            arrayList.get(i).getCityList().add(0, mCityListBean);

            // Province positions are not shifted by the insertions, so this index maps straight
            // onto the picker's first column; if several provinces match, the last one wins.
            if (TextUtils.equals(arrayList.get(i).getName(), province)) {
                option1 = i;
            }

            for (int c = 0; c < arrayList.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                s_options2Items.add(arrayList.get(i).getCityList().get(c));
                s_options2ItemShow.add(arrayList.get(i).getCityList().get(c).getName() + "");

                ArrayList<AddressBean.CityListBean.AreaListBean> s_options3Items1 = new ArrayList<>();
                ArrayList<String> s_options3Items1Show = new ArrayList<>();

                // Every city, the inserted placeholder included, gets a placeholder district at
                // index 0, so no district list is empty. For example, a city whose JSON lists
                // districts X and Y ends up with three entries, and Y matches at option3 = 2.
                AddressBean.CityListBean.AreaListBean mAreaListBean = new AddressBean.CityListBean.AreaListBean();
                mAreaListBean.setName("全市");
                arrayList.get(i).getCityList().get(c).getAreaList().add(0, mAreaListBean);

                if (arrayList.get(i).getCityList().get(c) != null) {
                    // City matching also requires the province name, so a city name shared by two
                    // provinces only counts inside the requested one. Because the check runs after
                    // the insertion, the second city in the JSON is matched at index 2, which is
                    // the index the picker uses.
                    if (TextUtils.equals(arrayList.get(i).getName(), province)
                            && TextUtils.equals(arrayList.get(i).getCityList().get(c).getName(), city)) {
                        option2 = c;
                    }
                }
                for (int d = 0; d < arrayList.get(i).getCityList().get(c).getAreaList().size(); d++) {//该城市对应地区所有数据
                    s_options3Items1.add(arrayList.get(i).getCityList().get(c).getAreaList().get(d));
                    s_options3Items1Show.add(arrayList.get(i).getCityList().get(c).getAreaList().get(d).getName() + "");

                    if (arrayList.get(i).getCityList().get(c).getAreaList().get(d) != null) {
                        if (TextUtils.equals(arrayList.get(i).getName(), province)
                                && TextUtils.equals(arrayList.get(i).getCityList().get(c).getName(), city)
                                && TextUtils.equals(arrayList.get(i).getCityList().get(c).getAreaList().get(d).getName(), district)) {
                            option3 = d;
                        }
                    }

                }
                // Per-city district lists are added in city order, so their positions match
                // s_options2Items.
                s_options3Items.add(s_options3Items1);
                s_options3ItemShow.add(s_options3Items1Show);
            }
            options2Items.add(s_options2Items);
            options2ItemShow.add(s_options2ItemShow);

            options3Items.add(s_options3Items);
            options3ItemShow.add(s_options3ItemShow);
        }

        // The select callback maps the three picker positions back to beans through the parallel
        // bean lists.
        pvOptions = new NewOptionsPickerView.Builder(context, new NewOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectorProvince = options1Items.get(options1);
                selectorCity = options2Items.get(options1).get(options2);

                // The district bean is read only when options3 falls inside its list; otherwise
                // the listener gets a null district.
                if (options3Items.get(options1).get(options2).size() > 0
                        && options3Items.get(options1).get(options2).size() > options3)
                    selectorArea = options3Items.get(options1).get(options2).get(options3);
                else selectorArea = null;

                if (listener != null) {
                    listener.onDialogCallback(selectorProvince, selectorCity, selectorArea);
                }
                Log.i("AddressDialog", "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3);
            }

            @Override
            public void onClickCancel(String s) {
                // Cancel is forwarded with the picker's string; the cancel button's label is set
                // with setCancelText below.
                if (listener != null) {
                    listener.onDialogCancel(s);
                }
            }
        })
                .setSelectOptions(option1, option2, option3)
                .setTitleSize(16)
                .setSubCalSize(14)
                .setContentTextSize(16)

                .setTitleText("请选省市区")
                .setCancelText("全国")
                .setSubmitText("确认")
                .setTitleColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#FF9F00"))
                .setSubmitColor(Color.parseColor("#333333"))

                .setTextColorCenter(Color.parseColor("#FF9F00"))
                .setDividerColor(Color.LTGRAY)
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setOutSideCancelable(true)
                .setLinkage(true)
                .build();
        // Only the name lists go to the picker, so picked positions have to be mapped back to
        // beans through the bean lists in the callback.
        pvOptions.setPicker(options1ItemShow, options2ItemShow, options3ItemShow);//三级选择器
    }

    /**
     * Shows the picker that the constructor built and configured.
     */
    public void show() {
        pvOptions.show();
    }

    public void dismiss() {
        pvOptions.dismiss();
    }


    public interface OnAddressSelect {
        void onDialogCallback(ScreenAddressDialog.AddressBean Province, AddressBean.CityListBean City, AddressBean.CityListBean.AreaListBean District);

        void onDialogCancel(String s);
    }

    /**
     * Gson target for one province: its code, its name and its cities; the nested classes repeat
     * this shape for cities and districts.
     */
    public static class AddressBean {

        private String code;
        private String name;
        /**
         * Starts as an empty list, so getCityList is non-null for objects parsed without this key.
         */
        private List<CityListBean> cityList = new ArrayList<>();

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityListBean> cityList) {
            this.cityList = cityList;
        }

        public static class CityListBean {

            private String code;
            private String name;
            /**
             * Starts as an empty list, so the district placeholder can be inserted even when the
             * JSON gives a city no districts.
             */
            private List<AreaListBean> areaList = new ArrayList<>();

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<AreaListBean> getAreaList() {
                return areaList;
            }

            public void setAreaList(List<AreaListBean> areaList) {
                this.areaList = areaList;
            }

            public static class AreaListBean {

                private String code;
                private String name;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
