/*
 * Shows a screen where the user picks either the whole-country entry or one row of a
 * letter-grouped city list, and returns that choice as the activity result. initData first fills
 * cityList from the address.json asset through loadCities, then builds the list adapter over that
 * same list. Row binding, the letter headers and click lookups therefore all index one sorted
 * list. Every pick goes through selectCity, which sets RESULT_OK with the name under the cityName
 * extra and closes the screen.
 */
package com.bf.shanmi.view.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.JsonDataUtil;
import com.bf.shanmi.app.utils.PinyinUtils;
import com.bf.shanmi.mvp.ui.dialog.AddressDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

/**
 * 选择城市：全国 + 按拼音首字母分组的城市列表（address.json）。
 * 选中后以 "cityName" 返回给调用方（startActivityForResult），"全国"表示不限城市。
 */
public class MeituanSelectCityActivity extends BaseActivity {
    private EasyTitleBar titleBar;
    private TextView tv_all_country;
    private RecyclerView rv_city;

    private List<CityItem> cityList = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_meituan_select_city;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        tv_all_country = findViewById(R.id.tv_all_country);
        rv_city = findViewById(R.id.rv_city);
        titleBar.setTitle("选择城市");
        tv_all_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCity("全国");
            }
        });

        // This must run before the adapter is built, because the adapter and its click listener
        // read cityList directly and nothing here notifies the adapter of later changes.
        loadCities();
        BaseQuickAdapter<CityItem, BaseViewHolder> adapter = new BaseQuickAdapter<CityItem, BaseViewHolder>(R.layout.item_select_city, cityList) {
            @Override
            protected void convert(BaseViewHolder helper, CityItem item) {
                // This is the data index of the row: the adapter position minus any header rows,
                // so it matches an index into cityList.
                int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                // The letter header shows only on the first city of each letter.
                boolean showLetter = position == 0 || !TextUtils.equals(cityList.get(position - 1).letter, item.letter);
                helper.setText(R.id.tv_city_letter, item.letter);
                // In BaseQuickAdapter, setGone with true makes the view VISIBLE and with false
                // makes it GONE, so showLetter true keeps the letter visible.
                helper.setGone(R.id.tv_city_letter, showLetter);
                helper.setText(R.id.tv_city_name, item.name);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used as an index into cityList, the same list the adapter shows.
                selectCity(cityList.get(position).name);
            }
        });
        rv_city.setLayoutManager(new LinearLayoutManager(this));
        rv_city.setAdapter(adapter);
    }

    /**
     * Reads every city of every province from address.json and sorts them by the first letter of
     * their pinyin.
     */
    private void loadCities() {
        try {
            // Any failure in reading, parsing or the pinyin lookup lands in the catch below.
            // cityList then keeps whatever cities were added before the failure, unsorted.
            String address = JsonDataUtil.getJson(this, "address.json");
            List<AddressDialog.AddressBean> provinces = new Gson().fromJson(address, new TypeToken<List<AddressDialog.AddressBean>>() {
            }.getType());
            // Gson yields null for empty input; the list then stays empty and only the
            // whole-country entry can be picked.
            if (provinces == null) {
                return;
            }
            for (AddressDialog.AddressBean province : provinces) {
                if (province.getCityList() == null) {
                    continue;
                }
                for (AddressDialog.AddressBean.CityListBean city : province.getCityList()) {
                    if (TextUtils.isEmpty(city.getName())) {
                        continue;
                    }
                    CityItem item = new CityItem();
                    item.name = city.getName();
                    String spell = PinyinUtils.getFirstSpell(city.getName());
                    // The letter is the upper-cased first character of the first-spell string, and
                    // an empty spell becomes #.
                    item.letter = TextUtils.isEmpty(spell) ? "#" : spell.substring(0, 1).toUpperCase();
                    // Anything outside A to Z, such as a digit, also falls back to #.
                    if (!item.letter.matches("[A-Z]")) {
                        item.letter = "#";
                    }
                    cityList.add(item);
                }
            }
            // Sorts by letter only. Collections.sort is stable, so cities that share a letter keep
            // their file order. # (code 35) sorts ahead of A (code 65), so that group comes first.
            Collections.sort(cityList, new Comparator<CityItem>() {
                @Override
                public int compare(CityItem o1, CityItem o2) {
                    return o1.letter.compareTo(o2.letter);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the whole-country entry and list rows: it sets RESULT_OK with the name under
     * cityName and finishes, so the caller receives it in onActivityResult.
     */
    private void selectCity(String cityName) {
        Intent intent = new Intent();
        intent.putExtra("cityName", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter: the screen does its work directly in the activity.
        return null;
    }

    /**
     * One list row, holding the city name and its group letter, which is always A to Z or #.
     */
    private static class CityItem {
        String name;
        String letter;
    }
}
