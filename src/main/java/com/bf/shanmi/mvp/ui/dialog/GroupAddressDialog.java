/*
 * Loads a province, city and area hierarchy from the bundled address.json asset and drives a
 * three-column NewOptionsPickerView with it. The constructor does all the work. It parses the JSON
 * with Gson into AddressBean objects and builds two sets of nested lists with the same shape, one
 * holding beans and one holding display names. It then builds the picker and hands it the name
 * lists. On confirm, the picker's three indices are mapped back into the bean lists and the chosen
 * beans go to the OnAddressSelect listener. On cancel, the string the picker supplies is forwarded
 * instead, and show and dismiss only delegate to the picker.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.bf.shanmi.app.utils.JsonDataUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GroupAddressDialog {
    /**
     * Province beans. options2Items and options3Items share the same outer index, so
     * options2Items.get(p) holds the cities of province p and options3Items.get(p).get(c) holds
     * the areas of city c in that province.
     */
    private ArrayList<AddressBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<AddressBean.CityListBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AddressBean.CityListBean.AreaListBean>>> options3Items = new ArrayList<>();

    /**
     * Name mirrors of the three bean lists with the same nesting. The picker shows these, so one
     * set of picker indices addresses both structures at once.
     */
    private ArrayList<String> options1ItemShow = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemShow = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemShow = new ArrayList<>();
    private NewOptionsPickerView pvOptions;
    /**
     * Last confirmed selection, overwritten on every confirm. selectorArea may be null.
     */
    private AddressBean selectorProvince;
    private AddressBean.CityListBean selectorCity;
    private AddressBean.CityListBean.AreaListBean selectorArea;

    public GroupAddressDialog(Context context, OnAddressSelect listener) {
        // The whole file is read as one string, and Gson turns it into a list of provinces whose
        // cityList and areaList fields fill the nested beans.
        String areaDatas = JsonDataUtil.getJson(context, "address.json");
        Gson gson = new Gson();
        ArrayList<AddressBean> areaBeans = gson.fromJson(areaDatas, new TypeToken<List<AddressBean>>() {
        }.getType());

        for (int i = 0; i < areaBeans.size(); i++) {//遍历省份
            options1Items.add(areaBeans.get(i));//省份
            // Concatenating with "" turns a null name into the text "null" rather than adding a
            // null entry.
            options1ItemShow.add("" + areaBeans.get(i).getName());
            ArrayList<AddressBean.CityListBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> city_AreaList_show = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<AddressBean.CityListBean.AreaListBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            ArrayList<ArrayList<String>> province_AreaList_show = new ArrayList<>();//该省的所有地区列表（第三极）
            // getCityList and getAreaList return an empty list when the field is null. A province
            // without cities therefore still gets empty level-two and level-three entries, and the
            // indices stay aligned.
            for (int c = 0; c < areaBeans.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                cityList.add(areaBeans.get(i).getCityList().get(c));//添加城市
                city_AreaList_show.add("" + areaBeans.get(i).getCityList().get(c).getName());//添加城市
                ArrayList<AddressBean.CityListBean.AreaListBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList<String> city_AreaList_strs = new ArrayList<>();//该城市的所有地区列表
                for (int d = 0; d < areaBeans.get(i).getCityList().get(c).getAreaList().size(); d++) {//遍历该城市的所有地区
                    city_AreaList.add(areaBeans.get(i).getCityList().get(c).getAreaList().get(d));//添加该城市所有地区数据
                    city_AreaList_strs.add("" + areaBeans.get(i).getCityList().get(c).getAreaList().get(d).getName());//添加该城市所有地区数据
                }
                province_AreaList.add(city_AreaList);//添加该城市所有地区数据
                province_AreaList_show.add(city_AreaList_strs);//添加该城市所有地区数据
            }
            // These lists are appended once per province, even when empty, which keeps every
            // level's outer index equal to the province index.
            options2Items.add(cityList);
            options2ItemShow.add(city_AreaList_show);
            options3Items.add(province_AreaList);
            options3ItemShow.add(province_AreaList_show);
        }
        pvOptions = new NewOptionsPickerView.Builder(context, new NewOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The wheel indices are resolved against the bean lists, not the name lists, so
                // the listener receives full beans including their codes.
                selectorProvince = options1Items.get(options1);
                selectorCity = options2Items.get(options1).get(options2);
                // The area is read only when options3 is a valid index for that city. For example,
                // a city whose areaList is empty has size 0, so selectorArea becomes null.
                if (options3Items.get(options1).get(options2).size() > 0 && options3Items.get(options1).get(options2).size() > options3) {
                    selectorArea = options3Items.get(options1).get(options2).get(options3);
                } else {
                    selectorArea = null;
                }
                // The listener is optional. Without it the selection is only stored in the fields
                // and logged.
                if (listener != null) {
                    listener.onDialogCallback(selectorProvince, selectorCity, selectorArea);
                }
                String tx = "options1: " + options1 + "\n"
                        + "options2: " + options2 + "\n"
                        + "options3: " + options3;
                Log.i("AddressDialog", tx);
            }

            @Override
            public void onClickCancel(String content) {
                if (listener != null) {
                    listener.onDialogCancel(content);
                }
            }
        }).setSelectOptions(0, 0)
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

        // Only names are handed to the picker. Its indices come back through onOptionsSelect and
        // are resolved against the bean lists above.
        pvOptions.setPicker(options1ItemShow, options2ItemShow, options3ItemShow);
    }

    public void show() {
        pvOptions.show();
    }

    public void dismiss() {
        pvOptions.dismiss();
    }

    /**
     * Data holder for one province as parsed from JSON, with its cities nested inside.
     */
    public class AddressBean {
        private String code;
        private String name;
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
            // Never returns null. A missing list yields a fresh empty list that is not stored, so
            // adding to it leaves the bean unchanged.
            return cityList == null ? new ArrayList<>() : cityList;
        }

        public void setCityList(List<CityListBean> cityList) {
            this.cityList = cityList;
        }

        public class CityListBean {
            private String code;
            private String name;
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
                // Same null handling as getCityList: a city with no areaList reports an empty
                // list.
                return areaList == null ? new ArrayList<>() : areaList;
            }

            public void setAreaList(List<AreaListBean> areaList) {
                this.areaList = areaList;
            }

            public class AreaListBean {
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

    /**
     * onDialogCallback receives the province, city and a possibly null area on confirm.
     * onDialogCancel receives the picker's cancel string.
     */
    public interface OnAddressSelect {
        void onDialogCallback(AddressBean province, AddressBean.CityListBean city, AddressBean.CityListBean.AreaListBean area);

        void onDialogCancel(String content);
    }
}
