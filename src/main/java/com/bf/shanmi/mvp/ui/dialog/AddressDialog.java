/*
 * Builds a two-level province and city picker from the address.json data and reports the chosen
 * pair through OnAddressSelect. The constructor parses the JSON into AddressBean objects and fills
 * two index-aligned pairs of lists. The bean lists answer a selection, and the string lists are
 * what the wheels display. The OptionsPickerView is built and given its lists once in the
 * constructor, so show and dismiss only toggle it. Area data is parsed with the beans but is not
 * passed to the picker.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.bf.shanmi.app.utils.JsonDataUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择器
 */
public class AddressDialog {

    /**
     * Province beans, kept in JSON order and aligned with options1ItemShow.
     */
    private ArrayList<AddressBean> options1Items = new ArrayList<>();
    /**
     * Entry i holds the city beans of province i and matches options2ItemShow entry by entry.
     */
    private ArrayList<ArrayList<AddressBean.CityListBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AddressBean.CityListBean.AreaListBean>>> options3Items = new ArrayList<>();

    private OptionsPickerView pvOptions;

    /**
     * The most recently confirmed province and city; both are null until the first confirm.
     */
    private AddressBean selectorProvince;
    private AddressBean.CityListBean selectorCity;

    private ArrayList<String> options1ItemShow = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemShow = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemShow = new ArrayList<>();

    public AddressDialog(Context context, OnAddressSelect onAddressSelect) {
        String address = JsonDataUtil.getJson(context, "address.json");
        // Gson fills the whole AddressBean tree, including nested cities and areas, from the JSON
        // array.
        ArrayList<AddressBean> jsonBean = new Gson().fromJson(address, new TypeToken<List<AddressBean>>() {
        }.getType());
        //遍历省
        for (int i = 0; i < jsonBean.size(); i++) {
            //向Item添加省信息
            options1Items.add(jsonBean.get(i));
            // Appending an empty string turns a null name into the text "null" rather than a null
            // entry.
            options1ItemShow.add(jsonBean.get(i).getName() + "");

            // A fresh pair of lists is made for each province, so each province's cities stay in
            // their own entry.
            ArrayList<AddressBean.CityListBean> cityList = new ArrayList<>();
            ArrayList<String> cityListShow = new ArrayList<>();

            //遍历城市
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                // The city bean and its display name are added at the same index, which keeps the
                // two lists aligned.
                cityList.add(jsonBean.get(i).getCityList().get(c));
                cityListShow.add(jsonBean.get(i).getCityList().get(c).getName() + "");
            }
            //向Item添加城市信息
            options2Items.add(cityList);
            options2ItemShow.add(cityListShow);
        }
        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectorProvince = options1Items.get(options1);
                // Example: options1 = 2 and option2 = 0 select the third province and its first
                // city. options3 is ignored because only two wheels are set.
                selectorCity = options2Items.get(options1).get(option2);
                if (onAddressSelect != null) {
                    onAddressSelect.onDialogCallback(selectorProvince, selectorCity);
                }
                // Logs the raw wheel indices, including the unused third one, after the callback
                // has run.
                Log.i("AddressDialog", "options1: " + options1 + "\noptions2: " + option2 + "\noptions3: " + options3);
            }
        })
                .setSelectOptions(0, 0)
                .setTitleSize(16)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .setTitleText("请选择城市") //标题
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleColor(Color.parseColor("#333333")) //标题字符颜色
                .setCancelColor(Color.parseColor("#898989")) //取消按钮字体颜色
                .setSubmitColor(Color.parseColor("#FF9F00")) //确定按钮字体颜色
                .setTextColorCenter(Color.parseColor("#FF9F00")) //设置滚轮文字的选中颜色
                .setDividerColor(Color.LTGRAY) //设置分割线的颜色
                .setBgColor(Color.parseColor("#ffffff"))
                .setOutSideCancelable(false) //点击外部不消失
                .setLinkage(true)  //设置二级联动
                .build();
        // Two lists give two wheels. With linkage on, the city wheel shows options2ItemShow entry
        // i for the selected province i.
        pvOptions.setPicker(options1ItemShow, options2ItemShow);//二级选择器
    }

    public void show() {
        pvOptions.show();
    }

    public void dismiss() {
        pvOptions.dismiss();
    }

    public interface OnAddressSelect {
        void onDialogCallback(AddressBean selectorProvince, AddressBean.CityListBean selectorCity);
    }

    /**
     * Gson target for one province: its code, its name and its list of cities.
     */
    public class AddressBean {

        private String code;
        private String name;
        private List<CityListBean> cityList;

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
            // Returns an empty list instead of null, so the constructor's city loop adds no cities
            // for a province that has none.
            return cityList == null ? new ArrayList<>() : cityList;
        }

        public void setCityList(List<CityListBean> cityList) {
            this.cityList = cityList;
        }

        /**
         * Starts with an empty city list so a newly built bean never holds a null list.
         */
        public AddressBean() {
            this.cityList = new ArrayList<>();
        }

        public class CityListBean {

            private String code;
            private String name;
            private List<AreaListBean> areaList;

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

            /**
             * Starts each city with an empty area list.
             */
            public CityListBean() {
                this.areaList = new ArrayList<>();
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
}
